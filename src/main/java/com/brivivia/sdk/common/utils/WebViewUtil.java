/*
 * Configures, loads and tears down WebViews for the SDK. configureWebView installs logging clients
 * and enables JavaScript, DOM storage and a database path. It picks the cache mode from
 * connectivity, turns on contents debugging only for debuggable apps, and rewrites the user agent
 * with an SDK suffix. LogWebViewClient keeps http(s) navigation in the same view. Other schemes
 * are handed to external apps or PayJumpHelper, and the WebView is destroyed when they are not
 * handled there. openUrlInNewWebView builds a view on the main thread, registers it with
 * YTInputSdk, configures it and loads the URL.
 */
package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.pay.helper.PayJumpHelper;
import com.fenvedor.android.input.sdk.YTInputSdk;

/**
 * WebView 工具类
 */
public class WebViewUtil {

    public static final String TAG = "NoPageWebViewUtil";

    /**
     * setupWebView and releaseWebView are plain aliases of configureWebView and destroyWebView.
     */
    public static void setupWebView(WebView webView) {
        configureWebView(webView);
    }

    public static void releaseWebView(WebView webView) {
        destroyWebView(webView);
    }

    /**
     * Detaches the view from its parent and clears listeners and clients first, so no callbacks
     * reach this class during teardown. about:blank replaces the current page, and destroy runs
     * last. The view must not be used afterwards. Any exception is swallowed, so teardown can stop
     * partway.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.setOnTouchListener(null);
                webView.setOnKeyListener(null);
                webView.setOnFocusChangeListener(null);
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.loadUrl("about:blank");
                webView.onPause();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
            } catch (Exception e) {
            }
        }
    }

    public static void configureWebView(WebView webView) {

        if (webView == null) {
            return;
        }

        webView.setWebChromeClient(new LogWebChromeClient());
        webView.setWebViewClient(new LogWebViewClient());

        //隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= 19) {
            // FLAG_DEBUGGABLE comes from the host app's ApplicationInfo.
            // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the
            // process, not just this one.
            WebView.setWebContentsDebuggingEnabled(
                    (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        //允许第三方 Cookie
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookie acceptance is set per WebView and is only available from API 21.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");


        //设置视图的初始大小和布局
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //UA 改为 Mobile Safari，并追加 SDK 标识
        String originUserAgent = settings.getUserAgentString();
        // replaceAll is applied only when "Mobile Safari" is absent, so a second configure does
        // not double it. Example: "... Chrome Safari/x" becomes "... Chrome Mobile Safari/x".
        if (!TextUtils.isEmpty(originUserAgent) && !originUserAgent.contains("Mobile Safari")) {
            originUserAgent = originUserAgent.replaceAll("Safari", "Mobile Safari");
        }

        // The suffix is appended unconditionally, even to an empty user agent. It holds
        // SdkUtils.getHelperInt() and getApkChannelId() separated by slashes after a fixed prefix.
        originUserAgent += "|BTGO/1/" + SdkUtils.getHelperInt() + "/" +
                SdkUtils.getApkChannelId();

        settings.setUserAgentString(originUserAgent);

        try {
            settings.setDatabaseEnabled(true);
            // getDir creates the private "database" directory if needed; any failure is printed
            // and configuration continues.
            settings.setDatabasePath(FwManager.getContext().getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }


        settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= 19 ? true : false);
        settings.setDomStorageEnabled(true);
        // The cache mode is chosen once, here. A later change in connectivity does not update it.
        if (NetWorkUtil.isNetworkAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            try {
                settings.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "mode:" + webView.getSettings().getCacheMode());
    }

    public static void loadUrl(WebView webView, String url) {
        loadUrlIfValid(webView, url);
    }

    public static void loadUrlIfValid(WebView webView, String url) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Only logs; each override calls super so default behaviour is kept.
     */
    public static class LogWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.d(TAG, "newProgress:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.d(TAG, "Title:" + title);
        }
    }

    public static class LogWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtil.d(TAG, "Loaded Url is " + webView.getUrl());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.d(TAG, "shouldOverrideUrlLoading url is " + url);
            if (TextUtils.isEmpty(url)) {
                // Returning false for an empty URL lets the WebView handle it itself.
                return false;
            }
            // Any URL starting with "http" in any case, which includes https, skips this block and
            // is loaded in place below. Everything else is treated as an app scheme.
            if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https")) {
                // Opens the external app with ACTION_VIEW and NEW_TASK. If no app handles it,
                // startActivity throws and a toast asks the user to install it. In every case,
                // including a null current activity, the WebView is destroyed and the navigation
                // consumed.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Activity activity = JumpHelper.getCurrentActivity();
                        if (activity != null) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        ToastUtil.show("未检测到支付宝客户端，请安装后重试。");
                    }
                    releaseWebView(webView);
                    return true;
                }
                // Same flow as the previous scheme branch, with its own toast text; the WebView is
                // always destroyed afterwards.
                if (url.startsWith("weixin:")) {
                    try {
                        Activity activity = JumpHelper.getCurrentActivity();
                        if (activity != null) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        ToastUtil.show("未检测到微信客户端，请安装后重试。");
                    }
                    releaseWebView(webView);
                    return true;
                }
                // Other schemes go to PayJumpHelper.jumpByScheme with an empty third argument. The
                // WebView survives only when that call completes; a null activity or an exception
                // falls through to destroying it.
                try {
                    Activity activity = JumpHelper.getCurrentActivity();
                    if (activity != null) {
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            PayJumpHelper.jumpByScheme(activity, uri, "");
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                releaseWebView(webView);
                return true;
            }
            // Loading the URL and returning true, instead of returning false, makes this same view
            // perform the navigation through loadUrlIfValid.
            loadUrl(webView, url);
            return true;
        }
    }

    public static void openUrlInNewWebView(String url) {
        // WebViews must be created and used on the main thread, hence the post to the main looper.
        // The view uses FwManager's context and is never added to a layout here, so it is freed
        // only through destroyWebView, for example after an app-scheme navigation.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebView currentWeb = new WebView(FwManager.getContext());
                YTInputSdk.addInnerWebView(currentWeb);
                setupWebView(currentWeb);
                loadUrl(currentWeb, url);
            }
        });
    }
}
