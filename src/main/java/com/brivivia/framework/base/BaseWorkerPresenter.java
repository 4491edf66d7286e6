/*
 * Splits a presenter's message work between two Handlers: one bound to the main Looper that passes
 * messages to handleUiMessage, and one on a HandlerThread that passes them to
 * handleBackgroundMessage. Subclasses override those two hooks and post through the obtain and
 * send helpers. The worker thread and its handler are created together under this object's monitor
 * on the first background call and dropped together in onDestroy. A background call made after
 * onDestroy therefore starts a fresh worker thread.
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 带后台线程的Presenter：*BackgroundMessage在自己的后台线程中交给handleBackgroundMessage，
 * *UiMessage在主线程中交给handleUiMessage。后台线程在首次使用时启动，onDestroy时退出。
 */
public class BaseWorkerPresenter<V> extends BasePresenter<V> {

    /**
     * Created with the object, so it exists before any send, and because it is tied to the main
     * Looper its messages always run on the main thread, whichever thread sent them.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleUiMessage(msg);
        }
    };

    /**
     * Both null until the first background call and again after onDestroy; they are only read or
     * written while holding this object's monitor.
     */
    private HandlerThread mWorkerThread;
    private Handler mBackgroundHandler;

    public BaseWorkerPresenter() {
        super();
    }

    public BaseWorkerPresenter(V view) {
        super(view);
    }

    public BaseWorkerPresenter(Context context) {
        super(context);
    }

    /**
     * 后台线程中处理消息
     */
    public void handleBackgroundMessage(Message msg) {
    }

    /**
     * 主线程中处理消息
     */
    public void handleUiMessage(Message msg) {
    }

    /**
     * Starts the worker thread if it is not running yet, because the target handler comes from
     * backgroundHandler.
     */
    public Message obtainBackgroundMessage() {
        return Message.obtain(backgroundHandler());
    }

    public Message obtainUiMessage() {
        return Message.obtain(mUiHandler);
    }

    public void sendBackgroundMessage(Message msg) {
        Handler handler = backgroundHandler();
        // Retargets a message obtained elsewhere, for example from obtainUiMessage, so that it is
        // handled on the worker thread instead.
        if (msg.getTarget() != handler) {
            msg.setTarget(handler);
        }
        handler.sendMessage(msg);
    }

    public void sendEmptyBackgroundMessage(int what) {
        backgroundHandler().sendEmptyMessage(what);
    }

    public void sendEmptyBackgroundMessageDelayed(int what, long delayMillis) {
        backgroundHandler().sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Reads the field without creating the handler, so removing messages never starts a worker
     * thread; when no handler exists, nothing can be queued.
     */
    public void removeBackgroundMessages(int what) {
        Handler handler;
        synchronized (this) {
            handler = mBackgroundHandler;
        }
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void sendUiMessage(Message msg) {
        if (msg.getTarget() != mUiHandler) {
            msg.setTarget(mUiHandler);
        }
        mUiHandler.sendMessage(msg);
    }

    public void sendEmptyUiMessage(int what) {
        mUiHandler.sendEmptyMessage(what);
    }

    public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
        mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending message and callback on the UI handler, so no
        // handleUiMessage call runs after destruction.
        mUiHandler.removeCallbacksAndMessages(null);
        synchronized (this) {
            if (mWorkerThread != null) {
                // quit drops messages still queued, including delayed ones, and nulling both
                // fields makes the next background call build a new thread.
                mWorkerThread.quit();
                mWorkerThread = null;
                mBackgroundHandler = null;
            }
        }
    }

    private synchronized Handler backgroundHandler() {
        if (mBackgroundHandler == null) {
            // The thread is named after the runtime subclass plus "-worker"; a subclass
            // LoginPresenter gets LoginPresenter-worker.
            mWorkerThread = new HandlerThread(getClass().getSimpleName() + "-worker");
            mWorkerThread.start();
            // getLooper waits until the started thread has prepared its Looper, so the handler is
            // always bound to a running loop.
            mBackgroundHandler = new Handler(mWorkerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleBackgroundMessage(msg);
                }
            };
        }
        return mBackgroundHandler;
    }
}
