/*
 * Receives progress and error callbacks and re-posts them through a Handler on the main looper, so
 * the wrapped DownloadCallback runs on the main thread. register and unregister add or remove this
 * relay through DownloadServiceHelper, and a registration made before the service binds waits in
 * that helper's pending list. The handler holds the callback only weakly, so messages handled
 * after the callback has been collected are dropped.
 */
package com.brivivia.sdk.common.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;

import java.lang.ref.WeakReference;

/**
 * 进度监听器中继
 *
 */
public class ProgressListenerRelay implements IProgressListener {

    public CallbackHandler handler;
    /**
     * Also held strongly here, so while this relay is reachable the handler's weak reference keeps
     * resolving.
     */
    public DownloadCallback callback;

    /**
     *  下载回调接口
     *
     */
    public interface DownloadCallback {

        /**
         * 进度改变
         * @param file 下载文件
         * @param state 下载状态
         */
        void onProgressChanged(DownloadFile file, int state);
        /**
         * 下载失败
         * @param file 下载文件
         * @param error 错误码
         */
        void onError(DownloadFile file, int error);
    }



    public ProgressListenerRelay(DownloadCallback callback) {
        this.callback = callback;
        // The handler is bound to the main looper no matter which thread constructs the relay.
        this.handler = new CallbackHandler(Looper.getMainLooper(), callback);
    }

    public void register() {
        DownloadServiceHelper.addListener2(this);
    }

    public void unregister() {
        DownloadServiceHelper.removeListener(this);
    }

    @Override
    public void onError(DownloadFile file, int error) {
        // obtainMessage takes a pooled message; the error code travels in arg1 and the file in
        // obj.
        Message msg = handler.obtainMessage();
        msg.what = MSG_ERROR;
        msg.obj = file;
        msg.arg1 = error;
        handler.sendMessage(msg);
    }

    @Override
    public void onProgressChanged(DownloadFile file, int state) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_PROGRESS;
        msg.obj = file;
        msg.arg1 = state;
        handler.sendMessage(msg);
    }


    /**
     * Message what codes that tell the two callback kinds apart; any other what value is ignored.
     */
    public static final int MSG_PROGRESS = 0x1000;
    public static final int MSG_ERROR    = 0x1001;

    /**
     * 回调处理类
     *
     */
    public static class CallbackHandler extends Handler {

        public final WeakReference<DownloadCallback> mCb;

        public CallbackHandler(Looper looper, DownloadCallback cb) {
            super(looper);
            mCb = new WeakReference<>(cb);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadCallback cb = mCb.get();
            // The message is dropped when the callback is gone or obj is not a DownloadFile, so a
            // null file never reaches the callback.
            if (cb != null && msg.obj != null && msg.obj instanceof DownloadFile) {
                DownloadFile file = (DownloadFile) msg.obj;
                switch (msg.what) {
                    case MSG_PROGRESS: {
                        cb.onProgressChanged(file, msg.arg1);
                        break;
                    }
                    case MSG_ERROR: {
                        cb.onError(file, msg.arg1);
                        break;
                    }
                }
            }
        }
    }
}
