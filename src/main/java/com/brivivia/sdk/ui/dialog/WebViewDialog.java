/*
 * Shows a web page inside a centred BaseDialog sized to a fraction of the screen, with a title bar
 * and a close button. onCreate sizes the window and calls setupViews, which binds the views,
 * registers the web view with YTInputSdk, configures WebSettings and loads url. loadUrl appends
 * the common request parameters when isOwnPage accepts the host. UrlOverrideClient sends every
 * http(s) link back through loadUrl, so followed links get the same treatment. TitleChromeClient
 * fills pageTitle from the page only when no title was given.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.data.remote.ApiEnvironment;
import com.fenvedor.android.input.sdk.YTInputSdk;

import java.net.URI;

public class WebViewDialog extends BaseDialog {
    public ImageView closeButton;
    public ProgressBar progressBar;
    public TextView titleView;
    public String pageTitle;
    public String url;
    public WebView webView;

    /**
     * str is the start URL and str2 the initial title, and either may be empty.
     */
    public WebViewDialog(Context context, String str, String str2) {
        super(context);
        this.url = str;
        this.pageTitle = str2;
    }

    /**
     * Static bridges used by the inner client classes.
     */
    public static void navigateTo(WebViewDialog webViewDialog, String str) {
        webViewDialog.loadUrl(str);
    }

    public static String setTitleFromPage(WebViewDialog webViewDialog, String str) {
        webViewDialog.pageTitle = str;
        return str;
    }

    public static String getPageTitle(WebViewDialog webViewDialog) {
        return webViewDialog.pageTitle;
    }

    /**
     * Needs titleView, which setupViews binds, so it works only after onCreate.
     */
    @Override
    public void setTitle(String str) {
        this.pageTitle = str;
        this.titleView.setText(str);
    }

    /**
     * Does nothing before setupViews binds webView or for an empty URL. The plain URL is stored in
     * url, so parameters are not added twice when the same URL is loaded again.
     */
    public final void loadUrl(String str) {
        if (TextUtils.isEmpty(str) || this.webView == null) {
            return;
        }
        this.url = str;
        String loadUrl = str;
        // Own pages get the common request parameters appended
        if (isOwnPage(str)) {
            // The flag passed to buildQuery is true only when url contains no '?'.
            loadUrl = this.url + BaseRequestPackage.buildQuery(!this.url.contains("?"), BaseRequestPackage.getCommonParams());
        }
        this.webView.loadUrl(loadUrl);
    }

    private static boolean isOwnPage(String str) {
        try {
            URI uri = new URI(str);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return false;
            }
            scheme = scheme.toLowerCase();
            if (!scheme.equals("http") && !scheme.equals("https")) {
                return false;
            }
            host = host.toLowerCase();
            String portal = "sdk-portal.example".toLowerCase();
            if (host.equals(portal) || host.endsWith("." + portal)) {
                return true;
            }
            // An explicit port stays in the comparison, so a URL with port 8080 matches only a
            // unionHost of the form host:8080.
            String hostAndPort = uri.getPort() == -1 ? host : host + ":" + uri.getPort();
            return hostAndPort.equals(ApiEnvironment.unionHost.toLowerCase());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this.context, ResourceUtil.LayoutRes.webViewDialog, null);
    }

    public final void setupViews() {
        this.titleView = (TextView) findViewById(ResourceUtil.IdRes.titleText);
        this.closeButton = (ImageView) findViewById(ResourceUtil.IdRes.webCloseButton);
        WebView webView = (WebView) findViewById(ResourceUtil.IdRes.webView);
        this.webView = webView;
        // 0 is LAYER_TYPE_NONE, so the web view gets no extra hardware or software layer.
        webView.setLayerType(0, null);
        this.titleView.setText(this.pageTitle);
        YTInputSdk.addInnerWebView(this.webView);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewDialog.this.dismiss();
            }
        });
        configureWebView();
        loadUrl(this.url);
    }

    public final void configureWebView() {
        this.webView.setWebChromeClient(new TitleChromeClient());
        this.webView.setWebViewClient(new UrlOverrideClient());
        this.webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = this.webView.getSettings();
        // Text is rendered at 80 percent of its normal size.
        settings.setTextZoom(80);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // When online, -1 is LOAD_DEFAULT; offline, 1 is LOAD_CACHE_ELSE_NETWORK, so pages fall
        // back to the cache.
        if (NetWorkUtil.isNetworkAvailable()) {
            settings.setCacheMode(-1);
        } else {
            settings.setCacheMode(1);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                settings.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AbstractMethodError e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int i = displayMetrics.widthPixels;
        int i2 = displayMetrics.heightPixels;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Landscape (width greater than height) uses 40% of the width and 90% of the height, and
        // portrait uses 80% by 60%. For example, a 1080x2340 portrait screen gives an 864x1404
        // window, centred by gravity 17.
        if (i > i2) {
            attributes.width = (int) (i * 0.4d);
            attributes.height = (int) (i2 * 0.9d);
        } else {
            attributes.width = (int) (i * 0.8d);
            attributes.height = (int) (i2 * 0.6d);
        }
        attributes.gravity = 17;
        window.setAttributes(attributes);
        setupViews();
        // setupViews has already loaded url by this point, and this call refreshes the bar text
        // from pageTitle.
        setTitle(this.pageTitle);
    }

    /**
     * A title passed to the constructor is kept, and a page's title is used only while pageTitle
     * is empty. The bar is refreshed on every received title.
     */
    public class TitleChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
            if (!TextUtils.isEmpty(str) && TextUtils.isEmpty(WebViewDialog.getPageTitle(WebViewDialog.this))) {
                WebViewDialog.setTitleFromPage(WebViewDialog.this, str);
            }
            WebViewDialog webViewDialog = WebViewDialog.this;
            webViewDialog.setTitle(WebViewDialog.getPageTitle(webViewDialog));
        }
    }

    /**
     * http and https links go through loadUrl so own pages get their parameters. Returning false
     * for other schemes leaves them to the WebView's default handling.
     */
    public class UrlOverrideClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            if (str.toLowerCase().startsWith("http") || str.toLowerCase().startsWith("https")) {
                WebViewDialog.navigateTo(WebViewDialog.this, str);
                return true;
            }
            return false;
        }
    }
}
