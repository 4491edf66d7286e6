/*
 * Lazily built singleton around one OkHttpClient, so all calls share its connection pool and
 * threads. Every call goes through TimeoutInterceptor, which reads three request headers and
 * replaces the client's 30-second defaults for that one call.
 */
package com.brivivia.framework.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 共享的OkHttp客户端。请求头CONNECT_TIMEOUT/READ_TIMEOUT/WRITE_TIMEOUT(毫秒)设定该次请求的超时。
 */
public final class NetClient {

    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;

    /**
     * Volatile for the double-checked locking in get, so other threads see a fully built client.
     */
    private static volatile NetClient sInstance;

    private final OkHttpClient mClient;

    private NetClient() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(new TimeoutInterceptor())
                .build();
    }

    public static NetClient get() {
        if (sInstance == null) {
            synchronized (NetClient.class) {
                if (sInstance == null) {
                    sInstance = new NetClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * 同步执行
     */
    public Response execute(Request request) throws IOException {
        // Blocks the calling thread; the caller owns the Response and must close it to release the
        // connection.
        return mClient.newCall(request).execute();
    }

    /**
     * 异步执行，回调在OkHttp的线程中
     */
    public void enqueue(Request request, Callback callback) {
        mClient.newCall(request).enqueue(callback);
    }

    /**
     * 把超时请求头转为该次调用的超时设置
     */
    private static final class TimeoutInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            int connect = millis(request.header("CONNECT_TIMEOUT"));
            int read = millis(request.header("READ_TIMEOUT"));
            int write = millis(request.header("WRITE_TIMEOUT"));
            // Only positive values apply; a header that is missing, zero, negative or not a whole
            // number keeps the 30000 ms default.
            if (connect > 0) {
                // withConnectTimeout and the related methods return a new chain, so the result has
                // to be reassigned for the setting to reach proceed.
                chain = chain.withConnectTimeout(connect, TimeUnit.MILLISECONDS);
            }
            if (read > 0) {
                chain = chain.withReadTimeout(read, TimeUnit.MILLISECONDS);
            }
            if (write > 0) {
                chain = chain.withWriteTimeout(write, TimeUnit.MILLISECONDS);
            }
            return chain.proceed(request);
        }

        private static int millis(String value) {
            if (value == null) {
                return 0;
            }
            try {
                // Trimmed first, so " 5000 " gives 5000, while "5s" or "1.5" fail to parse and
                // give 0.
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
