package com.brivivia.sdk.common.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务执行：网络请求等同步工作放到线程池里跑；executeTask 把结果交回主线程。
 */
public final class TaskRunner {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "btgo-task-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 在后台执行、返回结果的一段工作。
     */
    public abstract static class Task<T> {
        public abstract T call() throws Exception;
    }

    /**
     * 在主线程接收 Task 的结果；Task 抛出异常时结果为 null。
     */
    public interface TaskCallback<T> {
        void onResult(T result);
    }

    private TaskRunner() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static <T> void executeTask(final Task<T> task, final TaskCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T value = result;
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(value);
                        }
                    });
                }
            }
        });
    }
}
