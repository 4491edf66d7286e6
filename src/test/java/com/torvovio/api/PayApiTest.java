/*
 * Runs PayApi.toPay under Robolectric against a local HttpServer that serves as the pay query
 * endpoint, records each request body and always answers that the order is not paid. With a pay
 * type and channel set, toPay starts an activity for payData, queries SDKConfig.queryTimes times
 * and reports an unknown status; without them it fails at once and never queries. Results reach
 * the test through the listener set in setUp and are awaited by awaitResult.
 */
package com.torvovio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import com.sun.net.httpserver.HttpServer;
import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.core.SDKConfig;
import com.torvovio.utils.NativeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayApiTest {
    private HttpServer server;
    /**
     * Filled on the server's threads, so access is synchronized on the list itself.
     */
    private final List<String> queries = new ArrayList<>();
    private final List<RespParams> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the pay server: it records each query and answers that the order is not paid
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/query", exchange -> {
            synchronized (queries) {
                queries.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = "{\"resp_code\":\"SUCCESS\",\"resp_msg\":\"NOTPAY\",\"trade_status\":\"NOTPAY\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The query URL is looked up under a key prefixed with SDKConfig.serverEnv, so setting it
        // here sends the SDK's queries to this server.
        NativeUtils.setContent(SDKConfig.serverEnv + "_SERVER_QUERY_URL",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/query");
        // Every reported result lands in results; awaitResult expects exactly one per test.
        PayApi.getInstance().setPayResultListener(results::add);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void toPayOpensTheChannelAndReportsTheUnpaidOrder() throws Exception {
        ReqParams req = new ReqParams();
        req.payData = "alipays://platformapi/startapp?order=T1001";
        req.orderNo = "T1001";
        req.payType = "502";
        req.payChannel = "ALI";
        PayApi.getInstance().toPay(req);

        // The payment app is opened with payData as the intent's data; Robolectric records the
        // start instead of launching anything.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(req.payData, opened.getDataString());
        RespParams resp = awaitResult();
        // NOTPAY on every query ends as UNKNOWN with E999 and the server's message, not as FAIL.
        assertEquals(PayStatus.UNKNOWN, resp.payStatus);
        assertEquals(ErrorCode.E999, resp.errorCode);
        assertEquals("NOTPAY", resp.errorMsg);
        // Each of the SDKConfig.queryTimes queries reached the server, and no more.
        assertEquals(SDKConfig.queryTimes, queries.size());
        assertTrue(queries.get(0).contains("\"orderNo\":\"T1001\""));
    }

    @Test
    public void toPayWithoutAChannelFailsAtOnce() throws Exception {
        ReqParams req = new ReqParams();
        req.payData = "weixin://pay?order=T1002";
        req.orderNo = "T1002";
        // Neither payType nor payChannel is set.
        PayApi.getInstance().toPay(req);

        assertEquals(PayStatus.FAIL, awaitResult().payStatus);
        // It failed before any query was sent.
        assertTrue(queries.isEmpty());
    }

    private RespParams awaitResult() throws InterruptedException {
        // Up to 200 × 50 ms, ten seconds of real time; each round also idles the main looper so
        // that callbacks posted to it run.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }
}
