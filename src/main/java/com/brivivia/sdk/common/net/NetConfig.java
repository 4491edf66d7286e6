/*
 * Holds a process-wide provider of common request parameters and of the sign for the params text,
 * falling back to an empty map and "" when none is set. buildQuery turns a map into a query
 * string.
 */
package com.brivivia.sdk.common.net;

import android.util.ArrayMap;

import com.brivivia.sdk.common.net.other.CommonParams;

import java.util.Map;
import java.util.Set;

/**
 * @description: 网络请求配置
 */
public class NetConfig {

    public static ParamProvider provider;

    static {
        // Calls CommonParams.register once, when NetConfig is first loaded.
        CommonParams.register();
    }

    // 提供公共请求参数及参数签名
    public interface ParamProvider {
        Map<String, Object> getCommonParams();

        String getParam(String params);
    }

    public static void setProvider(ParamProvider provider) {
        NetConfig.provider = provider;
    }

    public static Map<String, Object> getCommonParams() {
        return provider != null ? provider.getCommonParams() : new ArrayMap<String, Object>();
    }

    public static String getParam(String params) {
        return provider != null ? provider.getParam(params) : "";
    }

    /**
     * Joins key=value pairs in map order without encoding, e.g. {a:1,b:2} gives "?a=1&b=2" with
     * true and "&a=1&b=2" with false, after the trailing '&' is removed. A null or empty map gives
     * "".
     */
    public static String buildQuery(boolean isFirstQuestionMark, Map<String, Object> paramsMap) {
        if (paramsMap == null || paramsMap.size() <= 0) {
            return "";
        }

        StringBuilder params = new StringBuilder();
        params.append(isFirstQuestionMark ? "?" : "&");
        Set<String> key = paramsMap.keySet();

        for (String s : key) {
            params.append(s).append("=").append(paramsMap.get(s)).append("&");
        }

        params.deleteCharAt(params.length() - 1);
        return params.toString();
    }

}
