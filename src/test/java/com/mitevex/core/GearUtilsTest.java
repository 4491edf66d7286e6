/*
 * Runs GearUtils against an in-process HttpServer: /echo replies with the method, query, X-Game
 * header, User-Agent and body joined by bars, so one string shows what the client sent, and
 * /missing answers 404. A fresh server on a free port is started before each test and stopped
 * after it.
 */
package com.mitevex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** GearUtils' GET and POST against a server on 127.0.0.1 that echoes what it received. */
public class GearUtilsTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read to the end before replying; for a GET it is empty, leaving
                // nothing after the last bar.
                in.transferTo(body);
            }
            // Absent parts appear as the text null through string concatenation, as the query of a
            // POST without one does.
            String reply = exchange.getRequestMethod() + "|" + exchange.getRequestURI().getQuery()
                    + "|" + exchange.getRequestHeaders().getFirst("X-Game") + "|"
                    + exchange.getRequestHeaders().getFirst("User-Agent") + "|" + body.toString("UTF-8");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/missing", exchange -> {
            byte[] bytes = "gone".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostCarryHeadersAndBody() throws Exception {
        String got = GearUtils.getWithHeaders(base + "/echo?id=7", Collections.singletonMap("X-Game", "g1"));
        // Only X-Game is in the map, so the User-Agent echoed back is userAgentIe.
        assertEquals("GET|id=7|g1|" + GearUtils.userAgentIe + "|", got);

        // The bytes are sent as given and the echo decodes them as UTF-8, so the Chinese text must
        // survive both ways; null is the absent query.
        String posted = GearUtils.postBytesWithHeaders(base + "/echo", Collections.singletonMap("X-Game", "g2"),
                "name=中文".getBytes(StandardCharsets.UTF_8));
        assertEquals("POST|null|g2|" + GearUtils.userAgentIe + "|name=中文", posted);
    }

    @Test
    public void errorStatusAndNonHttpUrlAreRefused() {
        try {
            // A 404 must raise an IOException rather than return the body.
            GearUtils.get(base + "/missing");
            throw new AssertionError("404 accepted");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof java.io.IOException);
        }
        try {
            // A non-http scheme is refused with IllegalAccessException.
            GearUtils.get("ftp://127.0.0.1/x");
            throw new AssertionError("ftp accepted");
        } catch (Exception e) {
            assertTrue(e instanceof IllegalAccessException);
        }
    }
}
