package com.brivivia.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Register, log in, and a wrong password refused, over the wire as the client's request packages build it. */
public class PlatformServerWireTest {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2MaKrSSi5i8VPg0fc3itVS3Y+CB7exIwoyJbJDN6fBvh/XH/JBq4iIO2HnC8kHwISPdjrDPPRIkpOhkWhkAJnNDCRaP8SPr1RKICWok+ODakZkDRUBh8M59CvmoxvpuIzcPpz6LEijCPZ0RZHhCKVA9fE9ew23FO0ONGpEeeX7wIDAQAB";
    private static final String APP_KEY = "wire-test-key";
    private static PlatformServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = PlatformServer.start(0, APP_KEY);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String rsa(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** GET base?platform=1&appid=..&channelid=..&params=..&sign=md5(appKey+appid+channelid+params). */
    private static String call(String params, String appKey) throws Exception {
        String sign = PlatformServer.md5(appKey + "1001" + "7" + params);
        URL url = new URL("http://" + server.getHostAndPort() + "/?platform=1&appid=1001&channelid=7&deviceinfo=eyJ+Ijo=&params="
                + URLEncoder.encode(params, "UTF-8") + "&sign=" + sign);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonArray batch(int cmd, String username, String password, String extra) throws Exception {
        String params = "[{\"cmd\":" + cmd + ",\"username\":\"" + username + "\",\"password\":\"" + rsa(password) + "\"" + extra
                + "},{\"cmd\":802,\"username\":\"" + username + "\"},{\"cmd\":208}]";
        return JsonParser.parseString(call(params, APP_KEY)).getAsJsonArray();
    }

    @Test
    public void registerThenLoginThenWrongPasswordRefused() throws Exception {
        JsonArray registered = batch(104, "wireuser", "secret1", ",\"name\":\"张三\",\"idcard\":\"11010119900307123X\"");
        assertEquals(3, registered.size());
        JsonObject reg = registered.get(0).getAsJsonObject();
        assertEquals(1, reg.get("code").getAsInt());
        assertEquals(1, reg.getAsJsonObject("data").get("isreg").getAsInt());
        assertEquals(1, registered.get(2).getAsJsonObject().get("coinstate").getAsInt());

        assertEquals("该账号已被注册", batch(104, "wireuser", "other12", "").get(0).getAsJsonObject().get("message").getAsString());

        JsonObject login = batch(102, "wireuser", "secret1", "").get(0).getAsJsonObject();
        assertEquals(1, login.get("code").getAsInt());
        String token = login.getAsJsonObject("data").get("token").getAsString();
        assertNotEquals(reg.getAsJsonObject("data").get("token").getAsString(), token);

        JsonObject wrong = batch(102, "wireuser", "secret2", "").get(0).getAsJsonObject();
        assertEquals(0, wrong.get("code").getAsInt());
        assertEquals("账号或密码错误", wrong.get("message").getAsString());

        // token auto-login with the issued token, then with a stale one
        String tokenLogin = "[{\"cmd\":103,\"username\":\"wireuser\",\"token\":\"" + rsa(token) + "\"}]";
        assertEquals(1, JsonParser.parseString(call(tokenLogin, APP_KEY)).getAsJsonArray().get(0).getAsJsonObject().get("code").getAsInt());
        String stale = "[{\"cmd\":103,\"username\":\"wireuser\",\"token\":\"" + rsa("stale") + "\"}]";
        assertEquals(200011, JsonParser.parseString(call(stale, APP_KEY)).getAsJsonArray().get(0).getAsJsonObject().get("code").getAsInt());

        // a request signed with another key is refused as a whole
        assertEquals("签名错误", JsonParser.parseString(call(tokenLogin, "other")).getAsJsonObject().get("message").getAsString());
    }
}
