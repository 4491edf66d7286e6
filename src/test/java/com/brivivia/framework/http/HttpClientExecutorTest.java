/*
 * Tests HttpClientExecutor.request against a local HttpServer whose handler replies with one
 * pipe-separated line: method, query, User-Agent, READ_TIMEOUT, X-Game, Content-Type and body.
 * Each test builds a Req that implements RequestPackage and passes a Resp that collects
 * setResponseData. It then compares the echoed line, so every field the client sent can be seen.
 * The query string chooses how the server behaves: fail=1 answers with 500, and slow=1 waits 2 s
 * before answering.
 */
package com.brivivia.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** HttpClientExecutor.request against a server on 127.0.0.1 that echoes what it received. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientExecutorTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before the reply, so a POST body can be echoed
            // back.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String query = exchange.getRequestURI().getQuery();
            int status = 200;
            // slow=1 sleeps for 2 s, longer than the 1 s data timeout used in the timeout case.
            if ("slow=1".equals(query)) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ignored) {
                }
            } else if ("fail=1".equals(query)) {
                status = 500;
            }
            // A missing header or query prints as null, which is why the expected lines contain
            // null fields.
            String reply = exchange.getRequestMethod() + "|" + query
                    + "|" + exchange.getRequestHeaders().getFirst("User-Agent")
                    + "|" + exchange.getRequestHeaders().getFirst("READ_TIMEOUT")
                    + "|" + exchange.getRequestHeaders().getFirst("X-Game")
                    + "|" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "|" + body.toString("UTF-8");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            } catch (Exception ignored) {
                // the client gave up (timeout case)
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndHeadersAndHandsBackTheBody() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Game", "g1");
        // The echoed method shows that type 1 gives a GET and type 2 a POST, and the data timeout
        // of 20 arrives as READ_TIMEOUT 20000.
        Req req = new Req(base + "?cmd=102&name=a%20b", 1, null, headers, 20);
        Resp resp = new Resp();
        HttpClientExecutor.request(req, resp);
        // The server decodes the query, so a%20b echoes as a b; for this GET the User-Agent is
        // Android, the Content-Type is null and the body is empty.
        assertEquals("GET|cmd=102&name=a b|Android|20000|g1|null|", resp.text);
    }

    @Test
    public void formAndMultipartPostsCarryTheirBodies() {
        Resp form = new Resp();
        HttpClientExecutor.request(new Req(base, 2,
                new FormBody.Builder().add("cmd", "901").add("msg", "x y").build(), null, 30), form);
        // FormBody encodes the space as %20, and the body and Content-Type arrive exactly as
        // built.
        assertEquals("POST|null|Android|30000|null|application/x-www-form-urlencoded|cmd=901&msg=x%20y", form.text);

        RequestBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), "JPEGDATA"))
                .build();
        Resp upload = new Resp();
        HttpClientExecutor.request(new Req(base + "?cmd=833", 2, multipart, null, 30), upload);
        // The boundary is generated, so only its prefix is checked, and the part header and
        // content are matched with contains.
        assertTrue(upload.text, upload.text.startsWith("POST|cmd=833|Android|30000|null|multipart/form-data; boundary="));
        assertTrue(upload.text, upload.text.contains("name=\"file\"; filename=\"a.jpg\""));
        assertTrue(upload.text, upload.text.contains("JPEGDATA"));
    }

    @Test
    public void errorStatusAndReadTimeoutLeaveTheResponseEmpty() {
        Resp failed = new Resp();
        HttpClientExecutor.request(new Req(base + "?fail=1", 1, null, null, 30), failed);
        // A 500 status means setResponseData is never called, so text stays null.
        assertNull(failed.text);

        // the data timeout of 1 s, sent as READ_TIMEOUT, is applied to the call
        Resp slow = new Resp();
        long start = System.currentTimeMillis();
        HttpClientExecutor.request(new Req(base + "?slow=1", 1, null, null, 1), slow);
        assertNull(slow.text);
        // Returning in under 1800 ms, well before the server's 2 s sleep ends, shows that the 1 s
        // read timeout ended the call.
        assertTrue(System.currentTimeMillis() - start < 1800);
    }

    /**
     * Decodes the received bytes as UTF-8; text stays null if setResponseData is never called.
     */
    private static class Resp implements ResponsePackage {
        String text;

        @Override
        public void setResponseData(byte[] data) {
            text = new String(data, StandardCharsets.UTF_8);
        }
    }

    /**
     * Fixed request settings for these tests: no retries, a connect timeout of 10 and no extra
     * settings, and the same URL serves as both the base and the request URL.
     */
    private static class Req implements RequestPackage {
        final String url;
        final int type;
        final RequestBody body;
        final HashMap<String, String> headers;
        final int dataTimeOut;

        Req(String url, int type, RequestBody body, HashMap<String, String> headers, int dataTimeOut) {
            this.url = url;
            this.type = type;
            this.body = body;
            this.headers = headers;
            this.dataTimeOut = dataTimeOut;
        }

        @Override public String getBaseUrl() { return url; }
        @Override public String getRequestUrl() { return url; }
        /**
         * GET params are empty, so the query comes only from the URL.
         */
        @Override public String getGetRequestParams() { return ""; }
        @Override public int getRequestType() { return type; }
        @Override public RequestBody getPostRequestBody() { return body; }
        @Override public HashMap<String, String> getRequestHeaders() { return headers; }
        @Override public int getRetryTimes() { return 0; }
        @Override public int getConnTimeOut() { return 10; }
        @Override public int getDataTimeOut() { return dataTimeOut; }
        @Override public HashMap<String, String> getSettings() { return null; }
    }
}
