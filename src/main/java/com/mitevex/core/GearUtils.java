/*
 * Static HTTP and text helpers built on HttpURLConnection, with charset detection, hex conversion,
 * manifest meta-data lookup and a WebView request interceptor. Every GET and POST helper ends in
 * request, which checks the URL and applies the shared timeouts and global headers under lock. It
 * then sets per-call headers, writes any body, and follows 301/302 by recursing as a GET. Text
 * bodies are decoded by readString, which takes the charset from Content-Type, then from a meta
 * tag, then falls back to utf-8. The static initializer installs a JVM-wide cookie store and the
 * default User-Agent before any request runs. interceptRequest fetches WebView GET pages on its
 * own connection.
 */
package com.mitevex.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static. Static fields are initialized in declaration order, so globalHeaders and
 * lock exist before the static block below uses them; moving that block above them would make
 * putGlobalHeader fail on a null lock.
 */
public class GearUtils {
    
    /**
     * setMobileUserAgent picks one of these two strings, and the static block sets the first one,
     * so it is the default User-Agent until changed.
     */
    public static final String userAgentIe = "Mozilla 0.0 Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0) like Gecko";
    public static final String userAgentChrome = "Chrome Mozilla/5.0 (Linux; Android 7.0; Nexus 6 Build/NBD92D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/57.0.2987.132 Mobile Safari/537.36";
    /**
     * Headers added to every connection made through request. putGlobalHeader and
     * removeGlobalHeader change it under the write lock, and applyGlobalSettings reads it under
     * the read lock, so changes go through those methods.
     */
    public static final Map<String, String> globalHeaders = new HashMap<String, String>();
    /**
     * Guards globalHeaders together with connectTimeout and readTimeout, so a connection never
     * sees a half-applied change.
     */
    public static final ReadWriteLock lock = new ReentrantReadWriteLock();
    
    /**
     * Equals 15,728,640 bytes. request compares it only against the declared Content-Length of
     * text responses, so file downloads and responses with unknown length (-1) are not limited by
     * it.
     */
    public static final int maxResponseSize = 15 * 1024 * 1024; // 15MB
    /**
     * Milliseconds. setTimeouts writes it under the write lock, and each connection opened by
     * request reads it in applyGlobalSettings.
     */
    public static int connectTimeout = 15 * 1000; // 连接超时，默认15秒
    /**
     * HttpURLConnection treats 0 as an infinite read timeout.
     */
    public static int readTimeout = 0; // 读取超时，默认不过期

    static {
        // Installs an in-memory cookie store for the whole JVM, so cookies set by one response are
        // sent back on later connections. This is separate from the WebView cookie store used in
        // interceptRequest.
        CookieHandler.setDefault(new CookieManager());
        // Puts the desktop User-Agent into globalHeaders, so every request carries it unless a
        // per-call header replaces it.
        setMobileUserAgent(false);
    }

    public static void checkHttpUrl(final String urlstr) throws IllegalAccessException {
        String str = urlstr;
        boolean flag = false;

        if(str != null) {
            str = str.toLowerCase();

            if (str.startsWith("http://") || str.startsWith("https://")) {
                flag = true;
            }
        }

        if (!flag) {
            throw new IllegalAccessException("Only support http or https url: " + str);
        }
    }

    /**
     * 拷贝字节流
     * @param is 来源字节流
     * @param os 输出字节流
     */
    public static void copyStream(final InputStream is, final OutputStream os) {
        // Any read or write error is rethrown as an unchecked exception, so callers do not get a
        // truncated copy silently. Both streams are always closed, including ones the caller passed in.
        try {
            // 1 KB buffer. Each read returns at most that many bytes, and only the returned count
            // is written.
            byte[] data = new byte[1024];
            int length = -1;
            while ((length = is.read(data)) != -1) {
                os.write(data, 0, length);
            }
            // Flushes before the finally block closes the streams, so buffered data such as a
            // request body reaches the underlying stream.
            os.flush();
        }
        catch (Exception e) {
            // Wrapping the IOException means callers that catch only IOException will not catch
            // failures from this copy.
            throw new RuntimeException(e);
        }
        finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    // 获取 编码
    public static String getContentTypeParam(final String contentType) {
        // Null Content-Type means there is no parameter to read.
        if(contentType == null) {
            return null;
        }

        String[] ct = contentType.split(";");

        // Only the second ;-separated segment is examined, and the text after its first '=' is
        // returned untrimmed. For example, "text/css; charset=UTF-8" gives "UTF-8", "text/html"
        // gives null, and "a; b" gives null.
        if(ct.length > 1) {
            String value = ct[1];

            if (!value.contains("=")) {
                return null;
            }

            String charset = value.substring(value.indexOf("=") + 1);
            return charset;
        }

        return null;
    }

    /**
     * 从字节流中读取字符串
     * @param is 字节流
     */
    public static String readString(final InputStream is, final String contentType) throws Exception {
        // copyStream reads the whole stream into memory and closes is.
        ByteArrayOutputStream baos = null;
        try {
            // 内存流
            baos = new ByteArrayOutputStream();
            // 拷贝字节流
            copyStream(is, baos);
            // 读取字节
            byte[] data = baos.toByteArray();
            // 查找 content-type中 是否 编码信息
            String charset = parseCharset(contentType);

            // Example: Content-Type "text/html" has no charset, so the body is scanned for a meta
            // tag such as <meta charset="gbk">, which yields "gbk". If neither source gives a
            // charset, "utf-8" is used.
            if (charset == null) {
                // 如果没有 那么 尝试从 html里面的 mate meta中寻找编码信息
                charset = detectCharset(data);

                if (charset == null) {
                    //如果还是没有则使用默认的
                    charset = "utf-8";
                }
            }

            String result = null;

            try {
                // An unsupported charset name throws UnsupportedEncodingException here, and the
                // body is then decoded with the platform default charset.
                result = new String(data, charset);
            } catch (UnsupportedEncodingException e) {
                // 编码不支持时使用平台默认编码
                result = new String(data);
            }
            return result;
        } finally {
            closeQuietly(baos);
        }
    }

    /**
     * Attempt to obtain the character set from a content-type string.
     * For example, given the string {@code text/html; charset=EUC-JP},
     * this method returns {@code euc-jp}.
     */
    public static String parseCharset(final String headerContentType) {
        if (headerContentType == null) {
            return null;
        }

        // The header is lowercased before matching, so the returned name is always lowercase, as
        // in the euc-jp example.
        String header = headerContentType.trim().toLowerCase();
        // The lookbehind requires "charset=", optionally followed by a quote. The value is a run
        // of characters other than quotes, '/', '>' and space, and it must be followed by end of
        // text, a quote, '/', '>' or a space. For example, content="text/html; charset=gbk"> gives
        // gbk.
        String regEx = "(?<=((charset=)|(charset=')|(charset=\")))[^'\"/> ]+(?=($|'|\"|/|>| ))";

        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(header);

        String result = null;
        // A successful find never yields a null group, so the loop stops at the first match.
        while (matcher.find()) {
            result = matcher.group();
            if (result != null) {
                break;
            }
        }

        return result;
    }

    /**
     * Sniffs a byte array for a character set hint in meta elements.
     *
     * @param bytes the bytes of a document
     * @return the name of the declared charset, or null if no viable hint could
     * be found
     */
    public static String detectCharset(final byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        try {
            // ISO-8859-1 maps each byte to exactly one char without decoding errors, so ASCII meta
            // tags can be read whatever the real encoding is. The whole array is scanned, not just
            // the head.
            String head = new String(bytes, "ISO-8859-1");
            return findCharsetInMeta(head);
        } catch (UnsupportedEncodingException e) {
            String head = new String(bytes);
            return findCharsetInMeta(head);
        }
    }

    /**
     *
     * 从 meta中 寻找 charset
     *
     */
    public static String findCharsetInMeta(final String head) {
        if(head == null || head.length() == 0) {
            return null;
        }

        // Lowercasing lets "<META " match and makes the charset parseCharset returns lowercase.
        String ht = head.toLowerCase();
        // Matches "<meta" followed by one space, up to the first '>'. This covers both <meta
        // charset="x"> and the http-equiv form.
        String metaRegex = "<meta [^>]+>";
        Pattern haeder = Pattern.compile(metaRegex);

        Matcher headerMatcher = haeder.matcher(ht);
        while (headerMatcher.find()) {
            // 整个 meta 标签，例如 <meta http-equiv="content-type" content="text/html; charset=gbk">
            String findText = headerMatcher.group();
            // content="text/html; charset=gbk"> --> gbk
            String result = parseCharset(findText);

            // The first meta tag that declares a charset wins, and later tags are not examined.
            if(result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * 关闭流，忽略异常
     * @param closeable
     */
    public static void closeQuietly(final Closeable closeable) {
        // Null is allowed, so callers can pass a stream that was never opened; any error from
        // close is dropped.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 断开连接，忽略异常
     * @param connection
     */
    public static void disconnectQuietly(final HttpURLConnection connection) {
        // Null is allowed, as with closeQuietly, so a finally block can call it even when opening
        // the connection failed.
        if(connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the saved file's path when outFile is given, or else the decoded body. Whether or
     * not it succeeds, inputStream is closed, because copyStream closes it.
     */
    public static String request(final String urlstr, final String method, final Map<String, String> header, final InputStream inputStream, final File outFile) throws Exception {
        // Rejects non-http(s) URLs before any connection is opened.
        checkHttpUrl(urlstr);
        HttpURLConnection conn = null;
        try {
            // 打开连接
            conn = (HttpURLConnection) (new URL(urlstr)).openConnection();
            // 应用全局配置
            applyGlobalSettings(conn);

            // With a null or empty method, HttpURLConnection's default method, GET, is used.
            if(method != null && method.length() > 0) {
                conn.setRequestMethod(method);
            }

            if (header != null && header.size() > 0) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if(inputStream != null) {
                // Must be set before getOutputStream. copyStream then closes both the caller's
                // stream and the connection's output stream.
                conn.setDoOutput(true);
                copyStream(inputStream, conn.getOutputStream());
            }

            // Sends the request, if not already sent, and reads the status line.
            int statusCode = conn.getResponseCode();

            // With default settings, HttpURLConnection follows redirects within the same protocol
            // itself, so this branch sees the ones it does not follow, such as http to https. The
            // retry is always a bodiless GET with the same headers and outFile.
            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = conn.getHeaderField("Location");
                if (location != null) {
                    closeQuietly(inputStream);
                    return request(location, "GET", header, null, outFile);
                }
            }

            // -1 when the server sends no Content-Length, for example with chunked encoding.
            int contentLength = conn.getContentLength();
            String contentType = conn.getContentType();

            // For status 400 and above, getInputStream throws an IOException itself, so those
            // errors propagate from here rather than from the else branch below.
            InputStream in = conn.getInputStream();

            if(statusCode >= 200 && statusCode < 300) {
                if (outFile != null) {
                    // Streams straight to disk with no size check.
                    saveToFile(in, outFile);
                    return outFile.getPath();
                }
                else {
                    // Example: a declared length of 20,000,000 exceeds 15,728,640 and throws,
                    // while -1 (unknown) passes and the body is read in full.
                    if (contentLength > maxResponseSize) {
                        throw new IOException("Response content length too large: " + contentLength);
                    }

                    String text = readString(in, contentType);
                    return text;
                }
            }
            else {
                // Non-2xx bodies are read into the exception message.
                String errorTxt = readString(in, contentType);
                // Reached for statuses below 400 outside 2xx, such as 304 or a 3xx without
                // Location; the decoded body goes into the message.
                throw new IOException("Http Error: "+  statusCode +"; Desc: " + errorTxt);
            }
        }
        finally {
            // Each recursive call disconnects its own connection, so this only releases the
            // connection opened in this call.
            disconnectQuietly(conn);
        }
    }

    /**
     * 保存到文件
     * @param is 字节流
     * @param outfile 保存的文件
     */
    public static void saveToFile(final InputStream is, final File outfile) throws Exception {
        FileOutputStream fos = null;
        try {
            // Missing parent directories are created first. If that fails, the FileOutputStream
            // constructor throws FileNotFoundException.
            if(!outfile.exists()) {
                outfile.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(outfile);
            // copyStream closes both is and fos; the close in finally covers the case where
            // copyStream is never reached.
            copyStream(is, fos);
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 读取字符串
     * @param urlstr 请求的url
     * @param header 请求的header
     * @return 字符串
     */
    public static String getWithHeaders(final String urlstr, final Map<String, String> header) throws Exception {
        // A null outFile makes request return the decoded body text.
        return doGet(urlstr, header, null);
    }

    /**
     * 下载请求到文件
     * @param urlstr 请求的url
     * @param outFile 保存的文件
     * @return 文件路径
     */
    public static String downloadToFile(final String urlstr, final File outFile) throws Exception {
        // With outFile set, request returns outFile.getPath() once the body is written, and no
        // size limit applies.
        return doGet(urlstr, null, outFile);
    }

    /**
     * get请求
     * @param urlstr 请求的url
     * @param header 请求的header
     * @param outFile 保存的文件
     * @return 字符串或文件路径
     */
    public static String doGet(final String urlstr, final Map<String, String> header, final File outFile) throws Exception {
        // Sends no body, so the connection's output stream is never opened.
        return request(urlstr, "GET", header, null, outFile);
    }

    /**
     * get请求
     * @param urlstr 请求的url
     * @return 字符串
     */
    public static String get(final String urlstr) throws Exception {
        // No extra headers, so only the global headers are sent.
        return doGet(urlstr, null, null);
    }

    /**
     * post 文件，带headers
     * @param urlstr 请求的url
     * @param header 请求的header
     * @param inFile 需要post的文件
     * @return 字符串
     */
    public static String postFileWithHeaders(final String urlstr, final Map<String, String> header, final File inFile) throws Exception {
        InputStream reader = null;
        // A missing, non-regular or empty file gives a null stream, so the POST is sent without a
        // body. An opened FileInputStream is closed inside request by copyStream.
        if (inFile != null && inFile.exists() && inFile.isFile() && inFile.length() > 0) {
            reader = new FileInputStream(inFile);
        }
        return postStreamWithHeaders(urlstr, header, reader);
    }

    /**
     * post 文件
     * @param urlstr 请求的url
     * @param inFile 需要post的文件
     * @return 字符串
     */
    public static String postFile(final String urlstr, final File inFile) throws Exception {
        // Same as postFileWithHeaders with no per-call headers.
        return postFileWithHeaders(urlstr, null, inFile);
    }

    /**
     * post 字节数组
     * @param urlstr 请求的url
     * @param data 需要post的字节数组
     * @return 字符串
     */
    public static String postBytes(final String urlstr, final byte[] data) throws Exception {
        // Same as postBytesWithHeaders with no per-call headers.
        return postBytesWithHeaders(urlstr, null, data);
    }

    /**
     * post 字节数组，带headers
     * @param urlstr 请求的url
     * @param header 请求的header
     * @param data 需要post的字节数组
     * @return 字符串
     */
    public static String postBytesWithHeaders(final String urlstr, final Map<String, String> header, final byte[] data) throws Exception {
        InputStream is = null;
        // Null or empty data sends the POST without a body, and doOutput stays unset.
        if(data != null && data.length > 0) {
            is = new ByteArrayInputStream(data);
        }
        return postStreamWithHeaders(urlstr, header, is);
    }

    /**
     * post 字节流
     * @param urlstr 请求的url
     * @param inputStream 需要post的字节流
     * @return 字符串
     */
    public static String postStream(final String urlstr, final InputStream inputStream) throws Exception {
        // Same as postStreamWithHeaders with no per-call headers; the stream is closed by request.
        return postStreamWithHeaders(urlstr, null, inputStream);
    }

    /**
     * post 字节流，带headers
     * @param urlstr 请求的url
     * @param header 请求的header
     * @param inputStream 需要post的字节流
     * @return 字符串
     */
    public static String postStreamWithHeaders(final String urlstr, final Map<String, String> header, final InputStream inputStream) throws Exception {
        // The caller's stream is closed by request, through copyStream, once it has been sent.
        return request(urlstr, "POST", header, inputStream, null);
    }

    /**
     * 获取mime
     * @param contentType Content-Type
     * @return  mime_type
     */
    public static String getMimeTypeFromContentType(final String contentType) {
        if(contentType == null) {
            return null;
        }

        // Returns the first ;-separated segment untrimmed; "text/html; charset=x" gives
        // "text/html", and a string without ';' is returned whole.
        String[] ct = contentType.split(";");
        return ct[0];
    }

    /**
     * 十六进制字符串转成byte数组
     * @param config 十六进制字符串
     * @return byte数组
     */
    public static byte[] hexStr2Bytes(String config) {
        // An empty string gives null; a null argument throws NullPointerException at this length
        // check.
        if (config.length() < 1) {
            return null;
        }
        // Each pair of characters forms one byte, so an odd-length input drops its last character:
        // "abc" gives one byte.
        byte[] result = new byte[config.length() / 2];
        for (int i = 0; i < config.length() / 2; ++i) {
            int high = Integer.parseInt(config.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(config.substring(i * 2 + 1, i * 2 + 2), 16);
            // Example: "0aff" gives high 0, low 10 → 10, then high 15, low 15 → 255, which the
            // byte cast stores as -1. A non-hex character throws NumberFormatException from
            // parseInt.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * byte[] 转hex string
     * @param b byte数组
     * @return hex字符串
     */
    public static String bytes2HexStr(byte[] b) {
        // Returns null, not an empty string, for null or empty input.
        if (b == null || b.length == 0) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Pads values below 0x10 so each byte is two digits: 10 becomes "0a". The & 0xff turns
            // a negative byte like -1 into 255, giving "ff".
            if ((b[i] & 0xff) < 0x10) {
                result.append("0");
            }
            result.append(Long.toHexString(b[i] & 0xff));
        }
        return result.toString();
    }

    /**
     * 获取在 AndroidManifest.xml中配置的 meta-data数据
     * @param context Android context
     * @param key key名称
     * @return meta-data 值
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is needed for info.metaData to be filled in; without it the bundle is
            // null.
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = info.metaData;

            if(bundle != null && bundle.containsKey(key)) {
                // Bundle.getString gives null when the value under key is not a String, such as a
                // numeric meta-data value.
                String value =  bundle.getString(key);
                return value;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail; if it does, the trace is printed
            // and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 自行请求 webview 的 GET 请求
     * 只处理 html、php 或无扩展名的 http/https 地址，不跟随跳转到其他地址。
     * @param view webview对象
     * @param request 当前的 webResourceRequest 对象
     * @return html 字符串、自定义 response 或 null
     */
    public static Object interceptRequest(final WebView view, final WebResourceRequest request) {
        // Returns an HTML String, a WebResourceResponse, or null, which means the WebView should
        // load the URL itself; the caller must test the type. Global timeouts and headers are not
        // applied on this connection.
        HttpURLConnection connection = null;
        try {
            // 只处理 html、php 或无扩展名的 GET 请求
            String url = request.getUrl().toString();
            String scheme = request.getUrl().getScheme();
            Map<String, String> httpHeader = request.getRequestHeaders();
            String httpMethod = request.getMethod();

            // getFileExtensionFromUrl returns an empty string when the URL has no extension, which
            // the isEmpty check below treats as a page. The comparison is case-sensitive, so
            // "HTML" is not handled.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);

            if ((extension.equals("html") || extension.equals("php") || TextUtils.isEmpty(extension)) &&
                    httpMethod.equalsIgnoreCase("get") &&
                    ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {

                // 打开连接
                connection = (HttpURLConnection) (new URL(url)).openConnection();
                // 设置Request-Method
                connection.setRequestMethod(httpMethod);
                // Redirects are not followed, so a 301 or 302 can be inspected below.
                connection.setInstanceFollowRedirects(false);
                // 设置头信息
                for (Map.Entry<String, String> entry : httpHeader.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                // 设置cookies
                String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
                if (cookie != null) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                // 连接 返回头信息 和 内容
                connection.connect();

                // 获取状态码
                int statusCode = connection.getResponseCode();
                if (statusCode == 301 || statusCode == 302) {
                    String location = connection.getHeaderField("Location");
                    if(!TextUtils.isEmpty(location)) {
                        String currentUrl = url;
                        if (currentUrl.endsWith("/")) {
                            currentUrl = currentUrl.substring(0, url.length() - 1);
                        }

                        if (location.endsWith("/")) {
                            location = location.substring(0, location.length() - 1);
                        }

                        if (!currentUrl.equals(location)) {
                            return null;
                        }
                    }
                }

                // 按 content-type 处理
                String contentType = connection.getContentType();
                if (contentType != null) {
                    // An HTML body is returned only if it has the literal "<html>"
                    // (case-sensitive) or a doctype in any case. For example, a page starting
                    // "<HTML>" with no doctype gives null.
                    if (contentType.contains("text/html")) {
                        String text = readString(connection.getInputStream(), contentType);
                        String text_lower = text.toLowerCase();
                        if (text.contains("<html>") || text_lower.contains("<!doctype html>")) {
                            return text;
                        }
                    }
                    else {
                        String encoding = getContentTypeParam(contentType);
                        String mimeType = getMimeTypeFromContentType(contentType);

                        // A response is built only when Content-Type has both a type and a
                        // parameter: "application/json; charset=utf-8" qualifies, "image/png" does
                        // not.
                        if (!TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(encoding)) {
                            // byte stream
                            InputStream byteStream = connection.getInputStream();
                            // The WebResourceResponse constructor rejects an empty reason phrase
                            // and status codes 300 to 399 with IllegalArgumentException, which the
                            // catch below turns into null.
                            String statusText = connection.getResponseMessage();

                            Map<String, String> responseHeaders = new HashMap<String, String>();
                            Map<String, List<String>> map = connection.getHeaderFields();
                            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                                // The null key holds the status line and is skipped. For headers
                                // with several values, only the first is kept.
                                if(entry.getKey() != null && entry.getValue() != null) {
                                    responseHeaders.put(entry.getKey(), entry.getValue().get(0));
                                }
                            }

                            // read bytes
                            ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = byteStream.read(buf)) != -1) {
                                bytesOutputStream.write(buf, 0, len);
                            }
                            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytesOutputStream.toByteArray());

                            // build custom response
                            final WebResourceResponse customResponse = new WebResourceResponse(mimeType, encoding, statusCode,
                                    statusText, responseHeaders, byteArrayInputStream);

                            // return custom response
                            return customResponse;
                        }
                    }
                }

            }

            return null;
        } catch (Exception e) {
            // Any failure, including a bad URL or a network error, returns null, so the WebView
            // loads the resource itself.
            return null;
        } finally {
            if (connection != null) {
                // Safe to disconnect here because any returned content has already been copied
                // into memory.
                connection.disconnect();
            }
        }
    }

    /**
     * 设置请求超时时间，0表示永不过期
     * @param connectTimeout 连接过程超时
     * @param readTimeout 读取过程超时
     */
    public static void setTimeouts(final int connectTimeout, final int readTimeout) {
        // Values are milliseconds; 0 means no timeout and negatives are rejected. Connections
        // opened through request after this call use the new values.
        if(connectTimeout < 0 || readTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }

        // Both values change under one write lock, so applyGlobalSettings never sees a new connect
        // timeout with an old read timeout.
        lock.writeLock().lock();
        try {
            GearUtils.connectTimeout = connectTimeout;
            GearUtils.readTimeout = readTimeout;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 应用全局配置
     * @param connection HttpUrlConnection对象
     */
    public static void applyGlobalSettings(HttpURLConnection connection) {
        // The read lock lets concurrent requests apply settings together while blocking
        // setTimeouts and header changes.
        lock.readLock().lock();
        try {
            connection.setConnectTimeout(GearUtils.connectTimeout);
            connection.setReadTimeout(GearUtils.readTimeout);

            if(globalHeaders.size() > 0) {
                for (Map.Entry<String, String> entry : globalHeaders.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 添加全局 header
     * @param key key
     * @param value value
     */
    public static void putGlobalHeader(String key, String value) {
        // Replaces any existing value for the same key; HashMap keys are case-sensitive, so
        // "user-agent" and "User-Agent" are separate entries.
        lock.writeLock().lock();
        try {
            globalHeaders.put(key, value);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 移除全局 header
     * @param key key
     */
    public static void removeGlobalHeader(final String key) {
        // Removing an absent key does nothing.
        lock.writeLock().lock();
        try {
            globalHeaders.remove(key);
        } finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * 设置全局 User-Agent
     * @param ff 是否使用Mobile userAgent
     */
    public static void setMobileUserAgent(final boolean ff) {
        // true selects the mobile Chrome string and false the desktop one; either replaces the
        // global User-Agent, and a per-call header still overrides it.
        putGlobalHeader("User-Agent", ff ? userAgentChrome : userAgentIe);
    }

}
