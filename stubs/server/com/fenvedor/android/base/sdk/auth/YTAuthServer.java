package com.fenvedor.android.base.sdk.auth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the input SDK vendor's auth server, which can't be had. JDK only, in-process on
 * 127.0.0.1; AuthApi reaches it through the "yt_api_url" preference (PrefKeys.KEY_API_URL).
 * It answers GET requests in AuthApi's form (query parameters, "json" = [{"i": command, ...}],
 * "sign" = MD5 of partnerid + feature + deviceid + json):
 * "sdk/check" authorises only the partner/app-key pairs a test registered and issues a token,
 * "sdk/update" offers a plugin URL a test published for a newer version.
 */
public class YTAuthServer {
    private final HttpServer server;
    private final Map<String, String> partners = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, Object[]> plugins = new ConcurrentHashMap<>();

    private YTAuthServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static YTAuthServer start() throws IOException {
        return new YTAuthServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void register(String partnerId, String appKey) {
        partners.put(partnerId, appKey);
    }

    public void publishPlugin(int feature, int versionCode, String url) {
        plugins.put(feature, new Object[]{versionCode, url});
    }

    /** The partner a token was issued to, or null. */
    public String partnerOf(String token) {
        return tokens.get(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            reply = answer(query(ex.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            reply = result(0, "bad request: " + e.getMessage(), null);
        }
        byte[] body = new JSONArray().put(reply).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(Map<String, String> q) throws Exception {
        String partnerId = q.get("partnerid");
        String json = q.get("json");
        if (json == null || !md5(partnerId + q.get("feature") + q.get("deviceid") + json).equals(q.get("sign"))) {
            return result(-1, "sign error", null);
        }
        JSONObject cmd = new JSONArray(json).getJSONObject(0);
        int feature = Integer.parseInt(q.get("feature"));
        switch (cmd.optString("i")) {
            case "sdk/check":
                String appKey = partners.get(partnerId);
                if (appKey == null || !appKey.equals(cmd.optString("appkey"))) {
                    return result(2, "app key not authorised", null);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, partnerId);
                return result(1, "ok", new JSONObject().put("token", token).put("u", q.get("uuid"))
                        .put("d", String.valueOf(System.currentTimeMillis() + 86_400_000L)));
            case "sdk/update":
                Object[] plugin = plugins.get(feature);
                boolean newer = plugin != null && (Integer) plugin[0] > cmd.optInt("pluginvc");
                return result(1, "ok", new JSONObject().put("isupdate", newer ? 1 : 0)
                        .put("url", newer ? plugin[1] : ""));
            default:
                return result(0, "unknown command", null);
        }
    }

    private static JSONObject result(int code, String message, JSONObject data) {
        try {
            JSONObject o = new JSONObject().put("code", code).put("message", message);
            return data == null ? o : o.put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
