/*
 * Checks both request paths against a local HttpServer. The handler decodes the query into a map,
 * records it, and answers the JSON array in "params" with one reply per item, in request order.
 * Cmd 802 gets config data carrying license tips and an activity popup, and every other cmd gets
 * isagents 1, all with code 1. The SDK gets appid 1001 and key "k3y", with the dev host pointed at
 * the server. ActivityPopupTask2 and UserStateLoader then run in turn, and their parsed results
 * are checked along with each recorded query's common params and MD5 sign.
 */
package com.brivivia.sdk.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.QueryUserStateResp;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.loader.UserStateLoader;
import com.brivivia.sdk.data.remote.ApiEnvironment;
import com.brivivia.sdk.data.remote.task.ActivityPopupTask2;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both request stacks (a task and a NetRequest loader) go through HttpClientExecutor to a server
 * on 127.0.0.1 with the common params, the params JSON and its sign, and come back parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestStacksTest {
    private HttpServer server;
    /**
     * Synchronized because the handler adds from the server's thread while the test reads from its
     * own.
     */
    private final List<Map<String, String>> queries = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void taskAndNetRequestTravelSignedAndComeBackParsed() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            // Splitting on '=' with a limit of 2 keeps any later '=' inside the value. A key with
            // no '=' maps to "".
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                // Values are decoded only after splitting, so encoded '&' and '=' inside the
                // params JSON cannot break the pairs; keys are kept raw.
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            queries.add(query);
            // Replies keep the items' order, so the i-th reply answers the i-th cmd.
            StringBuilder reply = new StringBuilder("[");
            try {
                JSONArray items = new JSONArray(query.get("params"));
                for (int i = 0; i < items.length(); i++) {
                    int cmd = items.getJSONObject(i).getInt("cmd");
                    String data = cmd == 802
                            ? "{\"licensetips\":\"请阅读协议\",\"privacycode\":3,\"activitypopup\":{\"id\":\"7\",\"title\":\"开服活动\"}}"
                            : "{\"isagents\":1}";
                    // For params [{"cmd":106,...}] this builds
                    // [{"cmd":106,"code":1,"message":"ok","data":{"isagents":1}}].
                    reply.append(i > 0 ? "," : "").append("{\"cmd\":").append(cmd)
                            .append(",\"code\":1,\"message\":\"ok\",\"data\":").append(data).append('}');
                }
            } catch (Exception e) {
                // Rethrown unchecked because the handler may only throw IOException, and JSON
                // parsing throws a checked exception.
                throw new RuntimeException(e);
            }
            byte[] body = reply.append(']').toString().getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, taken from the UTF-8 bytes rather than the string,
            // because the Chinese text is multi-byte.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        SdkParams params = new SdkParams();
        params.setAppId(1001);
        params.setAppKey("k3y");
        BtgoSdk.setupSdk(RuntimeEnvironment.getApplication(), params);
        // The host preference, host type and active environment together send dev requests to this
        // server's host:port; all three are set before any request.
        AppSettingPreferences.getInstance().putString(ApiEnvironment.PREF_DEV_UNION_HOST,
                "127.0.0.1:" + server.getAddress().getPort());
        AppSettingPreferences.getInstance().setServerHostType(ApiEnvironment.ENV_DEV);
        ApiEnvironment.setEnvironment(ApiEnvironment.ENV_DEV);

        // task stack: config 802 alone must succeed and fill the global config
        ActivityPopupTask2 task = new ActivityPopupTask2().requestPopup();
        // Checked right after the call, so requestPopup has finished its round trip by the time it
        // returns.
        assertTrue(task.isSuccess());
        assertEquals("开服活动", task.getActivityPopup().getTitle());
        // Answering 802 on its own must also fill the global config, not just the popup.
        assertTrue(SdkGlobalConfig.getInstance().isInitialized());
        assertEquals("请阅读协议", SdkGlobalConfig.getInstance().getLicenseTips());

        // NetRequest stack: cmd 106 parsed into its entity
        ResponseStore store = UserStateLoader.userStateRequest("13800000000");
        assertTrue(store.hasSuccess());
        QueryUserStateResp state = store.getData();
        assertEquals(1, state.getIsAgents());

        // Exactly one request per stack, so neither stack retries or adds a request.
        assertEquals(2, queries.size());
        for (Map<String, String> query : queries) {
            assertEquals("1", query.get("platform"));
            assertEquals("1001", query.get("appid"));
            assertNotNull(query.get("sdkversioncode"));
            String json = query.get("params");
            // The sign is recomputed as MD5 over appKey, appid, the channelid sent in the query
            // and the decoded params JSON, in that order. The received sign is lowercased, so its
            // hex case does not matter.
            String expected = md5("k3y" + "1001" + query.get("channelid") + json);
            assertEquals(expected, query.get("sign").toLowerCase());
        }
        // Request order follows call order: the task's 802 first, then the loader's 106.
        assertEquals(802, new JSONArray(queries.get(0).get("params")).getJSONObject(0).getInt("cmd"));
        JSONObject item = new JSONArray(queries.get(1).get("params")).getJSONObject(0);
        assertEquals(106, item.getInt("cmd"));
        assertTrue(item.has("phone"));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) treats the digest as positive, and %032x pads to 32 hex digits,
        // keeping the leading zeros a plain toString(16) would drop.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
