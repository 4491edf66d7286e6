/*
 * Applies a text zoom percentage to a WebView by posting to a Handler on the main Looper, so it
 * can be called from any thread. Zero or negative values and a null WebView are ignored, and any
 * exception is logged rather than thrown.
 */
package com.brivivia.sdk.common.helper;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.brivivia.framework.debug.LogUtil;

public class WebViewTextZoomHelper {
    private static final String LOG_TAG = "WebJavascriptCommonHelper";

    public static void setTextZoom2(final WebView webView, final int textZoom) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (textZoom > 0) {
                        if (webView != null && webView.getSettings() != null) {
                            webView.getSettings().setTextZoom(textZoom);
                            LogUtil.d(LOG_TAG, "setTextZoom = "+textZoom);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(LOG_TAG, "setTextZoom异常 textZoom = "+textZoom+",e="+e.getMessage());
                }
            }
        });
    }

}
