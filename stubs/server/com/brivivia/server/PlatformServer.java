package com.brivivia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * Stand-in for the SDK's platform server (sign-in, accounts, billing and the lists the SDK's screens
 * page through), which can't be had. Not the real server: a JDK HttpServer on 127.0.0.1, started
 * in-process by the tests and the example, with all state in memory.
 *
 * Wire protocol (as the client builds it, BaseRequestPackage / ApiRequest): any path, the query
 * carries the common parameters, {@code params} (URL-encoded JSON array, one object per cmd) and
 * {@code sign} = md5(appKey + appid + channelid + paramsJson). The answer is a JSON array with one
 * {cmd, code, message, data} element per item, in request order; a whole-request failure is a JSON
 * object with a message. The client RSA-encrypts passwords, codes and tokens (and user names and
 * phones) with the public key; this server decrypts them with the private key below, and encrypts
 * the user name and bound phone of the user data it returns with it.
 *
 * Billing answers unpaid: an order stays unpaid until a test calls {@link #markPaid(String)}.
 * SMS codes are printed on the console (and readable through {@link #smsCode(String, int)}).
 */
public final class PlatformServer {

    /** The project's RSA private key (PKCS#8, Base64); its public half stands in the client's RSAUtil. */
    private static final String PRIVATE_KEY = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgEAAoGBALYxoqtJKLmLxU+DR9zeK1VLdj4IHt7EjCjIlskM3p8G+H9cf8kG"
            + "riIg7YecLyQfAhI92OsM89EiSk6GRaGQAmc0MJFo/xI+vVEogJaiT44NqRmQNFQGHwzn0K+ajG+m4jNw+nPosSKMI9nRFkeEIpUD"
            + "18T17DbcU7Q40akR55fvAgMBAAECgYEAgQD8MVQH5fk1qGtIQvd8r1RTUPDnCs0YgPgm7AyUxP1mjqesQ2bbfYbbKR5JssXR7aCl"
            + "KylsqjQhcSBZxV/2knKeaaK3n6ml8z7YW9+xX9DS5hZPxc7T8j/3dp5VxhGvKe4F3Fob7Wpt5DnzydbEFqw1noGYSFhlyACNgAwJ"
            + "wWECQQDheQc/PJBnIQOtRyuxXl+SET70z7C/5kZOXCYkI8ns9TyZojxoihkE/o/V280RwMwDpqWs6shr7MXZXhlcc7NdAkEAztyL"
            + "dXcGU2uB6IZOc8r8d3lGZd7HQFeenUkSmXL491qB222b1vZ4YTz/FiwXe+eA7ZZ2FEtHdwKtoyUWa3OvuwJBAJwPOh3h3I0VA8d+"
            + "mFZm3L1sJGgsDMl2KDl6fIfNIalaQHySFz/APfr/+yxpu3HLQSpRwSCDTP+uXW7LO8CK8J0CQQDE0isO9NTcAmp0Z3W1zukwc/97"
            + "ZeCHY9bTKHe98RrZnw/3S+7/NTuMqZC78+/UQIz3gjWPUaEJp062787JJiWJAkEAxQ4dmTcsE7wiojEzZ1F4gFzu6z1LjsYiavrN"
            + "oFcw/5DrRlYMORZTg9Ycat1JPFWy+FhmXM4btxIg/jXlFsDE/w==";

    public static final int CODE_OK = 1;
    public static final int CODE_FAIL = 0;
    public static final int CODE_RELOGIN = 200011;

    private static final int RSA_BLOCK = 128;
    private static final int RSA_CHUNK = 117;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String appKey;
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100000;

    // state
    private final Map<String, User> users = new LinkedHashMap<>();          // by userid
    private final Map<String, String> smsCodes = new HashMap<>();           // phone|optype -> code
    private final Map<String, Order> orders = new LinkedHashMap<>();        // by orderid
    private final List<Gift> gifts = new ArrayList<>();
    private final List<CouponRule> couponRules = new ArrayList<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();      // by coupon id
    private final Map<String, String> exchangeCodes = new LinkedHashMap<>(); // code -> who used it ("" = unused)
    private final List<JsonObject> faqs = new ArrayList<>();
    private final List<JsonObject> vipOptions = new ArrayList<>();
    private final List<JsonObject> servers = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    private final List<JsonObject> apps = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private PlatformServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port ({@link #getPort()}). */
    public static PlatformServer start(int port, String appKey) throws IOException {
        PlatformServer server = new PlatformServer(port, appKey);
        server.http.start();
        log("listening on " + server.getHostAndPort());
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form the SDK's host setting takes. */
    public String getHostAndPort() {
        return "127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the phone for the optype (as printed on the console), or null. */
    public synchronized String smsCode(String phone, int optype) {
        return smsCodes.get(phone + "|" + optype);
    }

    /** The event and error reports recorded so far, oldest first (each its params item plus appid and time). */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** A test's own call: the only way an order becomes paid. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.state != 0) {
            return;
        }
        order.state = 1;
        order.paidTime = now();
        User user = users.get(order.userId);
        if (user != null) {
            credit(user, order);
            message(user, "充值成功", "订单" + order.id + "已支付" + money(order.payMoney / 100) + "元");
        }
    }

    private static void log(String line) {
        System.out.println("[platform-server] " + line);
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("/uploads/")) {
                byte[] file = uploads.get(path.substring("/uploads/".length()));
                reply(exchange, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
            } else if (path.replace("//", "/").startsWith("/html/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                reply(exchange, 200, "text/html; charset=utf-8", page(name, "平台说明页面 " + name));
            } else if (path.startsWith("/cashier")) {
                reply(exchange, 200, "text/html; charset=utf-8", cashier(parseQuery(query).get("orderid")));
            } else {
                if ((query == null || query.isEmpty()) && body.length > 0 && !contentType.startsWith("multipart/")) {
                    query = new String(body, StandardCharsets.UTF_8).replaceFirst("^\\?", "");
                }
                byte[] upload = contentType.startsWith("multipart/") ? filePart(body, contentType) : null;
                String answer = api(parseQuery(query), upload);
                reply(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("message", "服务器错误: " + e);
            reply(exchange, 200, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The client writes the query without escaping of its own; only these values are URL-encoded
     * beforehand (the Base64 values deviceinfo/features are not, so they are left as they come).
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) {
            return map;
        }
        List<String> encoded = Arrays.asList("params", "sign", "token", "username", "androidid", "orderid");
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            map.put(key, encoded.contains(key) ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
        return map;
    }

    /** The bytes of the multipart part named "file" (cmd 833), or null. */
    private static byte[] filePart(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"file\"")) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private synchronized byte[] cashier(String orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return page("收银台", "订单不存在");
        }
        return page("收银台", "订单 " + order.id + "，应付 " + money(order.payMoney / 100) + " 元，"
                + (order.state == 0 ? "未支付" : "已支付"));
    }

    // ---------------------------------------------------------------- envelope

    /** Thrown by a command to answer its element with a code other than 1. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its common parameters and the user the batch acts for. */
    private static final class Call {
        Map<String, String> query;
        String appId;
        String base;
        byte[] upload;
        User user;
    }

    private synchronized String api(Map<String, String> query, byte[] upload) {
        String paramsJson = query.getOrDefault("params", "");
        JsonArray items;
        try {
            items = paramsJson.isEmpty() ? new JsonArray() : JsonParser.parseString(paramsJson).getAsJsonArray();
        } catch (RuntimeException e) {
            return whole("参数格式错误");
        }
        // A key carried by an item is not among the common parameters (the client's collision rule).
        String appId = query.containsKey("appid") ? query.get("appid") : fromItems(items, "appid");
        String channelId = query.containsKey("channelid") ? query.get("channelid") : fromItems(items, "channelid");
        String expected = md5(appKey + appId + channelId + paramsJson);
        if (!expected.equalsIgnoreCase(query.getOrDefault("sign", ""))) {
            log("sign mismatch: expected " + expected + " got " + query.get("sign"));
            return whole("签名错误");
        }
        Call call = new Call();
        call.query = query;
        call.appId = appId;
        call.base = "http://" + getHostAndPort() + "/";
        call.upload = upload;
        String token = query.get("token");
        if (token != null && !token.isEmpty()) {
            call.user = byToken(decrypt(token, false));
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            int cmd = num(item, "cmd", -1);
            JsonObject out = new JsonObject();
            out.addProperty("cmd", cmd);
            try {
                Object data = command(call, cmd, item, out);
                out.addProperty("code", CODE_OK);
                if (!out.has("message")) {
                    out.addProperty("message", "成功");
                }
                if (data instanceof JsonElement) {
                    out.add("data", (JsonElement) data);
                } else {
                    out.addProperty("data", String.valueOf(data));
                }
            } catch (Refusal refusal) {
                out.addProperty("code", refusal.code);
                out.addProperty("message", refusal.getMessage());
                out.addProperty("data", "");
            }
            log("cmd " + cmd + " -> " + out.get("code") + " " + out.get("message").getAsString());
            answer.add(out);
        }
        return answer.toString();
    }

    private static String whole(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error.toString();
    }

    private static String fromItems(JsonArray items, String key) {
        for (JsonElement element : items) {
            if (element.isJsonObject() && element.getAsJsonObject().has(key)) {
                return str(element.getAsJsonObject(), key);
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- commands

    private Object command(Call call, int cmd, JsonObject item, JsonObject out) {
        switch (cmd) {
            case 401: return sendSms(call, item);
            case 106: return userState(item);
            case 101: return smsLogin(call, item);
            case 102: return passwordLogin(call, item);
            case 103: return tokenLogin(call, item);
            case 104: return register(call, item, out);
            case 117: return userJson(me(call, item), false);
            case 107: return changePassword(call, item);
            case 108: return resetPassword(call, item);
            case 111: case 109: return bindPhone(call, item, cmd);
            case 112: return realNameQuery(call, item);
            case 113: return realNameAuth(call, item, out);
            case 1101: return antiAddiction(call, item);
            case 121: return subAccountLogin(call, item);
            case 122: return subAccountAdd(call, item);
            case 131: return subAccountRename(call, item);
            case 802: return config(call);
            case 801: return redPoints(call, item);
            case 208: return payTypes(out);
            case 201: return createOrder(call, item);
            case 202: return orderResult(call, item);
            case 203: return coinPay(call, item);
            case 206: return couponPrice(call, item);
            case 207: return pageOf(item, payRecords(me(call, item)));
            case 301: return couponsForMoney(call, item);
            case 302: return pageOf(item, usableCoupons(me(call, item), dbl(item, "money")));
            case 303: return pageOf(item, myCoupons(me(call, item), num(item, "optype", 0)));
            case 304: return transferCoupon(call, item);
            case 305: return withLastTime(pageOf(item, couponCentre(call.user)));
            case 306: return claimRule(call, item);
            case 307: return ack("notice");
            case 808: return claimCoupon(call, item);
            case 265: return computeCoin(call, item);
            case 266: return exchangeCoin(call, item);
            case 601: return withLastTime(pageOf(item, giftList(call.user, str(item, "id"), num(item, "qtype", 1))));
            case 602: return claimGift(call, item);
            case 603: return redeemCode(call, item);
            case 604: return claimAllGifts(call, item);
            case 605: return pageOf(item, myGifts(me(call, item)));
            case 701: return pageOf(item, rebateRules());
            case 702: return pageOf(item, rebates(me(call, item)));
            case 703: return pageOf(item, rebateApplications(me(call, item)));
            case 704: return applyRebate(call, item);
            case 705: return rebateInfo(call, item);
            case 805: return rebateIntro();
            case 501: return pageOf(item, messages(me(call, item), item));
            case 502: return messageState(call, item);
            case 504: return messageArray(me(call, item));
            case 806: return pageOf(item, faqs);
            case 807: return storeFeedback(call, item);
            case 833: return storeUpload(call);
            case 803: return vipInfo(call);
            case 813: return pageOf(item, servers);
            case 814: return pageOf(item, activities);
            case 835: return appList(call, item);
            case 903: return virtualPaid(call);
            case 10902: case 901: return report(call, cmd, item);
            // account pages' commands
            case 816: return pageOf(item, altGames(call, item, false));
            case 817: return pageOf(item, altGames(call, item, true));
            //
            // cashier's commands
            case 10903: return paidHistory(me(call, item));
            //
            // personal center's commands: gifts, coupons, VIP
            //
            // personal center's commands: rebates, welfare coin, exchange code, messages
            case 129: return entrances();
            case 830: return pageOf(item, autoRebatePlans);
            case 831: return autoRebatePlan(item);
            case 832: return autoRebateRoles(me(call, item), item);
            case 210: return pageOf(item, welfareRecords(me(call, item)));
            //
            // service center, FAQ, feedback, web pages commands
            case 10701: return appDetail(call, item);
            case 812: return rebateText();
            //
            // post-login notice, popups, promotion, push, update, ads, accelerator, multiple click commands
            case 815: return popup(call, item);
            case 821: return promotionConfig(call);
            case 1001: return pushList(call);
            case 810: return attributionConfig(item);
            //
            default:
                if (item.has("type") && item.has("value")) {
                    return report(call, cmd, item); // event reports
                }
                throw new Refusal(CODE_FAIL, "未知命令 cmd=" + cmd);
        }
    }

    // --- accounts

    private Object sendSms(Call call, JsonObject item) {
        String phone = decrypt(str(item, "phone"), false);
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(CODE_FAIL, "手机号码格式不正确");
        }
        int optype = num(item, "optype", 1);
        User owner = byPhone(phone);
        if ((optype == 2 || optype == 3) && owner == null) {
            throw new Refusal(CODE_FAIL, "该手机号未绑定账号");
        }
        if (optype == 4 && owner != null) {
            throw new Refusal(CODE_FAIL, "该手机号已绑定其他账号");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + optype, code);
        log("SMS to " + phone + " (optype " + optype + "): code " + code);
        return ack("sms");
    }

    private void checkSms(String phone, int optype, String encryptedCode) {
        String code = decrypt(encryptedCode, true);
        if (code.isEmpty() || !code.equals(smsCodes.get(phone + "|" + optype))) {
            throw new Refusal(CODE_FAIL, "验证码错误");
        }
        smsCodes.remove(phone + "|" + optype);
    }

    private Object userState(JsonObject item) {
        User user = byPhone(decrypt(str(item, "phone"), false));
        JsonObject data = new JsonObject();
        data.addProperty("isagents", user == null ? 0 : user.agents);
        data.addProperty("isreg", user == null ? 0 : 1);
        return data;
    }

    private Object smsLogin(Call call, JsonObject item) {
        String phone = decrypt(str(item, "phone"), false);
        checkSms(phone, 1, str(item, "smscode"));
        User user = byPhone(phone);
        boolean created = user == null;
        if (created) {
            user = newUser("u" + (nextId + 1), phone);
        }
        user.token = token();
        call.user = user;
        return userJson(user, created);
    }

    private Object passwordLogin(Call call, JsonObject item) {
        String name = decrypt(str(item, "username"), false);
        String password = decrypt(str(item, "password"), true);
        User user = byName(name);
        if (user == null) {
            user = byPhone(name);
        }
        if (user == null || user.passwordHash == null || !user.passwordHash.equals(hash(user.salt, password))) {
            throw new Refusal(CODE_FAIL, "账号或密码错误");
        }
        user.token = token();
        call.user = user;
        return userJson(user, false);
    }

    private Object tokenLogin(Call call, JsonObject item) {
        User user = byName(decrypt(str(item, "username"), false));
        String token = decrypt(str(item, "token"), false);
        if (user == null || token.isEmpty() || !token.equals(user.token)) {
            throw new Refusal(CODE_RELOGIN, "登录已失效，请重新登录");
        }
        call.user = user;
        return userJson(user, false);
    }

    private Object register(Call call, JsonObject item, JsonObject out) {
        String name = decrypt(str(item, "username"), false);
        String password = decrypt(str(item, "password"), true);
        if (!name.matches("[A-Za-z0-9_]{4,20}")) {
            throw new Refusal(CODE_FAIL, "账号须为4-20位字母、数字或下划线");
        }
        if (password.length() < 6) {
            throw new Refusal(CODE_FAIL, "密码至少6位");
        }
        if (byName(name) != null) {
            throw new Refusal(CODE_FAIL, "该账号已被注册");
        }
        String realName = str(item, "name");
        String idCard = str(item, "idcard");
        if (!idCard.isEmpty() && !validIdCard(idCard)) {
            throw new Refusal(CODE_FAIL, "身份证号码格式不正确");
        }
        User user = newUser(name, "");
        setPassword(user, password);
        user.realName = realName;
        user.idCard = idCard;
        user.token = token();
        call.user = user;
        out.addProperty("message", "注册成功");
        return userJson(user, true);
    }

    private Object changePassword(Call call, JsonObject item) {
        User user = byName(decrypt(str(item, "username"), false));
        if (user == null) {
            user = me(call, item);
        }
        String old = decrypt(str(item, "password"), true);
        String fresh = decrypt(str(item, "newpassword"), true);
        if (user.passwordHash != null && !user.passwordHash.equals(hash(user.salt, old))) {
            throw new Refusal(CODE_FAIL, "原密码错误");
        }
        if (fresh.length() < 6) {
            throw new Refusal(CODE_FAIL, "密码至少6位");
        }
        setPassword(user, fresh);
        return userJson(user, false);
    }

    private Object resetPassword(Call call, JsonObject item) {
        String phone = decrypt(str(item, "phone"), false);
        User user = byPhone(phone);
        if (user == null) {
            throw new Refusal(CODE_FAIL, "该手机号未绑定账号");
        }
        checkSms(phone, 2, str(item, "smscode"));
        String fresh = decrypt(str(item, "password"), true);
        if (fresh.length() < 6) {
            throw new Refusal(CODE_FAIL, "密码至少6位");
        }
        setPassword(user, fresh);
        return userJson(user, false);
    }

    private Object bindPhone(Call call, JsonObject item, int cmd) {
        User user = me(call, item);
        String phone = decrypt(str(item, "phone"), false);
        User owner = byPhone(phone);
        if (owner != null && owner != user) {
            throw new Refusal(CODE_FAIL, "该手机号已绑定其他账号");
        }
        if (cmd == 111 && !user.phone.isEmpty()) {
            throw new Refusal(CODE_FAIL, "账号已绑定手机");
        }
        if (cmd == 109 && !user.phone.isEmpty()) {
            String codes = decrypt(str(item, "smscode"), true);
            int half = codes.length() / 2;
            checkPlainSms(user.phone, 3, codes.substring(0, half));
            checkPlainSms(phone, 4, codes.substring(half));
        } else {
            checkSms(phone, 4, str(item, "smscode"));
        }
        user.phone = phone;
        return userJson(user, false);
    }

    private Object realNameQuery(Call call, JsonObject item) {
        User user = me(call, item);
        JsonObject data = new JsonObject();
        data.addProperty("state", user.isReg() ? 1 : 0);
        data.addProperty("name", user.realName);
        data.addProperty("idcard", masked(user.idCard));
        return data;
    }

    private Object realNameAuth(Call call, JsonObject item, JsonObject out) {
        User user = me(call, item);
        call.user = user; // the 117 sent in the same batch carries no username/token
        String name = str(item, "name");
        String idCard = str(item, "idcard");
        if (name.isEmpty() || !validIdCard(idCard)) {
            throw new Refusal(CODE_FAIL, "姓名或身份证号码不正确");
        }
        user.realName = name;
        user.idCard = idCard;
        JsonObject data = new JsonObject();
        data.addProperty("state", 1);
        data.addProperty("tip", adult(idCard) ? "" : "未成年用户将受防沉迷限制");
        out.addProperty("message", "实名认证成功");
        return data;
    }

    private Object antiAddiction(Call call, JsonObject item) {
        User user = me(call, item);
        boolean limited = !user.isReg() || !adult(user.idCard);
        JsonObject data = new JsonObject();
        data.addProperty("fcmstate", limited ? 1 : 0);
        data.addProperty("fcmtip", limited ? (user.isReg() ? "未成年用户游戏时间受限" : "请先完成实名认证") : "");
        data.addProperty("fcmtip2", "");
        data.addProperty("fcminterval", limited ? 3600 : 0);
        // 0 nothing to show; 1 asks for name and ID; 3 a notice with service contact
        data.addProperty("fcmtype", !limited ? 0 : user.isReg() ? 3 : 1);
        data.addProperty("sub_account_kickout", 0);
        data.addProperty("sub_account_kickout_tip", "");
        return data;
    }

    // --- sub-accounts

    private Object subAccountAdd(Call call, JsonObject item) {
        User user = me(call, item);
        String nickname = str(item, "nickname");
        if (nickname.isEmpty()) {
            nickname = "小号" + (user.alts.size() + 1);
        }
        Alt alt = new Alt();
        alt.id = user.id + "_" + (user.alts.size() + 1);
        alt.nickname = nickname;
        alt.appId = call.appId;
        user.alts.add(alt);
        return altJson(user, alt);
    }

    private Object subAccountLogin(Call call, JsonObject item) {
        User user = me(call, item);
        Alt alt = user.alt(str(item, "altid"));
        if (alt == null) {
            throw new Refusal(CODE_FAIL, "小号不存在");
        }
        alt.appToken = hex(16);
        alt.lastLogin = now();
        alt.appId = call.appId;
        return altJson(user, alt);
    }

    private Object subAccountRename(Call call, JsonObject item) {
        User user = me(call, item);
        Alt alt = user.alt(str(item, "update_altid"));
        String name = str(item, "new_altname");
        if (alt == null || name.isEmpty()) {
            throw new Refusal(CODE_FAIL, alt == null ? "小号不存在" : "昵称不能为空");
        }
        alt.nickname = name;
        return altJson(user, alt);
    }

    // --- config, red points

    private Object config(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("isautologin", 1);
        data.addProperty("privacycode", 1);
        data.addProperty("privacyurl", call.base + "html/privacy.html");
        data.addProperty("protocolurl", call.base + "html/protocol.html");
        data.addProperty("protocolchildurl", call.base + "html/protocol_child.html");
        data.addProperty("sdkurl", call.base + "html/sdk.html");
        data.addProperty("licensetips", "登录即表示同意用户协议和隐私政策");
        data.addProperty("smscodetips", "验证码已发送，请注意查收");
        data.addProperty("forceusephonelogin", 0);
        data.addProperty("allowcloseloginpage", 1);
        data.add("rebateintro", (JsonElement) rebateIntro());
        data.add("promotiongameinfo", promotionGameInfo(call));
        User user = call.user;
        data.addProperty("isbindphone", user != null && !user.phone.isEmpty() ? 1 : 0);
        data.addProperty("isreg", user != null && user.isReg() ? 1 : 0);
        data.addProperty("welfaretips", "<p>福利币由游币兑换获得，可在福利中心兑换礼包和代金券。</p>");
        serviceConfig(data);
        if (realNameAfterLogin != 0) {
            JsonObject control = new JsonObject();
            control.addProperty("realnameauth_loginafter", realNameAfterLogin);
            data.add("control", control);
        }
        JsonObject other = new JsonObject();
        other.add("vip_service_conf", vipServiceConfig());
        if (appAuth) {
            other.addProperty("open_app_auth", 1);
        }
        data.add("otherconfig", other);
        return data;
    }

    private Object redPoints(Call call, JsonObject item) {
        User user = me(call, item);
        long stime = num(item, "stime", 0);
        JsonArray list = new JsonArray();
        for (String id : str(item, "modidlist").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int count = 0;
            long latest = 0;
            if (id.trim().equals("1")) {
                for (JsonObject m : user.messages) {
                    boolean unread = m.get("state").getAsInt() == 0 && m.get("time").getAsLong() > stime;
                    count += unread ? 1 : 0;
                    latest = Math.max(latest, unread ? m.get("time").getAsLong() : 0);
                }
            } else if (id.trim().equals("2")) {
                for (Gift gift : gifts) {
                    count += gift.left > 0 && !gift.cards.containsKey(user.id) ? 1 : 0;
                }
            }
            JsonObject point = new JsonObject();
            point.addProperty("type", Integer.parseInt(id.trim()));
            point.addProperty("state", count > 0 ? 1 : 0);
            point.addProperty("value", count);
            point.addProperty("version", String.valueOf(latest + count));
            point.addProperty("showtime", latest);
            point.addProperty("redmsg", count > 0 ? String.valueOf(count) : "");
            list.add(point);
        }
        return list;
    }

    // --- pay

    private Object payTypes(JsonObject out) {
        JsonArray list = new JsonArray();
        // the channel codes PayManager checks (2: Alipay, 3: WeChat), not the cashier's screen codes
        String[][] types = {{"2", "支付宝"}, {"3", "微信支付"}};
        for (String[] type : types) {
            JsonObject info = new JsonObject();
            info.addProperty("paytype", Integer.parseInt(type[0]));
            info.addProperty("name", type[1]);
            info.addProperty("state", 1);
            list.add(info);
        }
        // PayConfig is read from the element's top level
        out.addProperty("coinstate", 1);
        out.addProperty("welfarecoin_state", 1);
        out.addProperty("show_welfarecoin_pay", 1);
        out.addProperty("blackcoin_state", 0);
        out.addProperty("show_blackcoin_exchange", 0);
        out.addProperty("support_dianquan", 1);
        out.addProperty("support_alipay_qr", alipayQr ? 1 : 0);
        out.addProperty("support_wxpay_qr", wxPayQr ? 1 : 0);
        out.addProperty("support_douyin_pay", 1);
        out.addProperty("douyin_pay_label", "");
        return list;
    }

    private Order newOrder(Call call, User user, JsonObject item) {
        double money = dbl(item, "money");
        if (money <= 0) {
            throw new Refusal(CODE_FAIL, "金额不正确");
        }
        Order order = new Order();
        order.id = "BT" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + (++nextId);
        order.userId = user.id;
        order.appId = str(item, "appid").isEmpty() ? call.appId : str(item, "appid");
        order.appOrderId = str(item, "apporderid");
        order.goodsId = str(item, "goodsid");
        order.money = money;
        order.payType = num(item, "paytype", 0);
        order.target = num(item, "target", 0);
        order.serverName = str(item, "servername");
        order.role = str(item, "role");
        order.roleName = str(item, "rolename");
        order.created = now();
        Coupon coupon = coupons.get(str(item, "coupon"));
        order.payMoney = money;
        if (coupon != null) {
            if (!coupon.owner.equals(user.id) || coupon.used || coupon.rule.condition > money) {
                throw new Refusal(CODE_FAIL, "代金券不可用");
            }
            coupon.used = true;
            order.coupon = coupon.id;
            order.payMoney = Math.max(0, money - coupon.rule.quota);
        }
        orders.put(order.id, order);
        return order;
    }

    private Object createOrder(Call call, JsonObject item) {
        User user = me(call, item);
        Order order = newOrder(call, user, item);
        String[] route = payRoutes.getOrDefault(order.payType, new String[]{String.valueOf(order.payType), ""});
        int payType = Integer.parseInt(route[0]);
        String cashierUrl = call.base + "cashier?orderid=" + order.id;
        JsonObject data = new JsonObject();
        data.addProperty("orderid", order.id);
        data.addProperty("paytype", payType);
        data.addProperty("channelorderid", "CH" + order.id);
        data.addProperty("paydata", payData(payType, order, cashierUrl));
        data.addProperty("zero_payment", order.payMoney <= 0 ? 1 : 0);
        data.addProperty("money", (int) Math.round(order.payMoney));
        data.addProperty("resp_pay_type", String.valueOf(payType));
        data.addProperty("url", payUrl(payType, order, cashierUrl));
        data.addProperty("type", "redirect");
        data.addProperty("usecase", route[1]);
        if (order.payMoney <= 0) {
            markPaid(order.id); // the coupon covers the whole amount
        }
        return data;
    }

    private Object orderResult(Call call, JsonObject item) {
        Order order = orders.get(str(item, "orderid"));
        if (order == null || (call.user != null && !order.userId.equals(call.user.id))) {
            throw new Refusal(CODE_FAIL, "订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("state", order.state);
        data.addProperty("money", order.money);
        data.addProperty("timestring", date(order.state == 1 ? order.paidTime : order.created));
        data.addProperty("download_btgobox", 0);
        return data;
    }

    private Object coinPay(Call call, JsonObject item) {
        User user = me(call, item);
        Order order = newOrder(call, user, item);
        double coin = order.payMoney / 100; // fen -> coins, 1 yuan = 1 coin
        if (!spend(user, order.payType, coin)) {
            orders.remove(order.id);
            if (!order.coupon.isEmpty()) {
                coupons.get(order.coupon).used = false;
            }
            throw new Refusal(CODE_FAIL, "余额不足");
        }
        order.state = 1;
        order.paidTime = now();
        message(user, "充值成功", "订单" + order.id + "已用平台币支付" + money(coin));
        JsonObject data = new JsonObject();
        data.addProperty("coin", user.coin);
        data.addProperty("blackcoin", user.blackCoin);
        data.addProperty("orderid", order.id);
        data.addProperty("money", (int) Math.round(order.money));
        return data;
    }

    private Object couponPrice(Call call, JsonObject item) {
        User user = me(call, item);
        double money = dbl(item, "money");
        Coupon coupon = coupons.get(str(item, "coupon"));
        double quota = coupon != null && coupon.owner.equals(user.id) && !coupon.used
                && coupon.rule.condition <= money ? coupon.rule.quota : 0;
        if (num(item, "use_subsidy", 0) == 1 && subsidyFull) {
            throw new Refusal(CODE_FAIL, "补贴名额已满");
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", Math.max(0, money - quota));
        data.addProperty("welfarecoin_money", 0);
        data.addProperty("subsidy_title", subsidyTitle);
        data.addProperty("subsidy_tips", "");
        data.addProperty("subsidy_desc", "");
        data.addProperty("discount", quota);
        return data;
    }

    private List<JsonObject> payRecords(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId.equals(user.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("orderid", order.id);
                o.addProperty("money", money(order.payMoney / 100));
                o.addProperty("paytypedesc", order.payType >= 99996 ? "平台币" : "在线支付");
                o.addProperty("targetdesc", order.target == 2 ? "平台币充值" : order.target == 19 ? "点券充值"
                        : order.goodsId.isEmpty() ? "游戏充值" : order.goodsId);
                o.addProperty("tip", order.state == 1 ? "已支付" : "未支付");
                o.addProperty("time", order.created);
                o.addProperty("timestring", date(order.created));
                list.add(0, o);
            }
        }
        return list;
    }

    private Object virtualPaid(Call call) {
        int paid = 0; // fen, the int VirtualPaidInfo reads
        for (Order order : orders.values()) {
            paid += call.user != null && order.userId.equals(call.user.id) && order.state == 1 ? (int) Math.round(order.payMoney) : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("money_pay", paid);
        return data;
    }

    // --- coupons, coins

    private List<JsonObject> couponCentre(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (CouponRule rule : couponRules) {
            JsonObject o = rule.json();
            boolean received = false;
            for (Coupon c : coupons.values()) {
                received |= user != null && c.rule == rule && c.owner.equals(user.id);
            }
            o.addProperty("is_received", received ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    private Object claimCoupon(Call call, JsonObject item) {
        User user = me(call, item);
        String tag = str(item, "content");
        for (CouponRule rule : couponRules) {
            if (rule.shareTag.equals(tag)) {
                return giveCoupon(user, rule).json();
            }
        }
        throw new Refusal(CODE_FAIL, "代金券不存在");
    }

    private Coupon giveCoupon(User user, CouponRule rule) {
        for (Coupon c : coupons.values()) {
            if (c.rule == rule && c.owner.equals(user.id)) {
                throw new Refusal(CODE_FAIL, "已领取过该代金券");
            }
        }
        if (rule.left <= 0) {
            throw new Refusal(CODE_FAIL, "代金券已领完");
        }
        rule.left--;
        Coupon coupon = new Coupon();
        coupon.id = String.valueOf(++nextId);
        coupon.rule = rule;
        coupon.owner = user.id;
        coupon.created = now();
        coupons.put(coupon.id, coupon);
        return coupon;
    }

    private List<JsonObject> myCoupons(User user, int optype) {
        List<JsonObject> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            // optype 0: usable, 1: used, 2: expired (none expire here)
            if (c.owner.equals(user.id) && ((optype == 0 && !c.used) || (optype == 1 && c.used))) {
                list.add(c.json());
            }
        }
        return list;
    }

    private List<JsonObject> usableCoupons(User user, double money) {
        List<JsonObject> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            if (c.owner.equals(user.id) && !c.used && c.rule.condition <= money) {
                list.add(c.json());
            }
        }
        return list;
    }

    private Object couponsForMoney(Call call, JsonObject item) {
        List<JsonObject> usable = usableCoupons(me(call, item), dbl(item, "money"));
        JsonObject data = new JsonObject();
        data.addProperty("support_coupon", 1);
        data.addProperty("total", usable.size());
        JsonArray list = new JsonArray();
        usable.forEach(list::add);
        data.add("list", list);
        data.addProperty("coupon_desc", "满额可用，每单限用一张");
        return data;
    }

    private Object transferCoupon(Call call, JsonObject item) {
        User user = me(call, item);
        Coupon coupon = coupons.get(str(item, "coupon"));
        User receiver = byName(str(item, "receiver"));
        if (coupon == null || !coupon.owner.equals(user.id) || coupon.used) {
            throw new Refusal(CODE_FAIL, "代金券不可转赠");
        }
        if (receiver == null || receiver == user) {
            throw new Refusal(CODE_FAIL, "接收账号不存在");
        }
        coupon.owner = receiver.id;
        message(receiver, "收到代金券", user.name + "转赠给你一张" + coupon.rule.title);
        return ack("coupon");
    }

    /** 306: the coupon centre's claim of one rule's coupon; answers the claim's time. */
    private Object claimRule(Call call, JsonObject item) {
        User user = me(call, item);
        for (CouponRule rule : couponRules) {
            if (rule.id.equals(str(item, "ruleid"))) {
                JsonObject data = new JsonObject();
                data.addProperty("utime_str", date(giveCoupon(user, rule).created));
                return data;
            }
        }
        throw new Refusal(CODE_FAIL, "代金券不存在");
    }

    private Object computeCoin(Call call, JsonObject item) {
        User user = me(call, item);
        JsonObject data = new JsonObject();
        data.addProperty("coin", Math.min(user.coin, dbl(item, "coin")) * 10);
        return data;
    }

    private Object exchangeCoin(Call call, JsonObject item) {
        User user = me(call, item);
        double coin = dbl(item, "coin");
        if (coin <= 0 || user.coin < coin) {
            throw new Refusal(CODE_FAIL, "余额不足");
        }
        user.coin -= coin;
        user.welfareCoin += coin * 10;
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(++nextId));
        record.addProperty("name", num(item, "type", 1) == 1 ? "兑换黑金" : "兑换福利币");
        record.addProperty("time", date(now()));
        record.addProperty("coin", "+" + money(coin * 10));
        record.addProperty("orderid", "");
        record.addProperty("detail", "消耗" + money(coin) + "游币");
        welfareRecords(user).add(0, record);
        JsonObject data = new JsonObject();
        data.addProperty("blackcoin", user.blackCoin);
        data.addProperty("message", "兑换成功，获得" + money(coin * 10) + "福利币");
        data.addProperty("welfarecoin", user.welfareCoin);
        return data;
    }

    // --- gifts

    /** qtype 2: the gifts the user holds; 3: charge gifts (type 3); else the free ones. */
    private List<JsonObject> giftList(User user, String id, int qtype) {
        List<JsonObject> list = new ArrayList<>();
        for (Gift gift : gifts) {
            boolean kind = qtype == 2 ? user != null && gift.cards.containsKey(user.id)
                    : qtype == 3 ? gift.type == 3 : gift.type != 3;
            if ((id.isEmpty() || gift.id.equals(id)) && kind) {
                list.add(gift.json(user));
            }
        }
        return list;
    }

    private Gift claim(User user, Gift gift) {
        if (gift.cards.containsKey(user.id)) {
            throw new Refusal(CODE_FAIL, "已领取过该礼包");
        }
        if (gift.left <= 0) {
            throw new Refusal(CODE_FAIL, "礼包已领完");
        }
        gift.left--;
        gift.cards.put(user.id, hex(5).toUpperCase(Locale.ROOT));
        return gift;
    }

    private Object claimGift(Call call, JsonObject item) {
        User user = me(call, item);
        for (Gift gift : gifts) {
            if (gift.id.equals(str(item, "giftid"))) {
                return claim(user, gift).json(user);
            }
        }
        throw new Refusal(CODE_FAIL, "礼包不存在");
    }

    private Object claimAllGifts(Call call, JsonObject item) {
        User user = me(call, item);
        int type = num(item, "gift_type", 0);
        JsonArray list = new JsonArray();
        for (Gift gift : gifts) {
            if ((type <= 0 || gift.type == type) && gift.left > 0 && !gift.cards.containsKey(user.id)) {
                list.add(claim(user, gift).json(user));
            }
        }
        if (list.size() == 0) {
            throw new Refusal(CODE_FAIL, "没有可领取的礼包");
        }
        JsonObject data = new JsonObject();
        data.add("giftlist", list);
        return data;
    }

    private List<JsonObject> myGifts(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Gift gift : gifts) {
            if (gift.cards.containsKey(user.id)) {
                list.add(gift.json(user));
            }
        }
        return list;
    }

    private Object redeemCode(Call call, JsonObject item) {
        User user = me(call, item);
        String code = str(item, "giftcode").trim().toUpperCase(Locale.ROOT);
        if (code.isEmpty()) {
            throw new Refusal(CODE_FAIL, "请输入兑换码");
        }
        if (!exchangeCodes.containsKey(code)) {
            throw new Refusal(CODE_FAIL, "兑换码不存在");
        }
        if (!exchangeCodes.get(code).isEmpty()) {
            throw new Refusal(CODE_FAIL, "兑换码已被使用");
        }
        exchangeCodes.put(code, user.id);
        user.coin += 10;
        JsonObject data = new JsonObject();
        data.addProperty("use_time", now());
        data.addProperty("gift_code", code);
        JsonArray list = new JsonArray();
        JsonObject reward = new JsonObject();
        reward.addProperty("content", "游币");
        reward.addProperty("type", 3);
        reward.addProperty("total", 10);
        list.add(reward);
        data.add("giftlist", list);
        return data;
    }

    // --- rebates

    private List<JsonObject> rebateRules() {
        List<JsonObject> list = new ArrayList<>();
        for (String rule : new String[]{"单日充值满100元可申请返利", "返利以游戏内邮件发放", "申请后1-3个工作日内处理"}) {
            list.add(wrap(rule));
        }
        return list;
    }

    private JsonObject rebateJson(User user, Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("appid", order.appId);
        o.addProperty("appname", "游戏" + order.appId);
        o.addProperty("icon", "");
        o.addProperty("username", user.name);
        o.addProperty("rolename", order.roleName);
        o.addProperty("role", order.role);
        o.addProperty("servername", order.serverName);
        o.addProperty("paytime", order.paidTime);
        o.addProperty("timestring", date(order.paidTime));
        o.addProperty("money", money(order.money));
        o.addProperty("content", order.rebate == null ? "可申请" : "已申请");
        o.addProperty("needrole", 1);
        o.addProperty("remark", order.rebate == null ? "" : str(order.rebate, "remark"));
        o.addProperty("orderid", order.id);
        return o;
    }

    private List<JsonObject> rebates(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId.equals(user.id) && order.state == 1) {
                list.add(0, rebateJson(user, order));
            }
        }
        return list;
    }

    private Order paidOrder(User user, String orderId) {
        Order order = orders.get(orderId);
        if (order == null || !order.userId.equals(user.id) || order.state != 1) {
            throw new Refusal(CODE_FAIL, "订单不存在或未支付");
        }
        return order;
    }

    private Object applyRebate(Call call, JsonObject item) {
        User user = me(call, item);
        Order order = paidOrder(user, str(item, "orderid"));
        if (order.rebate != null) {
            throw new Refusal(CODE_FAIL, "该订单已申请返利");
        }
        JsonObject application = new JsonObject();
        application.addProperty("orderid", order.id);
        application.addProperty("appid", order.appId);
        application.addProperty("appname", "游戏" + order.appId);
        application.addProperty("paytime", order.paidTime);
        application.addProperty("content", "审核中，1-3个工作日内处理");
        application.addProperty("money", money(order.money));
        application.addProperty("servername", str(item, "servername"));
        application.addProperty("role", str(item, "role"));
        application.addProperty("rolename", str(item, "rolename"));
        application.addProperty("remark", str(item, "remark"));
        application.addProperty("state", 0);
        application.addProperty("statedesc", "审核中");
        application.addProperty("time", now());
        application.addProperty("timestring", date(now()));
        order.rebate = application;
        if (num(item, "optype", 0) == 1) { // merged: the same day's other orders of the game go with it
            double total = order.money;
            for (Order other : sameDayOrders(user, order)) {
                other.rebate = application;
                total += other.money;
            }
            application.addProperty("money", money(total));
        }
        serviceMessage(user, "返利申请已提交", "订单" + order.id + "的返利申请已提交，请等待审核");
        return ack("rebate");
    }

    private List<JsonObject> rebateApplications(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId.equals(user.id) && order.rebate != null) {
                list.add(0, order.rebate);
            }
        }
        return list;
    }

    private Object rebateInfo(Call call, JsonObject item) {
        User user = me(call, item);
        Order order = paidOrder(user, str(item, "orderid"));
        if (order.rebate != null) {
            throw new Refusal(CODE_FAIL, "该订单已申请返利");
        }
        // state 1: the same day's other unapplied orders of the game may go in one merged application
        List<Order> others = sameDayOrders(user, order);
        JsonObject info = rebateJson(user, order);
        double total = order.money;
        for (Order other : others) {
            total += other.money;
        }
        info.addProperty("money", money(total));
        JsonObject data = new JsonObject();
        data.addProperty("state", others.isEmpty() ? 0 : 1);
        data.add("info", info);
        return data;
    }

    private List<Order> sameDayOrders(User user, Order order) {
        List<Order> list = new ArrayList<>();
        for (Order other : orders.values()) {
            if (other != order && other.userId.equals(user.id) && other.state == 1 && other.rebate == null
                    && other.appId.equals(order.appId)
                    && date(other.paidTime).substring(0, 10).equals(date(order.paidTime).substring(0, 10))) {
                list.add(other);
            }
        }
        return list;
    }

    private Object rebateIntro() {
        JsonObject data = new JsonObject();
        data.addProperty("apply", "选择已支付的订单，填写区服和角色后提交申请");
        data.addProperty("history", "在申请记录中查看审核进度");
        return data;
    }

    // --- messages, feedback, uploads

    private void message(User user, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++nextId));
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("time", now());
        m.addProperty("timestring", date(now()));
        m.addProperty("state", 0);
        m.addProperty("type", 1);
        m.addProperty("optype", 1);
        user.messages.add(0, m);
    }

    private List<JsonObject> messages(User user, JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        int optype = num(item, "optype", 0);
        for (JsonObject m : user.messages) {
            if (optype <= 0 || m.get("optype").getAsInt() == optype) {
                list.add(m.deepCopy());
                m.addProperty("state", 1); // read once listed
            }
        }
        return list;
    }

    private Object messageState(Call call, JsonObject item) {
        User user = me(call, item);
        long stime = num(item, "stime", 0);
        JsonObject data = new JsonObject();
        JsonObject latest = null; // the newest service message (optype 2)
        for (JsonObject m : user.messages) {
            if (m.get("optype").getAsInt() == 2) {
                latest = m;
                break;
            }
        }
        data.addProperty("state", latest != null && latest.get("time").getAsLong() > stime ? 1 : 0);
        data.addProperty("title", latest == null ? "" : latest.get("title").getAsString());
        data.addProperty("id", latest == null ? "" : latest.get("id").getAsString());
        data.addProperty("time", latest == null ? 0 : latest.get("time").getAsLong());
        data.addProperty("timestring", latest == null ? "" : latest.get("timestring").getAsString());
        return data;
    }

    private Object messageArray(User user) {
        JsonArray list = new JsonArray();
        user.messages.stream().limit(5).forEach(list::add);
        return list;
    }

    private Object storeFeedback(Call call, JsonObject item) {
        String content = str(item, "content");
        if (content.trim().isEmpty()) {
            throw new Refusal(CODE_FAIL, "请填写反馈内容");
        }
        JsonObject entry = item.deepCopy();
        entry.addProperty("id", String.valueOf(++nextId));
        entry.addProperty("userid", call.user == null ? "" : call.user.id);
        feedback.add(entry);
        JsonObject data = new JsonObject();
        data.addProperty("id", entry.get("id").getAsString());
        return data;
    }

    private Object storeUpload(Call call) {
        if (call.upload == null || call.upload.length == 0) {
            throw new Refusal(CODE_FAIL, "请选择图片");
        }
        String name = "img" + (++nextId) + ".png";
        uploads.put(name, call.upload);
        JsonObject data = new JsonObject();
        data.addProperty("imgurl", call.base + "uploads/" + name);
        return data;
    }

    private Object report(Call call, int cmd, JsonObject item) {
        JsonObject entry = item.deepCopy();
        entry.addProperty("appid", call.appId);
        entry.addProperty("time", now());
        reports.add(entry);
        return ack("report");
    }

    // --- VIP, lists

    private Object vipInfo(Call call) {
        JsonObject data = new JsonObject();
        User user = call.user;
        boolean member = user != null && user.vip > 0;
        data.addProperty("leveltitle", "会员特权");
        data.addProperty("welfaretitle", "会员特权");
        data.addProperty("introtitle", member ? "VIP" + user.vip + "会员" : "未开通会员");
        data.addProperty("introcontent", "开通会员可每日领取专属礼包，并享一对一客服");
        data.addProperty("leveldescription", "开通会员可每日领取专属礼包，并享一对一客服");
        data.addProperty("viplisttitle", "开通会员");
        data.addProperty("price", "¥" + vipOptions.get(0).get("price").getAsString() + "起");
        data.addProperty("opentype", member ? 1 : 0);
        data.addProperty("vip_expire_warn", member ? "会员有效期内" : "尚未开通会员");
        data.addProperty("vippackage", member ? "会员有效期内" : "尚未开通会员");
        data.addProperty("additionscoretotal", "0");
        data.addProperty("vipreturn", "0");
        data.addProperty("vipicon", "");
        JsonArray options = new JsonArray();
        vipOptions.forEach(options::add);
        data.add("viplist", options);
        JsonArray privileges = new JsonArray();
        for (String[] p : new String[][]{{"每日礼包", "会员每日可领取专属礼包"}, {"专属客服", "一对一客服通道"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("title", p[0]);
            o.addProperty("description", p[1]);
            o.addProperty("icon", "");
            privileges.add(o);
        }
        data.add("vipprivilege", privileges);
        return data;
    }

    private Object appList(Call call, JsonObject item) {
        JsonObject page = pageOf(item, apps);
        return based(call, page.get("list"));
    }

    /** A PageResult over the list: page (1-based), pagesize; lastid is the id of the page's last row. */
    private static JsonObject pageOf(JsonObject item, List<JsonObject> all) {
        int page = Math.max(1, num(item, "page", 1));
        int size = Math.max(1, num(item, "pagesize", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject row : all.subList(from, to)) {
            list.add(row.has("value") && row.size() == 1 ? row.get("value") : row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("page", page);
        data.addProperty("pagesize", size);
        data.addProperty("realsize", to - from);
        data.addProperty("hasnext", to < all.size() ? 1 : 0);
        JsonObject last = to > from ? all.get(to - 1) : null;
        data.addProperty("lastid", last == null ? "0" : last.has("id") ? str(last, "id")
                : last.has("orderid") ? str(last, "orderid") : String.valueOf(to));
        data.add("list", list);
        data.addProperty("servertime", now());
        return data;
    }

    private static JsonObject wrap(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject ack(String what) {
        JsonObject o = new JsonObject();
        o.addProperty("result", what);
        return o;
    }

    // ---------------------------------------------------------------- users

    private static final class User {
        String id;
        String name;
        String nickname;
        String salt;
        String passwordHash;
        String phone = "";
        String token = "";
        String realName = "";
        String idCard = "";
        double coin;
        double ticket;
        double blackCoin;
        double welfareCoin;
        int vip;
        int agents;
        final List<Alt> alts = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();

        boolean isReg() {
            return !realName.isEmpty() && !idCard.isEmpty();
        }

        Alt alt(String altId) {
            for (Alt alt : alts) {
                if (alt.id.equals(altId)) {
                    return alt;
                }
            }
            return null;
        }
    }

    private static final class Alt {
        String id;
        String nickname;
        String appId = "";
        String appToken = "";
        long lastLogin;
    }

    private User newUser(String name, String phone) {
        User user = new User();
        user.id = String.valueOf(++nextId);
        user.name = name;
        user.nickname = name;
        user.phone = phone;
        users.put(user.id, user);
        message(user, "欢迎", "欢迎加入，账号" + name + "已创建");
        return user;
    }

    private void setPassword(User user, String password) {
        user.salt = hex(8);
        user.passwordHash = hash(user.salt, password);
    }

    /** The user an item acts for: its own username/token, else the batch's user; 200011 if neither holds. */
    private User me(Call call, JsonObject item) {
        String token = str(item, "token");
        if (!token.isEmpty()) {
            User user = byToken(decrypt(token, false));
            if (user == null) {
                throw new Refusal(CODE_RELOGIN, "登录已失效，请重新登录");
            }
            return user;
        }
        if (call.user == null) {
            throw new Refusal(CODE_RELOGIN, "请先登录");
        }
        return call.user;
    }

    private User byToken(String token) {
        for (User user : users.values()) {
            if (!token.isEmpty() && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    private User byName(String name) {
        for (User user : users.values()) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return null;
    }

    private User byPhone(String phone) {
        for (User user : users.values()) {
            if (!phone.isEmpty() && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userJson(User user, boolean isNew) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", user.id);
        // the client decrypts these two with the public key (UserStorage.decryptUserFields)
        o.addProperty("username", encrypt(user.name));
        o.addProperty("phone", user.phone.isEmpty() ? "" : encrypt(user.phone));
        o.addProperty("nickname", user.nickname);
        o.addProperty("token", user.token);
        o.addProperty("coin", user.coin);
        o.addProperty("blackcoin", user.blackCoin);
        o.addProperty("dianquan", user.ticket);
        o.addProperty("welfare_coin", user.welfareCoin);
        o.addProperty("vip", user.vip);
        o.addProperty("vipname", user.vip == 0 ? "" : "VIP" + user.vip);
        o.addProperty("isreg", user.isReg() ? 1 : 0);
        o.addProperty("name", user.realName);
        o.addProperty("idcard", masked(user.idCard));
        o.addProperty("birth", user.idCard.length() == 18 ? user.idCard.substring(6, 14) : "");
        o.addProperty("isnewuser", isNew ? 1 : 0);
        o.addProperty("isappnewuser", isNew ? 1 : 0);
        o.addProperty("agents", user.agents);
        JsonArray alts = new JsonArray();
        for (Alt alt : user.alts) {
            alts.add(altJson(user, alt));
        }
        o.add("altlist", alts);
        return o;
    }

    private JsonObject altJson(User user, Alt alt) {
        JsonObject o = new JsonObject();
        o.addProperty("altid", alt.id);
        o.addProperty("userid", user.id);
        o.addProperty("appid", alt.appId);
        o.addProperty("nickname", alt.nickname);
        o.addProperty("cpuid", alt.id);
        o.addProperty("status", 1);
        o.addProperty("last_login_time", alt.lastLogin);
        o.addProperty("apptoken", alt.appToken);
        // the client accepts a sub-account login only with this signature (SubAccountView)
        o.addProperty("datasign", alt.appToken.isEmpty() ? ""
                : md5(alt.appId + user.id + alt.id + alt.appToken).toLowerCase(Locale.ROOT));
        return o;
    }

    private static boolean validIdCard(String idCard) {
        return idCard.matches("\\d{17}[\\dXx]");
    }

    private static boolean adult(String idCard) {
        if (!validIdCard(idCard)) {
            return false;
        }
        String birth = idCard.substring(6, 14);
        String eighteen = new SimpleDateFormat("yyyyMMdd", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - 18L * 365 * 24 * 3600 * 1000));
        return birth.compareTo(eighteen) <= 0;
    }

    private static String masked(String idCard) {
        return idCard.length() < 8 ? idCard
                : idCard.substring(0, 4) + "*".repeat(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    // ---------------------------------------------------------------- catalogs

    private static final class Order {
        String id;
        String userId;
        String appId;
        String appOrderId;
        String goodsId;
        String coupon = "";
        String serverName;
        String role;
        String roleName;
        double money;
        double payMoney;
        int payType;
        int target;
        int state;
        long created;
        long paidTime;
        JsonObject rebate;
    }

    private final class Gift {
        String id;
        String name;
        String content;
        int total;
        int left;
        int type;
        String condition = "";
        final Map<String, String> cards = new HashMap<>(); // userid -> code

        JsonObject json(User user) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("giftname", name);
            o.addProperty("giftcontent", content);
            o.addProperty("giftcontentdesc", content);
            o.addProperty("totalnumber", total);
            o.addProperty("leftnumber", left);
            boolean claimed = user != null && cards.containsKey(user.id);
            o.addProperty("state", claimed ? 2 : left > 0 ? 1 : 3);
            o.addProperty("desc", condition);
            o.addProperty("type", type);
            o.addProperty("card", claimed ? cards.get(user.id) : "");
            o.addProperty("expiretime", date(now() + 30L * 24 * 3600));
            o.addProperty("method", "在游戏设置-兑换码中输入");
            o.addProperty("icon", "");
            return o;
        }
    }

    private final class CouponRule {
        String id;
        String title;
        String shareTag;
        double quota;
        double condition;
        int left;
        long created;

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("ruleid", id);
            o.addProperty("coupontitle", title);
            o.addProperty("title", title);
            o.addProperty("quota", money(quota)); // fen, as the client reads it
            o.addProperty("quotalevel", money(condition)); // fen
            o.addProperty("content", "本游戏内充值可用");
            o.addProperty("use_cond", "满" + money(condition / 100) + "元可用");
            o.addProperty("surplus_count", left);
            o.addProperty("sharetag", shareTag);
            o.addProperty("utime_str", date(created));
            o.addProperty("type", 1);
            return o;
        }
    }

    private final class Coupon {
        String id;
        CouponRule rule;
        String owner;
        boolean used;
        long created;

        JsonObject json() {
            JsonObject o = rule.json();
            o.addProperty("coupon", id);
            o.addProperty("is_received", 1);
            o.addProperty("timestring", used ? "已使用" : "未使用");
            o.addProperty("utime_str", date(created));
            return o;
        }
    }

    private void seed() {
        String[][] giftSeed = {{"新手礼包", "金币x1000，体力x50", "100"}, {"进阶礼包", "强化石x20", "50"}, {"限量礼包", "限定时装x1", "2"}};
        for (String[] g : giftSeed) {
            Gift gift = new Gift();
            gift.id = String.valueOf(gifts.size() + 1);
            gift.name = g[0];
            gift.content = g[1];
            gift.total = gift.left = Integer.parseInt(g[2]);
            gift.type = 1;
            gifts.add(gift);
        }
        double[][] couponSeed = {{500, 3000, 100}, {1000, 6800, 50}, {3000, 19800, 10}}; // quota, condition (fen), count
        for (double[] c : couponSeed) {
            CouponRule rule = new CouponRule();
            rule.id = String.valueOf(couponRules.size() + 1);
            rule.quota = c[0];
            rule.condition = c[1];
            rule.left = (int) c[2];
            rule.title = money(c[0] / 100) + "元代金券";
            rule.shareTag = "coupon" + rule.id;
            rule.created = now();
            couponRules.add(rule);
        }
        for (int i = 0; i < 3; i++) {
            String code = hex(4).toUpperCase(Locale.ROOT);
            exchangeCodes.put(code, "");
            log("exchange code: " + code);
        }
        String[][] faqSeed = {{"忘记密码怎么办？", "在登录页点击忘记密码，用绑定的手机号重置。"},
                {"充值未到账？", "在充值记录中查看订单状态，未支付的订单不会到账。"},
                {"如何实名认证？", "在个人中心填写姓名和身份证号码。"}};
        for (String[] f : faqSeed) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(faqs.size() + 1));
            o.addProperty("title", f[0]);
            o.addProperty("content", f[1]);
            faqs.add(o);
        }
        String[][] vipSeed = {{"1个月", "30", "1"}, {"3个月", "78", "2"}, {"12个月", "288", "3"}};
        for (String[] v : vipSeed) {
            JsonObject o = new JsonObject();
            o.addProperty("monthdesc", v[0]);
            o.addProperty("desc", "会员" + v[0]);
            o.addProperty("price", v[1]);
            o.addProperty("originalprice", String.valueOf(Integer.parseInt(v[1]) * 5 / 4));
            o.addProperty("money", Integer.parseInt(v[1]));
            o.addProperty("coin", Integer.parseInt(v[1]) * 10);
            o.addProperty("vip_level", Integer.parseInt(v[2]));
            o.addProperty("isrecommend", v[2].equals("2"));
            o.addProperty("isdiscount", true);
            o.addProperty("icon", "");
            vipOptions.add(o);
        }
        long day = 24 * 3600;
        for (int i = 1; i <= 12; i++) {
            long open = now() + (i - 10) * day;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i));
            o.addProperty("servername", "S" + i + "服");
            o.addProperty("opentime", open);
            o.addProperty("servertimestring", date(open));
            o.addProperty("serverdesc", open <= now() ? "已开服" : "即将开服");
            servers.add(0, o);
        }
        String[][] actSeed = {{"开服冲级赛", "等级排行前十获得奖励"}, {"累计充值返利", "累计充值满额返还平台币"}};
        for (String[] a : actSeed) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(activities.size() + 1));
            JsonObject tag = new JsonObject();
            tag.addProperty("tag", "活动");
            tag.addProperty("color", "#FF7A00");
            o.add("label", tag);
            o.addProperty("title", a[0]);
            o.addProperty("content", a[1]);
            o.addProperty("apply_methodid", 0);
            o.addProperty("apply_methodtxt", "自动发放");
            activities.add(o);
        }
        for (String[] a : new String[][]{{"9001", "示例游戏一"}, {"9002", "示例游戏二"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a[0]);
            o.addProperty("appid", a[0]);
            o.addProperty("appname", a[1]);
            o.addProperty("simpledesc", a[1] + "简介");
            apps.add(o);
        }
        // account pages' seed
        //
        // cashier's seed
        // channel (the paytype 201 carries) -> {paytype, usecase} answered: the app channels
        payRoutes.put(2, new String[]{"2", ""});        // Alipay app
        payRoutes.put(3, new String[]{"16", ""});       // WeChat: the WeChat plugin (route(3, 3 or 7, "") for the external app)
        payRoutes.put(516, new String[]{"516", ""});    // H5
        payRoutes.put(90000, new String[]{"90000", ""}); // Alipay scan
        payRoutes.put(90001, new String[]{"90001", ""}); // WeChat scan
        //
        // personal center's seed: gifts, coupons, VIP
        Gift charge = new Gift();
        charge.id = String.valueOf(gifts.size() + 1);
        charge.name = "充值礼包";
        charge.content = "钻石x300，高级宝箱x1";
        charge.condition = "单笔充值满30元可领";
        charge.total = charge.left = 20;
        charge.type = 3;
        gifts.add(charge);
        //
        // personal center's seed: rebates, welfare coin, exchange code, messages
        String[][] planSeed = {{"首充返利", "<p>活动期间单笔充值满30元，次日自动发放游戏内返利。</p>", "0"},
                {"累充返利", "<p>活动期间累计充值满500元，可联系客服领取额外返利。</p>", "1"}};
        for (String[] plan : planSeed) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(autoRebatePlans.size() + 1));
            o.addProperty("name", plan[0]);
            o.addProperty("detail", plan[1]);
            o.addProperty("ext", "");
            o.addProperty("isrelation", Integer.parseInt(plan[2]));
            autoRebatePlans.add(o);
        }
        //
        // service center, FAQ, feedback, web pages seed
        for (JsonObject app : apps) {
            byte[] apk = new byte[256 * 1024];
            new java.util.Random(num(app, "appid", 0)).nextBytes(apk);
            uploads.put("app" + str(app, "appid") + ".apk", apk);
        }
        //
        // post-login notice, popups, promotion, push, update, ads, accelerator, multiple click seed
        seedPromotion();
        //
    }

    // --- account pages

    /** 802 control.realnameauth_loginafter: 0 off (default), else real name is asked after login. */
    private int realNameAfterLogin;
    /** 802 otherconfig.open_app_auth: the app-auth (box app) login dialog, off by default. */
    private boolean appAuth;

    /** A test's call: real name after login (802 control.realnameauth_loginafter, e.g. 1). */
    public synchronized void setRealNameAfterLogin(int mode) {
        realNameAfterLogin = mode;
    }

    /** A test's call: the app-auth login dialog (802 otherconfig.open_app_auth). */
    public synchronized void setAppAuth(boolean open) {
        appAuth = open;
    }

    /** 206's subsidy: the title it offers the player (none by default), and whether it has run out. */
    private String subsidyTitle = "";
    private boolean subsidyFull;

    /** A test's call: the subsidy 206 offers, and whether a price with it is refused as run out. */
    public synchronized void setSubsidy(String title, boolean full) {
        subsidyTitle = title;
        subsidyFull = full;
    }

    /** 208 support_alipay_qr and support_wxpay_qr: the game's scan-to-pay, both on by default. */
    private boolean alipayQr = true;
    private boolean wxPayQr = true;

    /** A test's call: which of Alipay and WeChat the game offers scan-to-pay for (208). */
    public synchronized void setScanPay(boolean alipay, boolean wechat) {
        alipayQr = alipay;
        wxPayQr = wechat;
    }

    /**
     * The player's sub-accounts of this game, as one game row: 816 lists them for sale once the
     * player has paid into the game, 817 those that can be recycled (nothing paid, unused 15 days).
     */
    private List<JsonObject> altGames(Call call, JsonObject item, boolean recycle) {
        User user = me(call, item);
        double paid = 0; // orders carry no sub-account: what the player paid into this game
        for (Order order : orders.values()) {
            paid += order.userId.equals(user.id) && order.state != 0 && order.appId.equals(call.appId) ? order.money : 0;
        }
        JsonArray alts = new JsonArray();
        for (Alt alt : user.alts) {
            boolean idle = now() - alt.lastLogin > 15 * 24 * 3600L;
            if (recycle ? paid == 0 && idle : paid > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("altid", alt.id);
                o.addProperty("altnickname", alt.nickname);
                o.addProperty("alttotalmoney", money(paid));
                o.addProperty("overtime", idle ? 1 : 0);
                o.addProperty("coin", 0);
                o.addProperty("tip", "");
                alts.add(o);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        if (alts.size() > 0) {
            JsonObject game = new JsonObject();
            game.addProperty("appid", call.appId);
            game.addProperty("appname", "当前游戏");
            game.addProperty("icon", "");
            game.add("altaccountlist", alts);
            rows.add(game);
        }
        return rows;
    }

    private void checkPlainSms(String phone, int optype, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone + "|" + optype))) {
            throw new Refusal(CODE_FAIL, "验证码错误");
        }
        smsCodes.remove(phone + "|" + optype);
    }

    // --- cashier

    private final Map<Integer, String[]> payRoutes = new HashMap<>();

    /**
     * A test's own call: the pay type and use case that 201 answers for orders the client sends with
     * this channel code (e.g. route(2, 12, "") sends Alipay orders to iPayNow).
     */
    public synchronized void route(int channel, int payType, String useCase) {
        payRoutes.put(channel, new String[]{String.valueOf(payType), useCase});
    }

    /** The orders recorded so far, oldest first: id, amounts (fen), channel, target, role and coupon, state. */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> list = new ArrayList<>();
        for (Order order : orders.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("orderid", order.id);
            o.addProperty("userid", order.userId);
            o.addProperty("apporderid", order.appOrderId);
            o.addProperty("money", order.money);
            o.addProperty("paymoney", order.payMoney);
            o.addProperty("paytype", order.payType);
            o.addProperty("target", order.target);
            o.addProperty("role", order.role);
            o.addProperty("rolename", order.roleName);
            o.addProperty("servername", order.serverName);
            o.addProperty("coupon", order.coupon);
            o.addProperty("state", order.state);
            list.add(o);
        }
        return list;
    }

    /** The link the pay page opens: the app's scheme for the app channels, else the cashier page. */
    private static String payUrl(int payType, Order order, String cashierUrl) {
        if (payType == 2) {
            return "alipays://platformapi/startapp?orderid=" + order.id;
        }
        if (payType == 16 || payType == 20) {
            return "weixin://wap/pay?orderid=" + order.id;
        }
        return cashierUrl;
    }

    /** The channel's pay data: the QR content for scan-to-pay, a link for Torvovio, else the cashier page as JSON. */
    private static String payData(int payType, Order order, String cashierUrl) {
        if (payType == 90000 || payType == 90001 || payType == 501) {
            return cashierUrl;
        }
        if (payType == 502 || payType == 503) {
            return payType == 502 ? "alipays://platformapi/startapp?orderid=" + order.id : "weixin://wap/pay?orderid=" + order.id;
        }
        JsonObject data = new JsonObject();
        data.addProperty("html", cashierUrl);
        data.addProperty("orderid", order.id);
        data.addProperty("money", (int) Math.round(order.payMoney));
        return data.toString();
    }

    /** A paid top-up (target 2: coins, 19: tickets) credits the balance, 1 yuan = 1. */
    private static void credit(User user, Order order) {
        if (order.target == 2) {
            user.coin += order.payMoney / 100;
        } else if (order.target == 19) {
            user.ticket += order.payMoney / 100;
        }
    }

    /** Coin pay (203) spends from the channel's balance: 99999 coins, 99996 tickets, 99998 black coins, 99997 welfare coins. */
    private static boolean spend(User user, int channel, double amount) {
        double balance = channel == 99996 ? user.ticket : channel == 99998 ? user.blackCoin
                : channel == 99997 ? user.welfareCoin : user.coin;
        if (balance < amount) {
            return false;
        }
        if (channel == 99996) {
            user.ticket -= amount;
        } else if (channel == 99998) {
            user.blackCoin -= amount;
        } else if (channel == 99997) {
            user.welfareCoin -= amount;
        } else {
            user.coin -= amount;
        }
        return true;
    }

    /** 10903: the user's paid orders, {paytype, money (fen), orderid}. */
    private JsonArray paidHistory(User user) {
        JsonArray list = new JsonArray();
        for (Order order : orders.values()) {
            if (order.userId.equals(user.id) && order.state == 1) {
                JsonObject o = new JsonObject();
                o.addProperty("paytype", order.payType);
                o.addProperty("money", (int) Math.round(order.payMoney));
                o.addProperty("orderid", order.id);
                list.add(o);
            }
        }
        return list;
    }

    // --- personal center: gifts, coupons, VIP

    /** The page's ext, a JSON text the gift and coupon lists read the catalogue's time from (red points). */
    private JsonObject withLastTime(JsonObject page) {
        JsonObject ext = new JsonObject();
        ext.addProperty("lasttime", couponRules.get(couponRules.size() - 1).created); // seeded with the gifts
        page.addProperty("ext", ext.toString());
        return page;
    }

    // --- personal center: rebates, welfare coin, exchange code, messages

    private final List<JsonObject> autoRebatePlans = new ArrayList<>();
    private final Map<String, List<JsonObject>> welfareRecords = new HashMap<>(); // by userid, newest first

    /** A test's own look-up, as a player reads the printed codes: an exchange code nobody has used, or null. */
    public synchronized String unusedExchangeCode() {
        for (Map.Entry<String, String> e : exchangeCodes.entrySet()) {
            if (e.getValue().isEmpty()) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * A test's own order, recorded as the cashier's 201 records it for the player (server user id or
     * one of its sub-account ids); like every order it stays unpaid until {@link #markPaid(String)}.
     */
    public synchronized String recordOrder(String playerId, String appId, double money, String serverName,
                                           String role, String roleName) {
        for (User user : users.values()) {
            if (user.id.equals(playerId) || user.alt(playerId) != null) {
                Order order = new Order();
                order.id = "BT" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + (++nextId);
                order.userId = user.id;
                order.appId = appId;
                order.appOrderId = "";
                order.goodsId = "";
                order.money = money;
                order.payMoney = money;
                order.serverName = serverName;
                order.role = role;
                order.roleName = roleName;
                order.created = now();
                orders.put(order.id, order);
                return order.id;
            }
        }
        throw new IllegalArgumentException("no player " + playerId);
    }

    /** The personal center's entrance grids: each entry's actobj is the jump the SDK's router takes. */
    private Object entrances() {
        JsonObject data = new JsonObject();
        data.add("services_list", entranceList(new Object[][]{{"联系客服", "在线客服为您解答", 51, "立即咨询"}}));
        data.add("welfare_list", entranceList(new Object[][]{{"申请返利", "充值后申请返利", 15, "去申请"},
                {"自动返利", "活动返利自动发放", 114, "去查看"}, {"礼包", "领取游戏礼包", 19, "去领礼包"},
                {"代金券", "领取代金券", 4, "去领代金券"}}));
        data.add("tool_box_list", entranceList(new Object[][]{{"开服表", "查看开服时间", 6, "去查看"},
                {"游戏活动", "最新活动", 23, "去查看"}}));
        return data;
    }

    private static JsonArray entranceList(Object[][] entries) {
        JsonArray list = new JsonArray();
        for (Object[] e : entries) {
            JsonObject jump = new JsonObject();
            jump.addProperty("type", (Integer) e[2]);
            jump.addProperty("title", (String) e[0]);
            JsonObject o = new JsonObject();
            o.addProperty("icon", "");
            o.addProperty("title", (String) e[0]);
            o.addProperty("desc", (String) e[1]);
            o.addProperty("imgurl", "");
            o.addProperty("act_title", (String) e[3]);
            o.addProperty("count", 0);
            o.add("actobj", jump);
            o.addProperty("title_color", "");
            list.add(o);
        }
        return list;
    }

    private Object autoRebatePlan(JsonObject item) {
        String id = str(item, "planid");
        for (JsonObject plan : autoRebatePlans) {
            if (str(plan, "id").equals(id)) {
                return plan;
            }
        }
        throw new Refusal(CODE_FAIL, "返利活动不存在");
    }

    /** The roles whose paid orders the first auto-rebate plan covers, newest first; ext tells whether to contact service. */
    private Object autoRebateRoles(User user, JsonObject item) {
        List<JsonObject> roles = new ArrayList<>();
        JsonObject plan = autoRebatePlans.get(0);
        for (Order order : orders.values()) {
            if (order.userId.equals(user.id) && order.state == 1 && order.money >= 30) {
                JsonObject o = new JsonObject();
                o.addProperty("id", order.id);
                o.addProperty("userid", user.id);
                o.addProperty("username", user.name);
                o.addProperty("serverid", "");
                o.addProperty("servername", order.serverName);
                o.addProperty("role", order.role);
                o.addProperty("rolename", order.roleName);
                o.addProperty("inserttime", date(order.paidTime));
                o.addProperty("plan_id", str(plan, "id"));
                o.addProperty("status", str(plan, "name") + "：次日发放");
                roles.add(0, o);
            }
        }
        JsonObject page = pageOf(item, roles);
        JsonObject ext = new JsonObject();
        ext.addProperty("isrelation", 0);
        page.addProperty("ext", ext.toString());
        return page;
    }

    private List<JsonObject> welfareRecords(User user) {
        return welfareRecords.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    private void serviceMessage(User user, String title, String content) {
        message(user, title, content);
        user.messages.get(0).addProperty("optype", 2);
    }

    // --- service center, FAQ, feedback, web pages

    /** The feedback and suggestions stored so far (cmd 807), oldest first (each its params item plus id and userid). */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The contact details and suggestion types that the 802 config carries (service center, suggestions). */
    private void serviceConfig(JsonObject data) {
        JsonObject service = new JsonObject();
        service.addProperty("qq", "800012345");
        service.addProperty("qqtip", "客服QQ");
        service.addProperty("qqgroup", "123456789");
        service.addProperty("qqgrouptip", "玩家QQ群");
        service.addProperty("phone", "400-000-1234");
        service.addProperty("phonetip", "客服电话");
        service.addProperty("work_time", "服务时间：每天 9:00-22:00");
        service.addProperty("qiyu_service", 0);
        data.add("serviceinfo", service);
        JsonArray types = new JsonArray();
        String[] names = {"游戏玩法", "游戏体验", "其他建议"};
        for (int i = 0; i < names.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("id", i + 1);
            type.addProperty("name", names[i]);
            types.add(type);
        }
        data.add("issuetypes", types);
    }

    /** The dedicated VIP service's contact (802 otherconfig.vip_service_conf): the VIP-service page and the personal center's row. */
    private static JsonObject vipServiceConfig() {
        JsonObject vip = new JsonObject();
        vip.addProperty("service_tips", "Hi，我是小布，您的专属VIP客服");
        vip.addProperty("service_nickname", "小布");
        vip.addProperty("service_gender", 2);
        vip.addProperty("service_qq", "800067890");
        vip.addProperty("service_wx", "btgo_vip");
        vip.addProperty("content", "充值、返利和账号问题，专属客服一对一为您处理");
        vip.addProperty("relation_status", 0);
        return vip;
    }

    /** An app's details (cmd 10701, API host) with the address of its package, which this server serves. */
    private Object appDetail(Call call, JsonObject item) {
        String id = str(item, "id");
        for (JsonObject app : apps) {
            if (str(app, "appid").equals(id)) {
                byte[] apk = uploads.get("app" + id + ".apk");
                JsonObject data = app.deepCopy();
                data.addProperty("packagename", "com.example.game" + id);
                data.addProperty("packageaddress", call.base + "uploads/app" + id + ".apk");
                data.addProperty("packagebytes", apk.length);
                data.addProperty("filehash", md5(Base64.getEncoder().encodeToString(apk)));
                data.addProperty("versioncode", 1);
                data.addProperty("versionname", "1.0");
                return data;
            }
        }
        throw new Refusal(CODE_FAIL, "应用不存在");
    }

    /** The rebate text (cmd 812) that the HTML text tab shows. */
    private Object rebateText() {
        JsonObject data = new JsonObject();
        data.addProperty("fanlitxt", "<p>充值后可在个人中心申请返利，返利将在审核通过后发放。</p>");
        return data;
    }

    // --- post-login notice, popups, promotion, push, update, ads, accelerator, multiple click

    /** Post-login popups by 815 type (no type: the popup after the notice page; 9/10: the sub-account page's). */
    private final List<JsonObject> popups = new ArrayList<>();
    /** The promotion config 821 answers: banner slots (11 float button, 3 notice banners) and top notices (label type 4). */
    private final JsonObject promotion = new JsonObject();
    /** Push messages 1001 lists (msgtype 1 text, 3 game update). */
    private final List<JsonObject> pushes = new ArrayList<>();
    /** Ad-attribution config by statistics channel (810); none configured means no attribution SDK starts. */
    private final Map<String, JsonObject> attribution = new HashMap<>();

    /** The popup of the item's type (0 when it has none), or "" when there is none of that type. */
    private Object popup(Call call, JsonObject item) {
        int type = num(item, "type", 0);
        for (JsonObject p : popups) {
            if (p.get("type").getAsInt() == type) {
                return based(call, p);
            }
        }
        return "";
    }

    /** The game the platform promotes to this game's players (802's promotiongameinfo, handed on to the host). */
    private JsonElement promotionGameInfo(Call call) {
        JsonObject app = apps.get(0);
        JsonObject info = new JsonObject();
        info.addProperty("appid", str(app, "appid"));
        info.addProperty("appname", str(app, "appname"));
        info.addProperty("desc", str(app, "simpledesc"));
        info.addProperty("icon", "{base}uploads/ad" + str(app, "appid") + ".png");
        return based(call, info);
    }

    private Object promotionConfig(Call call) {
        return based(call, promotion);
    }

    private Object pushList(Call call) {
        JsonArray list = new JsonArray();
        pushes.forEach(list::add);
        return based(call, list);
    }

    /** As StatisManager reads it: {adtype, params} of the request's statistics channel. */
    private Object attributionConfig(JsonObject item) {
        JsonObject config = attribution.get(str(item, "statischannelid"));
        if (config != null) {
            return config;
        }
        JsonObject none = new JsonObject();
        none.addProperty("adtype", "");
        none.add("params", new JsonObject());
        return none;
    }

    /** A copy with the stand-in's own base URL in place of "{base}" (image and file links it serves). */
    private static JsonElement based(Call call, JsonElement value) {
        return JsonParser.parseString(value.toString().replace("{base}", call.base));
    }

    private static JsonObject jump(int type, String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("url", url);
        return o;
    }

    private void seedPromotion() {
        for (String name : new String[]{"popup1.png", "float1.png", "banner1.png", "ad9001.png", "ad9002.png"}) {
            uploads.put(name, Base64.getDecoder().decode(PNG));
        }
        uploads.put("ad9001.mp4", new byte[16]);
        uploads.put("ad9002.mp4", new byte[16]);

        JsonObject popup = new JsonObject();
        popup.addProperty("id", "1");
        popup.addProperty("title", "限时充值返利");
        popup.addProperty("icon", "{base}uploads/popup1.png");
        popup.add("actobj", jump(2, "充值返利", "{base}html/rebate.html"));
        popup.addProperty("type", 0);
        popups.add(popup);

        JsonObject floatButton = new JsonObject();
        floatButton.addProperty("id", "float1");
        floatButton.addProperty("act_img", "{base}uploads/float1.png");
        floatButton.addProperty("label", "新游推荐");
        floatButton.add("actobj", jump(2, "新游推荐", "{base}html/newgame.html"));
        JsonObject noticeBanner = new JsonObject();
        noticeBanner.addProperty("id", "banner1");
        noticeBanner.addProperty("act_img", "{base}uploads/banner1.png");
        noticeBanner.addProperty("label", "开服活动");
        noticeBanner.add("actobj", jump(23, "开服活动", ""));
        JsonArray banners = new JsonArray();
        for (Object[] slot : new Object[][]{{11, floatButton}, {3, noticeBanner}}) {
            JsonObject item = new JsonObject();
            item.addProperty("type", (int) slot[0]);
            JsonArray list = new JsonArray();
            list.add((JsonObject) slot[1]);
            item.add("list", list);
            banners.add(item);
        }
        promotion.add("banner", banners);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", "notice1");
        notice.addProperty("label", "全服双倍经验活动进行中，今晚24点结束");
        notice.addProperty("show_first", 1);
        notice.addProperty("show_minute", 10);
        notice.addProperty("show_max_times", 3);
        notice.addProperty("srcoll_max_times", 2);
        notice.addProperty("btn_lable", "去看看");
        notice.add("actobj", jump(23, "游戏活动", ""));
        JsonObject label = new JsonObject();
        label.addProperty("type", 4);
        JsonArray notices = new JsonArray();
        notices.add(notice);
        label.add("list", notices);
        JsonArray labels = new JsonArray();
        labels.add(label);
        promotion.add("label", labels);

        JsonObject text = new JsonObject();
        text.addProperty("msgtype", 1);
        text.addProperty("msgid", 1);
        text.addProperty("versioncode", 1);
        text.addProperty("time", now());
        text.addProperty("showtype", 1);
        text.addProperty("isforce", 0);
        text.addProperty("title", "维护公告");
        text.addProperty("content", "本周四 6:00-8:00 停服维护，维护期间无法登录。");
        pushes.add(text);
        JsonObject update = new JsonObject();
        update.addProperty("msgtype", 3);
        update.addProperty("msgid", 2);
        update.addProperty("time", now());
        update.addProperty("showtype", 1);
        update.addProperty("isforce", 0);
        update.addProperty("title", "发现新版本 1.1.0");
        update.addProperty("content", "1. 新增公会玩法<br>2. 修复已知问题");
        update.addProperty("name", "example-game");
        update.addProperty("versioncode", 110);
        update.addProperty("versionname", "1.1.0");
        update.addProperty("packagename", "com.brivivia.example");
        update.addProperty("filesize", 16);
        update.addProperty("downloadurl", "{base}uploads/example-game-1.1.0.apk");
        pushes.add(update);
        uploads.put("example-game-1.1.0.apk", new byte[]{0x50, 0x4B, 0x03, 0x04, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

        // the ads (835) are the catalog's apps, each with a video and its covers
        for (JsonObject app : apps) {
            String id = str(app, "appid");
            JsonObject media = new JsonObject();
            media.addProperty("type", "video");
            media.addProperty("media_source", "{base}uploads/ad" + id + ".mp4");
            media.addProperty("media_thumb_l", "{base}uploads/ad" + id + ".png");
            media.addProperty("media_thumb_h", "{base}uploads/ad" + id + ".png");
            media.addProperty("imgurl", "{base}uploads/ad" + id + ".png");
            JsonArray imgs = new JsonArray();
            imgs.add(media);
            app.add("imglist", imgs);
        }
    }

    /** A 1x1 PNG, the stand-in's image for popups, banners and ad covers. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000L));
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private String token() {
        return hex(16);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * RSA/ECB/PKCS1Padding with the private key, 128-byte blocks of Base64 (line breaks allowed).
     * A value that is not such a cipher text is refused when strict (passwords, codes), else taken
     * as plain text (names and phones are sent plain when the SDK runs inside the app).
     */
    private String decrypt(String value, boolean strict) {
        if (value.isEmpty()) {
            return value;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(value);
            if (bytes.length == 0 || bytes.length % RSA_BLOCK != 0) {
                throw new IllegalArgumentException("not RSA blocks");
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bytes.length; i += RSA_BLOCK) {
                out.write(cipher.doFinal(bytes, i, RSA_BLOCK));
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            if (strict) {
                throw new Refusal(CODE_FAIL, "参数解密失败");
            }
            return value;
        }
    }

    /** RSA/ECB/PKCS1Padding with the private key, in 117-byte chunks, Base64: the client decrypts with the public key. */
    private String encrypt(String value) {
        try {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bytes.length; i += RSA_CHUNK) {
                out.write(cipher.doFinal(bytes, i, Math.min(RSA_CHUNK, bytes.length - i)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
