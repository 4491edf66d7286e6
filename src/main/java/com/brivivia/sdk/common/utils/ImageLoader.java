/*
 * Shows remote images in ImageViews and downloads URLs to files, using a shared pool of three
 * threads and posting every view change or callback to the main thread. load tries
 * GlideImageLoader first and uses its own fetch only when that returns false. In that fallback the
 * view's tag holds the URL, so a late result for a URL the view no longer shows is dropped. Both
 * network paths go through open, which sets timeouts and turns any status outside 2xx into an
 * IOException.
 */
package com.brivivia.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivivia.sdk.common.helper.GlideImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：有 Glide 时交给 GlideImageLoader，否则先显示占位图，再在后台下载并解码后显示
 * （失败时显示错误图）。download 把图片保存为文件并在主线程回调。
 */
public class ImageLoader {
    /**
     * Shared by all instances: at most three fetches or downloads run at once, and the rest wait
     * in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper; every ImageView update and DownloadCallback call is posted through
     * it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 下载结果。两组方法名都有调用方实现，彼此转发：实现任一组即可。
     */
    public interface DownloadCallback {
        /**
         * ImageLoader calls only onDownloadSuccess and onDownloadFailed; by default they forward
         * to onSuccess and onFailure, which do nothing by default.
         */
        default void onDownloadSuccess(String path) {
            onSuccess(path);
        }

        default void onDownloadFailed(String errMsg) {
            onFailure(errMsg);
        }

        default void onSuccess(String path) {
        }

        default void onFailure(String errMsg) {
        }
    }

    /**
     * loadImage, displayImage and display all go straight into load with the same arguments.
     */
    public void loadImage(ImageView imageView, int placeholderRes, int errorRes, String url) {
        load(imageView, placeholderRes, errorRes, url);
    }

    public void displayImage(ImageView imageView, int placeholderRes, int errorRes, String url) {
        load(imageView, placeholderRes, errorRes, url);
    }

    public void display(ImageView imageView, int placeholderRes, int errorRes, String url) {
        load(imageView, placeholderRes, errorRes, url);
    }

    public void load(final ImageView imageView, int placeholderRes, final int errorRes, final String url) {
        if (imageView == null) {
            return;
        }
        // When Glide accepts the request, none of the fallback steps below run, and the tag is not
        // set either.
        if (GlideImageLoader.loadImage(imageView, placeholderRes, errorRes, url, 0, 0)) {
            return;
        }
        // A resource id of 0 or less means no placeholder, and the same holds for the error image
        // further down.
        if (placeholderRes > 0) {
            imageView.setImageResource(placeholderRes);
        }
        // The tag is set before the empty-URL check, so reusing a view for an empty URL also stops
        // an earlier pending load from being applied to it.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            if (errorRes > 0) {
                imageView.setImageResource(errorRes);
            }
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; fetchBitmap returns null on any failure, including a
                // response body that doesn't decode.
                final Bitmap bitmap = fetchBitmap(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // 视图已被复用去显示别的链接时不再覆盖
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        // With a null bitmap the error image is shown if one was given; otherwise
                        // the placeholder stays.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else if (errorRes > 0) {
                            imageView.setImageResource(errorRes);
                        }
                    }
                });
            }
        });
    }

    /**
     * savePath is used as given and passed back unchanged on success; when a callback is given, it
     * is always called on the main thread.
     */
    public void download(final String url, final String savePath, final DownloadCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    File file = new File(savePath);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        // If the parent can't be created, the FileOutputStream in saveTo throws
                        // and the download is reported as failed.
                        parent.mkdirs();
                    }
                    saveTo(url, file);
                } catch (Exception e) {
                    // An exception without a message falls back to toString, so onDownloadFailed
                    // never receives null.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final String err = error;
                // Without a callback the download still runs; only the notification is skipped.
                if (callback == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) {
                            callback.onDownloadSuccess(savePath);
                        } else {
                            callback.onDownloadFailed(err);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetchBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data that isn't an image, and load treats that
                // like a failed fetch.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void saveTo(String url, File file) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KB blocks straight into the file; an IOException during the copy
                // reaches download, which reports it as a failure.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect timeout is 15 s and read timeout 20 s; getResponseCode sends the request, so the
        // status is known before any body is read.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        int code = conn.getResponseCode();
        // Only 200–299 pass. For example, a 404 disconnects and throws IOException("HTTP 404");
        // fetchBitmap turns that into null, and download passes it on as the error message.
        if (code < 200 || code >= 300) {
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }
        return conn;
    }
}
