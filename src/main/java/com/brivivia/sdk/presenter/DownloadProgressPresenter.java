/*
 * Receives download progress and error callbacks from the download service and hands them to a
 * view on the main thread. Each callback is packed into a Message, with the file in obj and the
 * percent or error code in arg1, and posted to a main-looper Handler. That Handler holds the view
 * only through a WeakReference and drops messages once the view is gone. register and unregister
 * add and remove this listener with DownloadServiceHelper, and callers pair them to stop
 * callbacks.
 */
package com.brivivia.sdk.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.sdk.common.download.DownloadServiceHelper;

import java.lang.ref.WeakReference;

/**
 * 下载进度监听器
 */
public class DownloadProgressPresenter implements IProgressListener {
    /**
     * Message what codes telling the handler which view method to call; any other code is ignored.
     */
    public static final int WHAT_PROGRESS = 0x1000;
    public static final int WHAT_ERROR = 0x1001;

    public interface DownloadProgressView {

        void onProgressChanged(DownloadFile file, int progress);

        void onError(DownloadFile file, int error);
    }

    public DownloadProgressView listener;
    public ProgressHandler handler;

    public DownloadProgressPresenter(DownloadProgressView listener) {

        this.listener = listener;
        // Built on the main looper, so view callbacks run on the UI thread whichever thread the
        // download service calls from.
        handler = new ProgressHandler(Looper.getMainLooper(), this.listener);
    }

    public void register() {
        DownloadServiceHelper.addListener2(this);
    }

    public void unregister() {
        DownloadServiceHelper.removeListener(this);
    }

    @Override
    public void onError(DownloadFile file, int error) {
        Message msg = handler.obtainMessage();
        msg.what = WHAT_ERROR;
        msg.obj = file;
        msg.arg1 = error;
        // The error code travels in arg1; the handler drops the message if the file is null.
        handler.sendMessage(msg);
    }

    @Override
    public void onProgressChanged(DownloadFile file, int percent) {
        Message msg = handler.obtainMessage();
        msg.what = WHAT_PROGRESS;
        msg.obj = file;
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }

    /**
     * Static, so it keeps no reference to the presenter, and the view itself is held weakly.
     */
    public static class ProgressHandler extends Handler {

        public final WeakReference<DownloadProgressView> viewRef;

        public ProgressHandler(Looper looper, DownloadProgressView view) {
            super(looper);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadProgressView view = viewRef.get();
            if (view != null) {
                // A message without a DownloadFile in obj is ignored, whatever its what code.
                if (msg != null && msg.obj != null && msg.obj instanceof DownloadFile) {
                    DownloadFile file = (DownloadFile) msg.obj;
                    switch (msg.what) {
                        case WHAT_ERROR: {
                            view.onError(file, msg.arg1);
                            break;
                        }
                        case WHAT_PROGRESS: {
                            view.onProgressChanged(file, msg.arg1);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }
}
