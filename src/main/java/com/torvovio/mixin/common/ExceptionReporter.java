/*
 * Sends one error report to a server on a new background thread, so the caller is not blocked. A
 * JSON holding the exception type, stack trace and extra info is nested inside a request body with
 * device and order details. A random session key is encrypted into the nonceStr header, a
 * signature of the plain body is added, and the body itself is encrypted with that key.
 * SDKConfig.signType picks the scheme: "1" uses RSA with AES, "2" uses SM2 with SM4. The post is
 * retried up to SDKConfig.queryTimes times until the decrypted reply carries resp_code SUCCESS.
 */
package com.torvovio.mixin.common;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.torvovio.core.SDKConfig;
import com.torvovio.core.enums.ExceptionType;
import com.torvovio.mixin.crypto.AesCipher;
import com.torvovio.mixin.crypto.RsaCipher;
import com.torvovio.mixin.crypto.Sm2Cipher;
import com.torvovio.mixin.crypto.Sm4Cipher;
import com.torvovio.mixin.http.HttpSender;
import com.torvovio.mixin.http.ServerResponse;
import com.torvovio.utils.NativeUtils;
import com.torvovio.utils.log.LogUtil;

import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReporter {
    public ExceptionReporter() {
    }

    /**
     * Returns at once. A null exception leaves out the stack trace and an empty otherInfo leaves
     * out that field, but exceptionType must be non-null.
     */
    public static void reportException(final String orderNumber, final ExceptionType exceptionType, final Exception exception, final String otherInfo) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                String exceptionInfo = "";
                JSONObject exception1 = new JSONObject();

                try {
                    // A JSONException here skips the remaining puts, so the report may lack the
                    // stack trace or otherInfo, yet it is still sent.
                    exception1.put("exceptionType", exceptionType.getExceptionType());
                    if (exception != null) {
                        exception1.put("exceptionInfo", Log.getStackTraceString(exception));
                    }

                    if (!StringUtils.isEmpty(otherInfo)) {
                        exception1.put("otherInfo", otherInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LogUtil.info("exceptionInfo:%s", new Object[]{exception1.toString()});
                // The error JSON is sent as a string value, so it arrives escaped inside
                // exceptionInfo rather than as a nested object.
                exceptionInfo = exception1.toString();
                String orderNo = orderNumber;
                LogUtil.debug("", orderNo);
                String data = "";
                JSONObject requestBody = new JSONObject();

                try {
                    requestBody.put("pluginVersion", "1.0.4");
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("");
                    String timestamp = dateFormat.format(date);
                    requestBody.put("timestamp", timestamp);
                    requestBody.put("OSType", "Android");
                    requestBody.put("method", "trade.app.exception");
                    // Manufacturer and model are joined with a pipe; for example, manufacturer M
                    // and model X1 give "M|X1".
                    requestBody.put("deviceName", Build.MANUFACTURER + '|' + Build.MODEL);
                    requestBody.put("deviceInfo", Build.VERSION.RELEASE);
                    requestBody.put("exceptionInfo", exceptionInfo);
                    requestBody.put("orderNo", orderNo);
                    requestBody.put("version", "1.0.0");
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.error(data, e.getMessage());
                }

                LogUtil.debug(data, requestBody.toString());
                // A new random key is made for each report. With any other signType none of the
                // branches below run, so no headers are set and requestBody1 keeps its initial
                // value.
                String sessionKey = "";
                if ("1".equals(SDKConfig.signType)) {
                    sessionKey = AesCipher.randomToken();
                } else if ("2".equals(SDKConfig.signType)) {
                    sessionKey = Sm4Cipher.randomToken();
                }

                HashMap headers = new HashMap<>();

                try {
                    // The signature covers the plaintext JSON, while the session key travels
                    // encrypted. Base64 flag 2 is NO_WRAP, which keeps each header value on one
                    // line.
                    if ("1".equals(SDKConfig.signType)) {
                        byte[] encryptedKey = RsaCipher.rsaEncrypt(sessionKey.getBytes(), false);
                        byte[] sign = RsaCipher.rsaSign(requestBody.toString().getBytes(Charset.defaultCharset()), false);
                        headers.put("nonceStr", Base64.encodeToString(encryptedKey, 2));
                        headers.put("signature", Base64.encodeToString(sign, 2));
                    } else if ("2".equals(SDKConfig.signType)) {
                        headers.put("nonceStr", Sm2Cipher.sm2Encrypt(sessionKey));
                        headers.put("signature", Sm2Cipher.sm2Sign(requestBody.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error(data, e.getMessage());
                }

                String requestBody1 = "";

                try {
                    // The body is encrypted with the same session key that was placed in nonceStr,
                    // which ties the body to that header.
                    if ("1".equals(SDKConfig.signType)) {
                        sessionKey.getBytes();
                        requestBody1 = AesCipher.aesEncrypt(requestBody.toString(), sessionKey);
                    } else if ("2".equals(SDKConfig.signType)) {
                        requestBody1 = Sm4Cipher.sm4Encrypt(sessionKey, requestBody.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error(data, e.getMessage());
                }

                // Each attempt rebuilds the URL from the current serverEnv plus a suffix and looks
                // it up through NativeUtils. Failed attempts wait 500 ms, and the thread just ends
                // once queryTimes attempts are used up.
                for (int i = 0; i < SDKConfig.queryTimes; ++i) {
                    int nativeStatus = NativeUtils.status;
                    LogUtil.debug(data, SDKConfig.serverEnv);
                    String url = NativeUtils.getContent(SDKConfig.serverEnv + "_SERVER_EXCEPTION_URL");
                    ServerResponse response = HttpSender.post(url, headers, requestBody1);
                    LogUtil.debug(data, new String(response.body));
                    LogUtil.debug(data, new String(response.body));
                    if (0 != response.statusCode) {
                        ExceptionReporter.delay(500);
                    } else {
                        String body = "";
                        if (null == response.body) {
                            body = "";
                        } else {
                            body = new String(response.body);
                            // The server's own key comes back in the nonceStr response header.
                            // Without that header, the body is parsed as it was received.
                            String nonce = response.headers.get("nonceStr");
                            if (!StringUtils.isBlank(nonce)) {
                                try {
                                    if ("1".equals(SDKConfig.signType)) {
                                        byte[] nonceBytes = nonce.getBytes();
                                        PrivateKey privateKey = RsaCipher.privateKey;
                                        byte[] key = Base64.decode(nonceBytes, 2);
                                        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                        // Mode 2 is Cipher.DECRYPT_MODE: the client's RSA private
                                        // key recovers the AES key that the server chose.
                                        cipher.init(2, RsaCipher.privateKey);
                                        key = cipher.doFinal(key);
                                        String AesKey = new String(key);
                                        body = AesCipher.aesDecrypt(body, AesKey);
                                        LogUtil.print(data + body);
                                    } else if ("2".equals(SDKConfig.signType)) {
                                        String responseKey = Sm2Cipher.sm2Decrypt(nonce);
                                        body = Sm4Cipher.sm4Decrypt(responseKey, body);
                                        LogUtil.print(data + body);
                                    } else {
                                        // An unknown signType blanks the body, which leads to the
                                        // blank-body retry below.
                                        body = "";
                                    }
                                } catch (Exception e) {
                                    // A decryption failure leaves body as the raw response text,
                                    // which is then still parsed as JSON.
                                    LogUtil.print(data + body);
                                    LogUtil.print(data + e.getMessage());
                                }
                            }
                        }

                        if (StringUtils.isBlank(body)) {
                            ExceptionReporter.delay(500);
                        } else {
                            try {
                                JSONObject json = new JSONObject(body);
                                // getString throws JSONException when either field is missing.
                                // That path logs and moves to the next attempt without the 500 ms
                                // wait.
                                String resp_code = json.getString("resp_code");
                                String resp_msg = json.getString("resp_msg");
                                // Only an exact "SUCCESS" ends the thread early; any other code
                                // waits and tries again.
                                if ("SUCCESS".equals(resp_code)) {
                                    LogUtil.info("异常信息上报成功：%s", new Object[]{exceptionInfo});
                                    return;
                                }

                                ExceptionReporter.delay(500);
                                LogUtil.print(data + resp_code + resp_msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.error(data, e.getMessage());
                            }
                        }
                    }
                }

            }
        })).start();
    }

    /**
     * Sleeps the calling thread. An interrupt is logged and swallowed, so the interrupt flag stays
     * cleared and the caller carries on at once.
     */
    public static void delay(int ms) {
        try {
            Thread.sleep((long) ms);
        } catch (InterruptedException e) {
            LogUtil.warn("延迟时间方法异常");
        }

    }
}
