/*
 * Static facade that drives the input engine by reflection: the engine's core class and its nested
 * listener interface are loaded through the base SDK's class loader for the input feature and
 * cached in static fields. Each engine call looks up a static method on that class by name and
 * invokes it, logging and swallowing any failure. Initialisation, session id and privacy consent
 * go straight to the base SDK. The provider reads the enable flag at startup to decide whether the
 * feature is loaded.
 */
package com.fenvedor.android.input.sdk;

import android.webkit.WebView;

import com.fenvedor.android.base.sdk.YTBaseSdk;
import com.fenvedor.android.base.sdk.YTFeature;
import com.fenvedor.android.base.sdk.YTLog;

import java.lang.reflect.Proxy;

public class YTInputSdk {
    /**
     * Cached after the first successful load; it stays null and loading is retried on the next
     * call if it fails.
     */
    private static Class sdkClass;
    private static Class listenerClass;
    private static YTInputListener inputListener;

    /**
     * Defaults to true; the provider reads it at startup, so changing it afterwards does not undo
     * a load already done.
     */
    public static boolean enabled = true;

    private static ClassLoader getSdkClassLoader() {
        return YTBaseSdk.getClassLoader(YTFeature.Input);
    }

    /**
     * 给内置浏览器添加辅助功能
     * @param webView 内置浏览器控件
     *                内置的浏览器控件需要指定 WebViewClient ，所有需要设置的属性可以进行设置
     */
    public static void addInnerWebView(WebView webView) {
        try {
            // If the class could not be loaded, getSdkClass returns null and the resulting
            // exception is caught below like any reflection failure.
            getSdkClass().getDeclaredMethod("addInnerWebView", WebView.class).invoke(null, webView);
        } catch (Exception e) {
            e.printStackTrace();
            YTLog.d("addInnerWebView error:" + e.getMessage());
        }
    }

    private static Class getSdkClass() {
        if (sdkClass == null) {
            try {
                sdkClass = getSdkClassLoader().loadClass("com.fenvedor.android.input.core.InputSdk");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                YTLog.d("getSdkClass error:" + e.getMessage());
            }
        }
        return sdkClass;
    }

    private static Class getSdkListenerClass() {
        if (listenerClass == null) {
            try {
                listenerClass = getSdkClassLoader().loadClass("com.fenvedor.android.input.core.InputSdk$InputListener");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                YTLog.d("getSdkListenerClass error:" + e.getMessage());
            }
        }
        return listenerClass;
    }

    public static String getSessionId() {
        return YTBaseSdk.getSessionId();
    }

    public static void init(String key, String account, YTInputInitListener listener) {
        YTBaseSdk.auth(YTFeature.Input, key, account, new AuthListenerAdapter(listener));
    }

    /**
     * 是否启用Input功能
     */
    public static boolean isEnable() {
        return enabled;
    }

    /**
     * 设置是否启用Input功能
     *
     * @param enable true 启用引擎功能
     *               false 不启用引擎功能
     */
    public static void setEnable(boolean enable) {
        enabled = enable;
    }

    /**
     * 设置引擎加载时/加载完成时回调监听器。
     */
    public static void setInputListener(YTInputListener inputListener) {
        // Stored before registering, and the proxy reads this field at each call, so a later call
        // changes the target even for a proxy the engine already holds.
        YTInputSdk.inputListener = inputListener;

        try {
            getSdkClass().getDeclaredMethod("setInputListener", getSdkListenerClass())
                    .invoke(null, Proxy.newProxyInstance(getSdkClass().getClassLoader(), new Class[]{getSdkListenerClass()}, (proxy, method, args) -> {
                        if (method.getName().equals("onInputChange")) {
                            String script = (String) args[0];
                            YTInputListener current = YTInputSdk.inputListener;
                            if (current != null) {
                                return current.onInputChange(script);
                            }
                        } else if (method.getName().equals("onInputFinish")) {
                            String script = (String) args[0];
                            YTInputListener current = YTInputSdk.inputListener;
                            if (current != null) {
                                current.onInputFinish(script);
                            }
                        }
                        // With no listener set, or after onInputFinish, the first argument is
                        // returned as is, so onInputChange passes the script through unchanged.
                        return args[0];
                    }));
        } catch (Exception e) {
            e.printStackTrace();
            YTLog.d("setInputListener error:" + e.getMessage());
        }
    }

    public static void setPrivacyAgree(boolean agree) {
        YTBaseSdk.setPrivacyAgree(YTFeature.Input, agree);
    }

    /**
     * 开启引擎功能
     */
    public static void start() {
        try {
            getSdkClass().getDeclaredMethod("start").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            YTLog.d("start error:" + e.getMessage());
        }
    }

    /**
     * 停止引擎功能
     */
    public static void stop() {
        try {
            getSdkClass().getDeclaredMethod("stop").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            YTLog.d("stop error:" + e.getMessage());
        }
    }
}
