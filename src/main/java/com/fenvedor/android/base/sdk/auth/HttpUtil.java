/*
 * One blocking GET per call: it opens its own connection, reads the whole body into memory and
 * always disconnects afterwards, even when the status check throws.
 */
package com.fenvedor.android.base.sdk.auth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the auth API; AuthApi runs it on a worker thread with its own timeout.
 */
public class HttpUtil {

    /**
     * Returns the response body as UTF-8 text; a status other than 200 throws.
     */
    public static String request(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading may each wait up to five seconds, so a stalled server ends in
            // an exception rather than a hang.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, which ends the loop. The body is
                // decoded only after all bytes arrive, so multi-byte characters split across reads
                // stay intact.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
