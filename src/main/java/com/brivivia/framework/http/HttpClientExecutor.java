/*
 * Sends HTTP requests through the shared NetClient and streams downloaded bodies to a listener.
 * request turns a RequestPackage into an OkHttp Request with createHttpRequest, runs it, and
 * copies the body into the ResponsePackage only on success. Failures and exceptions in request are
 * logged and never reach the caller. downloadInCurrThread and download both fetch the package's
 * base URL and pass each chunk read to an IDownloadListener: the first runs in the calling method,
 * the second through an enqueued Callback. In every download path onFinished is called from a
 * finally block, so it comes after any onError.
 */
package com.brivivia.framework.http;

import com.brivivia.framework.debug.AppException;
import com.brivivia.framework.debug.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 客户端http请求执行类
 */
public class HttpClientExecutor
{
    private static final String TAG = "HttpClientExecutor";

    /**
     * Only static methods are offered, so instances are blocked.
     */
    private HttpClientExecutor()
    {

    }

    /**
     * 客户端http请求执行
     *
     * @param request  http请求包
     * @param response http响应包，请求成功时写入响应数据
     */
    public static void request(RequestPackage request, ResponsePackage response)
    {
        try
        {
            // Any exception thrown while building or running the call, or while reading the body,
            // ends up in the catch below.
            Response httpResp = NetClient.get().execute(createHttpRequest(request));
            // A successful status paired with a null response package also takes the else branch,
            // where the body is read only for logging.
            if (httpResp.isSuccessful() && response != null)
            {
                // bytes() reads the whole body into memory at once.
                response.setResponseData(httpResp.body().bytes());
            } else
            {
                LogUtil.d("response", "接口请求失败，msg=" + new String(httpResp.body().bytes()));
            }

        } catch (Exception e)
        {
            // The exception is swallowed, so the caller can tell a failure only because
            // setResponseData was never called.
            e.printStackTrace();
            LogUtil.d("response", "接口请求异常，msg=" + e.getMessage());
        }
    }

    /**
     * Callbacks for a streamed download; the same buffer is reused for every chunk, so only bytes
     * start to start+length are valid and they must be consumed before onProgressChanged returns.
     */
    public interface IDownloadListener
    {
        void onProgressChanged(byte[] buffer, int start, int length, int progress);

        void onError(Exception e);

        void onFinished();

    }

    /**
     * 在当前线程中进行下载
     */
    public static void downloadInCurrThread(RequestPackage request, IDownloadListener downloadListener) throws AppException
    {
        // A plain GET to the base URL, without the method, headers or timeout values that
        // createHttpRequest adds.
        Request httpRequest =
                new Request.Builder()
                .url(request.getBaseUrl())
                .build();
        InputStream is = null;
        try
        {
            Response httpResp = NetClient.get().execute(httpRequest);
            if (httpResp != null && httpResp.isSuccessful())
            {
                is = httpResp.body().byteStream();
                // contentLength is -1 when the server sends no length, which leaves progress at 0
                // for the whole download.
                final long total = httpResp.body().contentLength();
                long sum = 0;
                // An 8 KiB buffer is filled and handed to the listener on each pass.
                byte[] buf = new byte[8 * 1024];
                int len = 0;
                int progress = 0;
                while ((len = is.read(buf)) != -1)
                {
                    sum += len;
                    if (total > 0) {
                        // Float division keeps the fraction: with total 20000, the first 8192-byte
                        // read gives 0.4096 * 100 = 40.96, cast down to 40; integer division would
                        // stay 0 until the end.
                        progress = ((int) (((float) sum / total) * 100f));
                    }
                    if (downloadListener != null) {
                        downloadListener.onProgressChanged(buf, 0, len, progress);
                    }
                }
            }
            else
            {
                if (downloadListener != null)
                {
                    downloadListener.onError(new Exception("请求失败"));
                }
            }

        } catch (IOException e)
        {
            e.printStackTrace();
            if (downloadListener != null)
            {
                downloadListener.onError(e);
            }
        } finally {
            // Runs on success, on a failed status and on an IOException, so the listener always
            // sees an end signal.
            if (downloadListener != null) {
                downloadListener.onFinished();
            }

            // The body stream is closed only after onFinished has run.
            if (is != null)
            {
                try
                {
                    is.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载
     */
    public static void download(RequestPackage request, IDownloadListener downloadListener) throws AppException
    {
        // Returns right after enqueueing; results reach the listener only through the Callback
        // below.
        Request httpRequest =
                new Request.Builder()
                        .url(request.getBaseUrl())
                        .build();
        NetClient.get().enqueue(httpRequest, new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // On a transport failure no stream exists, so onError and onFinished are sent here
                // directly.
                if (downloadListener != null) {
                    downloadListener.onError(e);
                    downloadListener.onFinished();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                InputStream is = null;
                try
                {
                    if (!response.isSuccessful())
                    {
                        if (downloadListener != null)
                        {
                            downloadListener.onError(new Exception("请求失败"));
                        }
                        // The response is closed by hand because no stream was opened; the finally
                        // block still calls onFinished after this return.
                        response.close();
                        return;
                    }
                    is = response.body().byteStream();
                    final long total = response.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8 * 1024];
                    int len = 0;
                    int progress = 0;
                    // Same chunk and percentage loop as downloadInCurrThread: progress stays 0
                    // when the length is unknown.
                    while ((len = is.read(buf)) != -1)
                    {
                        sum += len;
                        if (total > 0) {
                            progress = ((int) (((float) sum / total) * 100f));
                        }
                        if (downloadListener != null) {
                            downloadListener.onProgressChanged(buf, 0, len, progress);
                        }
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                    if (downloadListener != null)
                    {
                        downloadListener.onError(e);
                    }
                } finally {
                    // Every outcome of onResponse, including the early return, reaches this call.
                    if (downloadListener != null) {
                        downloadListener.onFinished();
                    }
                    if (is != null) {
                        try
                        {
                            is.close();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据请求包，创建http请求
     */
    private static Request createHttpRequest(RequestPackage request)
    {
        // Timeouts go out as headers and are multiplied by 1000, so a connection timeout of 10
        // becomes "10000"; the data timeout fills both the read and the write header.
        Request.Builder builder = new Request.Builder();
        String requestUrl = request.getRequestUrl();

        // 请求类型 1 为 GET，其余为 POST
        if (request.getRequestType() == 1)
        {
            builder.url(requestUrl).get();
        } else
        {
            builder.url(requestUrl);
            // Any request type other than 1 sends getPostRequestBody as a POST.
            builder.post(request.getPostRequestBody());
        }

        //长链接
        builder.header("Connection", "Keep-Alive");
        //客户端标示
        builder.header("User-Agent", getUserAgent());
        //连接超时时间,单位:ms
        builder.header("CONNECT_TIMEOUT", String.valueOf(request.getConnTimeOut() * 1000));
        //读取超时时间,单位:ms
        builder.header("READ_TIMEOUT", String.valueOf(request.getDataTimeOut() * 1000));
        //写入超时时间,单位:ms
        builder.header("WRITE_TIMEOUT", String.valueOf(request.getDataTimeOut() * 1000));
        //设置http自定义请求头
        HashMap<String, String> requestHeaders = request.getRequestHeaders();
        // header() above replaces a value, but addHeader appends, so a custom header with a name
        // such as User-Agent is sent next to the default rather than replacing it.
        if (requestHeaders != null && requestHeaders.size() > 0)
        {
            for (String key : requestHeaders.keySet())
            {
                builder.addHeader(key, requestHeaders.get(key));
            }
        }
        return builder.build();
    }

    /**
     * Fixed value used for the User-Agent header of every request built by createHttpRequest.
     */
    public static String getUserAgent()
    {
        return "Android";
    }

}
