/*
 * Sends one JSON POST per call and gathers the status, the first value of each header and the body
 * into a ServerResponse. An empty address is answered without connecting. Any exception along the
 * way becomes status -1, and the connection is always closed before returning.
 */
package com.torvovio.mixin.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts a body to the pay server. Never throws: a failure shows in the response's statusCode.
 */
public class HttpSender {
    /**
     * Used for both the connect timeout and the read timeout, so one call can wait about 20
     * seconds in all.
     */
    private static final int TIMEOUT_MS = 10000;

    public static ServerResponse post(String url, HashMap headers, String body) {
        ServerResponse response = new ServerResponse();
        if (url == null || url.isEmpty()) {
            // A null or empty address returns the default response, with status -1 and an empty
            // body.
            return response;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            // Set before the caller's headers, so a caller's Content-Type replaces it.
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            if (headers != null) {
                for (Object o : headers.entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                    // Keys and values go through String.valueOf, so a null value is sent as
                    // "null".
                    conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                // A null body is sent as an empty one.
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                // The null key holds the status line and is skipped; only the first value of each
                // header is kept.
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    response.headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            // getInputStream throws for error statuses, so from 400 upward the error stream is
            // read and its body is kept.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                try (InputStream is = in) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    for (int n; (n = is.read(chunk)) != -1; ) {
                        buf.write(chunk, 0, n);
                    }
                    // The body is filled before the status is set, so a failure while reading
                    // leaves status -1.
                    response.body = buf.toByteArray();
                }
            }
            // Only 200 becomes 0: a 201 stays 201 and a 404 stays 404, with its error body.
            response.statusCode = code == HttpURLConnection.HTTP_OK ? 0 : code;
        } catch (Exception e) {
            response.statusCode = -1;
        } finally {
            if (conn != null) conn.disconnect();
        }
        return response;
    }
}
