/*
 * Builds signed request URLs from device and app identifiers plus a small JSON payload, sends them
 * through HttpUtil on a single-thread executor with a six-second wait, and parses replies that may
 * be a JSON array (first element used) or a JSON object. checkAuth stores partnerId, and on a
 * code-1 reply the token for the feature goes into tokenMap; buildRequestUrl adds it to every
 * later request for that feature, so checkUpdate carries a token only after checkAuth has
 * succeeded. Failures reach the feature's OnAuthListener in checkAuth but are only logged in
 * checkUpdate. startTime is fixed on first use and shared by getTimestamp and getSessionId.
 */
package com.fenvedor.android.base.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvedor.android.base.sdk.YTBaseSdk;
import com.fenvedor.android.base.sdk.YTLog;
import com.fenvedor.android.base.sdk.listener.OnAuthListener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthApi {

    /**
     * Default endpoint; buildRequestUrl uses it only when PrefsStore has no value under
     * KEY_API_URL.
     */
    private static final String apiBaseUrl = "http://apisdk.sdkvendor.example";
    private static final String testApiBaseUrl = "http://tapisdk.sdkvendor.example";

    /**
     * Keys are feature ints autoboxed to Integer; a feature with no entry yields a null token, so
     * no token parameter is sent.
     */
    private static final Map tokenMap = new HashMap();

    /**
     * Zero means unset; whichever of getTimestamp or getSessionId runs first sets it, and it then
     * stays the same for the rest of the process.
     */
    private static long startTime;

    /**
     * Written by checkAuth and read by buildRequestUrl, so checkUpdate uses the partner id of the
     * most recent check; null or empty is sent as "0".
     */
    static public String partnerId;

    public static long getTimestamp() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        YTLog.d("ts:" + startTime);
        return startTime;
    }

    /**
     * Returns the download URL only when code is 1, data is present, isupdate is 1 and url is
     * non-empty; every other case returns null, including timeouts and parse errors, which are
     * only logged. The caller blocks for up to six seconds.
     */
    public static String checkUpdate(int feature, int pluginVc) {
        // pluginVc is formatted with %s, so for 12 the payload is
        // [{"i":"sdk/update","pluginvc":"12"}].
        String json = String.format("[{\"i\":\"%s\",\"pluginvc\":\"%s\"}]", "sdk/update", pluginVc);

        try {
            String requestUrl = buildRequestUrl(feature, json);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // request runs on a worker thread with a 6 second timeout
            Future<String> future = executor.submit(() -> HttpUtil.request(requestUrl));
            // After six seconds get throws TimeoutException, which the catch below turns into a
            // null return.
            String result = future.get(6, TimeUnit.SECONDS);
            executor.shutdown();

            YTLog.d("update url:" + requestUrl);
            YTLog.d("result:" + result);

            JSONObject resultJson;
            // A null result throws on trim and is caught, so the method returns null.
            if (result.trim().startsWith("[")) {
                JSONArray resultArrayJson = new JSONArray(result);
                resultJson = resultArrayJson.optJSONObject(0);
            } else if (result.trim().startsWith("{")) {
                resultJson = new JSONObject(result);
            } else {
                resultJson = null;
            }
            if (resultJson != null) {
                int code = resultJson.optInt("code");
                String message = resultJson.optString("message");

                // A missing code reads as 0 through optInt and counts as a failure.
                if (code != 1) {
                    YTLog.d("update code:" + code + ",message:" + message);
                } else {
                    JSONObject jsonObject = resultJson.optJSONObject("data");
                    if (jsonObject == null) {
                        return null;
                    }
                    int isUpdate = jsonObject.optInt("isupdate");
                    String url = jsonObject.optString("url");
                    YTLog.d("isupdate=" + isUpdate + ",url=" + url);

                    if (isUpdate == 1 && !TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
        } catch (Exception e) {
            YTLog.d("update error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Query order follows the LinkedHashMap from buildParams. Keys are appended raw and values are
     * URL-encoded as UTF-8, with null becoming empty: for example base?partnerid=0&platform=1&...
     * ending with json=...&sign=....
     */
    private static String buildRequestUrl(int feature, String json) throws Exception {
        String token = (String) tokenMap.get(feature);
        Map params = buildParams(partnerId, feature, json, token);
        String baseUrl = PrefsStore.getString2(PrefKeys.KEY_API_URL, apiBaseUrl);

        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        // buildParams always inserts entries, so this branch always runs for maps built here.
        if (!params.isEmpty()) {
            urlBuilder.append("?");
            boolean first = true;
            for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) params.entrySet()) {
                if (!first) {
                    urlBuilder.append("&");
                }
                first = false;
                String key = entry.getKey();
                Object value = entry.getValue();
                // URLEncoder turns spaces into '+' and percent-escapes the JSON braces, quotes and
                // colons.
                String encodedValue = URLEncoder.encode(value != null ? value.toString() : "", "UTF-8");
                urlBuilder.append(key).append("=").append(encodedValue);
            }
        }

        return urlBuilder.toString();
    }

    /**
     * Signs startTime concatenated with the uuid, so the id stays the same for the whole process
     * while the uuid is unchanged, and it shares its time base with the ts sent by checkAuth.
     */
    public static String getSessionId(Context context) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String sessionId = SignUtils.sign(startTime + DeviceIds.getUuid(context));
        YTLog.d("sessionId:" + sessionId);
        return sessionId;
    }

    /**
     * The signature covers partnerId, feature, deviceId and json after the "0" default is applied,
     * but not the token. For example partnerId "", feature 3, deviceId "abc" and json J sign the
     * string "03abcJ".
     */
    public static Map buildParams(String partnerId, int feature, String json, String token) throws Exception {
        Context context = YTBaseSdk.getContext();
        String deviceId = DeviceIds.getDeviceId(context);
        if (TextUtils.isEmpty(partnerId)) {
            partnerId = "0";
        }

        // Insertion order fixes the order of the query parameters.
        Map map = new java.util.LinkedHashMap();
        map.put("partnerid", partnerId);
        map.put("platform", 1);
        map.put("deviceid", deviceId);
        map.put("oaid", DeviceIds.getOaid(context));
        map.put("androidid", DeviceIds.getAndroidId(context));
        map.put("uuid", DeviceIds.getUuid(context));
        map.put("appname", AppInfo2.getAppName(context));
        map.put("package", AppInfo2.getPackageName(context));
        map.put("appvn", AppInfo2.getVersionName(context));
        map.put("appvc", AppInfo2.getVersionCode(context));
        map.put("certmd5", SignUtils.getCertMd5(context));
        map.put("certsha1", SignUtils.getCertSha1(context));
        map.put("osvn", android.os.Build.VERSION.RELEASE);
        map.put("osvc", android.os.Build.VERSION.SDK_INT);
        map.put("feature", feature);
        map.put("sdkvc", YTBaseSdk.getVersionCode());
        map.put("model", android.os.Build.MODEL);
        map.put("brand", android.os.Build.BRAND);
        map.put("nettype", NetworkTypeHelper.getNetworkType2(context));
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        map.put("json", json);
        map.put("sign", SignUtils.sign(partnerId + feature + deviceId + json));
        return map;
    }

    /**
     * sdk/check 接口
     */
    static public void checkAuth(String partnerId, int feature, String appKey) {
        // The partner id is stored before the URL is built, so this request and later checkUpdate
        // calls both use it. The method runs synchronously on the calling thread and blocks for up
        // to six seconds.
        AuthApi.partnerId = partnerId;
        // ts comes from getTimestamp, so every check in one process sends the same value.
        String json = String.format("[{\"i\":\"%s\",\"appkey\":\"%s\",\"ts\":\"%s\"}]", "sdk/check", appKey,
                getTimestamp());

        try {
            String requestUrl = buildRequestUrl(feature, json);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // request runs on a worker thread with a 6 second timeout
            Future<String> future = executor.submit(() -> HttpUtil.request(requestUrl));
            String result = future.get(6, TimeUnit.SECONDS);
            executor.shutdown();

            YTLog.d("check url:" + requestUrl);
            YTLog.d("result:" + result);

            JSONObject resultJson = null;
            if (result.trim().startsWith("[")) {
                JSONArray resultArrayJson = new JSONArray(result);
                resultJson = resultArrayJson.optJSONObject(0);
            } else if (result.trim().startsWith("{")) {
                resultJson = new JSONObject(result);
            }
            if (resultJson != null) {
                int code = resultJson.optInt("code");
                String message = resultJson.optString("message");
                // Non-1 codes, including a missing code, are reported to the listener as
                // "code:N,message:M".
                if (code != 1) {
                    String desc = "code:" + code + ",message:" + message;
                    YTLog.d(desc);
                    OnAuthListener onAuthListener = (OnAuthListener) YTBaseSdk.authListenerMap.get(feature);
                    if (onAuthListener != null) {
                        onAuthListener.onError(desc);
                    }
                } else {
                    JSONObject jsonObject = resultJson.optJSONObject("data");
                    // A success code with no data object returns quietly: no listener callback,
                    // and tokenMap is left unchanged.
                    if (jsonObject == null) {
                        return;
                    }
                    String token = jsonObject.optString("token");
                    String u = jsonObject.optString("u");
                    String d = jsonObject.optString("d");
                    // The token is cached before nativeRefresh, so any request for this feature
                    // that follows includes it.
                    tokenMap.put(feature, token);
                    YTBaseSdk.nativeRefresh(feature, token, DeviceIds.getUuid(YTBaseSdk.getContext()), DeviceIds.getDeviceId(YTBaseSdk.getContext()), u, d);
                    // The success callback goes to the main thread 500 ms later through
                    // AuthSuccessRunnable, not on the calling thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new AuthSuccessRunnable(feature), 500);
                }
            }
        } catch (Exception e) {
            // Timeouts, network failures and JSON errors all reach the listener with an "error:"
            // prefix.
            String desc = "error:" + e.getMessage();
            YTLog.d(desc);
            OnAuthListener onAuthListener = (OnAuthListener) YTBaseSdk.authListenerMap.get(feature);
            if (onAuthListener != null) {
                onAuthListener.onError(desc);
            }
        }
    }
}
