/*
 * Hosts a web page inside the SDK and lets its scripts call native features through a JavaScript
 * bridge registered as "BTGO". On creation the activity reads the URL and title from the intent
 * extras, configures the WebView, creates a main-thread handler and then loads the page, appending
 * common request parameters for matching hosts. Bridge methods are invoked off the UI thread, so
 * the ones that touch views either post to the main looper or send messages to the weak handler.
 * The web and chrome clients drive the progress bar, title and link routing, sharing the
 * loadFailed, titleBarHidden and destroyed flags with that handler.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.ImageUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OpenAppBoxDialogInfo;
import com.brivivia.sdk.common.helper.BoxJumpHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.WebViewTextZoomHelper;
import com.brivivia.sdk.common.pay.helper.PayJumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.EventPages;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.BitmapUtils;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ShareHelper;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.remote.ApiEnvironment;
import com.google.gson.Gson;
import com.fenvedor.android.input.sdk.YTInputSdk;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity with a title bar whose content is a single WebView plus a progress bar; it has no
 * presenter.
 */
public class GameWebActivity extends BaseTitleActivity {

    public static final String TAG = "GameWebActivity";

    public static final String KEY_URL = "web_url";

    public static final String KEY_TITLE = "title";

    /**
     * Intent extra that can turn off common-parameter appending; it defaults to true when absent.
     */
    public static final String KEY_NEED_APPEND_PARAMS = "need_append_common_params";

    /**
     * Message codes handled by WeakActivityHandler; each is sent from a client callback or a
     * bridge call and applied on the main thread.
     */
    public static final int MSG_LOAD_IMAGES = 0;
    public static final int MSG_SHOW_PROGRESS = 1;

    public static final int MSG_HIDE_PROGRESS = 2;
    public static final int MSG_EVAL_JS = 3;

    /**
     * Carries the requested visibility in arg1, where 0 hides the title bar and any other value
     * shows it.
     */
    public static final int MSG_TITLE_BAR = 4;

    public WebView webView;

    public ProgressBar progressBar;

    public Handler messageHandler;

    /**
     * Title from the intent, if one was given; when it is non-empty, titles reported by the page
     * never replace it.
     */
    public String pageTitle = "";

    /**
     * URL of the most recent load; loadUrl overwrites it on each navigation, so the host check
     * always tests the current page.
     */
    public String pageUrl = "";

    /**
     * Set once any main-frame load error is reported and never cleared, so every later page finish
     * only hides the progress bar.
     */
    public boolean loadFailed;

    /**
     * Set in onDestroy so queued or delayed handler messages are ignored after the WebView has
     * been destroyed.
     */
    public boolean destroyed;

    /**
     * True after the page asks to hide the title bar; it also keeps the progress bar from
     * reappearing on later loads.
     */
    public boolean titleBarHidden;
    public boolean appendCommonParams = true;

    /**
     * Missing extras leave the defaults in place: an empty URL, which makes loadUrl do nothing,
     * and appending turned on.
     */
    public final void readIntentExtras() {
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            pageUrl = data.getString(KEY_URL);
            appendCommonParams = data.getBoolean(KEY_NEED_APPEND_PARAMS, true);
            if (data.containsKey(KEY_TITLE)) {
                pageTitle = data.getString(KEY_TITLE);
            }
            LogUtil.d(TAG, "mUrl is " + pageUrl);
        }
    }

    /**
     * Order matters: the WebView must be configured and the handler created before loadUrl,
     * because loadUrl immediately sends MSG_SHOW_PROGRESS through messageHandler.
     */
    public final void initViews() {
        progressBar = (ProgressBar) findViewById(ResourceUtil.IdRes.progress_bar);
        webView = (WebView) findViewById(ResourceUtil.IdRes.web_view);
        YTInputSdk.addInnerWebView(webView);

        setupWebView();
        // Created on the main thread, so the handler is bound to the main looper and runs its
        // messages there.
        messageHandler = new WeakActivityHandler(this);
        loadUrl(pageUrl);
    }

    /**
     * True only when appending is enabled and the lower-cased current URL contains either the
     * fixed host text or the configured union host.
     */
    public final boolean shouldAppendCommonParams() {
        return appendCommonParams && (pageUrl.toLowerCase().contains("gamebox.example") || pageUrl.toLowerCase().contains(ApiEnvironment.unionHost.toLowerCase()));
    }

    /**
     * Installs the bridge and both clients, then tunes settings: JavaScript and DOM storage on, an
     * extended user agent, and a cache mode chosen from current connectivity.
     */
    public final void setupWebView() {
        webView.addJavascriptInterface(new GameWebActivity.JavaWebExternal(), "BTGO");
        webView.setWebChromeClient(new GameWebActivity.ProgressWebChromeClient());
        webView.setWebViewClient(new GameWebActivity.PageWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page content is enabled only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Appends a marker with the app version code and channel id to the existing user agent so
        // pages can identify the host app.
        settings.setUserAgentString(settings.getUserAgentString() + "|BTGO/1/" + SdkUtils.getHelperInt() + "/" + SdkUtils.getApkChannelId());
        try {
            settings.setDatabaseEnabled(true);
            String dbPath = this.getDir("database", 0).getAbsolutePath();
            settings.setDatabasePath(dbPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Below API 19 images start disabled and are turned on only after the page finishes,
        // through MSG_LOAD_IMAGES.
        boolean loadImages = Build.VERSION.SDK_INT >= 19;
        settings.setLoadsImagesAutomatically(loadImages);
        settings.setDomStorageEnabled(true);
        boolean isNetAvailable = NetWorkUtil.isNetworkAvailable();
        // With no network, cached content is served even if stale, falling back to the network
        // only when nothing is cached.
        if (isNetAvailable) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Any error from this call is only printed, so setup continues on WebView builds that do
        // not implement it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                settings.setSafeBrowsingEnabled(false);
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtil.d(TAG, "mode:" + webView.getSettings().getCacheMode());
    }

    public final void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Skipped while the title bar is hidden, so a page that asked for full-screen display never
     * shows the progress bar.
     */
    public void showProgressBar() {
        if (!titleBarHidden) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs 400 ms after a successful page finish; it re-enables image loading for the case where
     * setupWebView turned it off.
     */
    public final void hideProgressAndLoadImages() {
        progressBar.setVisibility(View.GONE);
        if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.activity_game_web;
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Returns an empty string if the framework context cannot supply the package name.
     */
    public final String getAppPackageName() {
        try {
            return FwManager.getContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void openInBrowser(String url) {
        SdkUtil.openWeChatUrlOrLink(url);
    }

    /**
     * Posted to the main looper because bridge calls arrive on a background thread.
     */
    public void openUrlInApp(String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JumpHelper.jumpLink(text);
            }
        });
    }

    /**
     * Accepts text that BitmapUtils decodes as Base64 or a URI, saves it as a timestamped JPEG and
     * shows a toast for the outcome; an empty input does nothing and shows no toast.
     */
    public final void saveImageToAlbum(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Bitmap bitmap = BitmapUtils.decodeBase64OrUri(text);
            if (bitmap != null) {
                String filePath = ImageUtil.saveImage(this, bitmap, "game_" + System.currentTimeMillis() + ".jpg");
                // An empty path from saveImage counts as failure, so the same failure toast is
                // shown as for an undecodable image or an exception.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtil.showToast("保存失败，请自行截图或者拍照保存");
                } else {
                    ToastUtil.showToast("保存成功，请到相册查看");
                }
            } else {
                ToastUtil.showToast("保存失败，请自行截图或者拍照保存");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("保存失败，请自行截图或者拍照保存");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history and leaves the activity only when there is no page to
        // return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // Placeholder title until the page or intent provides one.
        setTitleText("加载中");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before teardown so handler messages that arrive later are dropped; webView is
        // nulled, which loadUrl and goBackNow check.
        destroyed = true;
        if (webView != null) {
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Stores the title immediately but applies it on the UI thread, since the bridge calls this
     * from a background thread.
     */
    public void updateTitle(String title) {
        pageTitle = title;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitleText(pageTitle);
            }
        });
    }

    /**
     * Parses the dialog data, returning silently on a null result, marks any jump info with
     * setOpenBox(1) and shows the dialog. Its start and download buttons call back into page
     * script through MSG_EVAL_JS, so the page learns which button was pressed.
     */
    public final void showOpenAppBox(String jsonStr) {
        OpenAppBoxDialogInfo boxInfo = OpenAppBoxDialogInfo.parseFromJson(jsonStr);
        if (boxInfo == null) {
            return;
        }

        JumpInfo jumpInfo = boxInfo.getJumpInfo();
        if (jumpInfo != null) {
            jumpInfo.setOpenBox(1);
        }
        boxInfo.setJumpInfo(jumpInfo);

        BoxJumpHelper.showOpenBoxDialogSafe(boxInfo, new BoxJumpHelper.BoxDialogListener() {
            @Override
            public void onStart() {
                try {
                    Message msg = new Message();
                    msg.what = MSG_EVAL_JS;
                    msg.obj = "javascript:clickDialogOpenBox()";
                    messageHandler.sendMessage(msg);

                    LogUtil.d("IDownloadDialogClickListener", "onClickOpenBox 点击启动按钮");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownload() {
                try {
                    Message msg = new Message();
                    msg.what = MSG_EVAL_JS;
                    msg.obj = "javascript:clickDialogDownload()";
                    messageHandler.sendMessage(msg);

                    LogUtil.d("IDownloadDialogClickListener", "onClickDownload 点击下载按钮");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds the device JSON returned to page script by getDeviceInfo; if a put fails, an empty
     * string is returned in place of partial JSON.
     */
    public String buildDeviceInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", 1);//平台
            jsonObject.put("mid", SdkUtil.getDeviceFingerprint());
            jsonObject.put("imei", SdkUtils.getDeviceUniqueId());//设备识别码
            jsonObject.put("mac", SdkUtil.getMacAddress());//mac地址
            jsonObject.put("model", SdkUtils.getDeviceModel());//手机型号
            jsonObject.put("osvc", SdkUtils.getSdkVersion());//系统版本code
            jsonObject.put("osvn", SdkUtils.getOsVersion());//系统版本名称
            jsonObject.put("dm", SdkUtils.getScreenSizeString());//分辨率
            jsonObject.put("vc", SdkUtils.getHelperInt());//app版本code
            jsonObject.put("vn", SdkUtils.getHelperString());//app版本名称
            jsonObject.put("chl", SdkUtils.getApkChannelId());//渠道码

            return jsonObject.toString();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return "";
    }

    // Runs UI updates on the main thread while holding the activity only weakly
    public static class WeakActivityHandler extends Handler {
        /**
         * Weak reference, so pending messages such as the delayed image load do not keep a
         * finished activity in memory.
         */
        public WeakReference<GameWebActivity> activityRef;

        public WeakActivityHandler(GameWebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameWebActivity host = (GameWebActivity) this.activityRef.get();
            // Skips every message once the activity is collected or destroyed, which prevents
            // using the nulled webView after onDestroy.
            if (host != null && !host.destroyed) {
                // The literal 4 is MSG_TITLE_BAR; hiding the title bar also hides the progress
                // bar, while showing it leaves the progress bar unchanged.
                if (msg.what == 4) {
                    if (msg.arg1 == 0) {
                        host.progressBar.setVisibility(View.GONE);
                        host.titleBar.setVisibility(View.GONE);
                    } else {
                        host.titleBar.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == MSG_LOAD_IMAGES) {
                    host.hideProgressAndLoadImages();
                } else if (msg.what == MSG_SHOW_PROGRESS) {
                    host.showProgressBar();
                } else if (msg.what == MSG_HIDE_PROGRESS) {
                    host.hideProgressBar();
                } else if (msg.what == MSG_EVAL_JS) {
                    // Evaluates script by loading a javascript: URL, for example
                    // "javascript:clickDialogDownload()" from the open-box dialog.
                    host.webView.loadUrl((String) msg.obj);
                }
            }
        }
    }

    /**
     * Ignores empty URLs and any call after destroy. Matching URLs get the common parameters
     * appended, with a flag telling buildQuery whether the URL already has a query string, and the
     * progress bar is requested before the load starts.
     */
    public final void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && webView != null) {
            pageUrl = url;

            if (shouldAppendCommonParams()) {
                url = pageUrl + BaseRequestPackage.buildQuery(!pageUrl.contains("?"), BaseRequestPackage.getCommonParams());
            }

            messageHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            webView.loadUrl(url);
        }
    }

    /**
     * Object exposed to page script; every public annotated method is callable as BTGO.name(...)
     * and runs on a WebView binder thread, not the UI thread.
     */
    public class JavaWebExternal {
        public JavaWebExternal() {
        }

        @JavascriptInterface
        public void setTitle(String title) {
            LogUtil.d(TAG, "setTitle");
            updateTitle(title);
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            LogUtil.d(TAG, "callPhone");
            callPhone2(phone);
        }

        @JavascriptInterface
        public String getPageNamePath() {
            String ret = GameWebActivity.this.getPageNamePath();
            LogUtil.d(TAG, "getPageNamePath " + ret);
            return ret;
        }

        @JavascriptInterface
        public String getPageSourceLastName() {
            String ret = EventPages.getPageName(GameWebActivity.this.getPageSource());
            LogUtil.d(TAG, "getPageSourceLastName " + ret);
            return ret;
        }

        @JavascriptInterface
        public String getPageSource() {
            String ret = GameWebActivity.this.getPageSource();
            LogUtil.d(TAG, "getPageSource " + ret);
            return ret;
        }

        @JavascriptInterface
        public void setTextZoom(int zoom) {
            LogUtil.d(TAG, "setTextZoom " + zoom);
            // Called from the binder thread; WebViewTextZoomHelper receives the WebView directly.
            WebViewTextZoomHelper.setTextZoom2(webView, zoom);
        }

        @JavascriptInterface
        public void saveImage(String text) {
            LogUtil.d(TAG, "saveImage " + text);
            saveImageToAlbum(text);
        }

        @JavascriptInterface
        public void shareSingle(String jsonStr) {
            LogUtil.d(TAG, "shareSingle " + jsonStr);
            ShareHelper.shareInfo(jsonStr);
        }

        @JavascriptInterface
        public void finish() {
            LogUtil.d(TAG, "finish");
            closeActivity();
        }

        @JavascriptInterface
        public String getAppPkgName() {
            LogUtil.d(TAG, "getAppPkgName");
            return getAppPackageName();
        }

        @JavascriptInterface
        public void openBrowser(String text) {
            LogUtil.d(TAG, "openBrowser");
            openInBrowser(text);
        }

        @JavascriptInterface
        public String getUserInfo() {
            LogUtil.d(TAG, "getUserInfo");
            return getUserInfoJson();
        }

        @JavascriptInterface
        public void goBack() {
            LogUtil.d(TAG, "goBack");
            goBackInWebView();
        }

        @JavascriptInterface
        public boolean isRunInApp() {
            LogUtil.d(TAG, "isRunInApp");
            return isRunInApp2();
        }

        @JavascriptInterface
        public void jumpToNativePage(String jsonStr) {
            LogUtil.d(TAG, "jumpToNativePage：" + jsonStr);
            jumpToNativePage2(jsonStr);
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            LogUtil.d(TAG, "getDeviceInfo");
            return buildDeviceInfo();
        }

        @JavascriptInterface
        public void copyText(String text) {
            LogUtil.d(TAG, "copyText");
            copyTextToClipboard(text);
        }

        @JavascriptInterface
        public void openUrl(String url) {
            LogUtil.d(TAG, "openUrl");
            openUrlInApp(url);
        }

        @JavascriptInterface
        public void openApp(String pkgName) {
            LogUtil.d(TAG, "openApp");
            openApp2(pkgName);
        }

        @JavascriptInterface
        public void showTitle(int visible) {
            LogUtil.d(TAG, "setIsNav");
            // Forwards 0 to hide and any other value to show the title bar.
            setTitleBarVisible(visible);
        }

        @JavascriptInterface
        public void setScreenMode(int mode) {
            LogUtil.d(TAG, "setScreenMode");
            setScreenOrientation(mode);
        }

        @JavascriptInterface
        public String getCommonParam() {
            LogUtil.d(TAG, "getCommonParam");
            return getCommonParamsJson();
        }

        @JavascriptInterface
        public void showOpenAppDialog(String jsonStr) {
            LogUtil.d(TAG, "showOpenAppDialog " + jsonStr);
            showOpenAppBox(jsonStr);
        }

        @JavascriptInterface
        public int getNetType() {
            LogUtil.d(TAG, "getNetType");
            return getNetType2();
        }

        @JavascriptInterface
        public void showToast(String text) {
            LogUtil.d(TAG, "showToast");
            toast(text);
        }
    }

    /**
     * Maps the network type name to a code: "wifi" gives 1, "2G" 2, "3G" 3, "4G" 4; an empty or
     * unrecognised name, such as "5G", gives 0.
     */
    public int getNetType2() {
        int ret = 0;
        String netType = NetWorkUtil.getNetworkType();
        if (!TextUtils.isEmpty(netType)) {
            if ("wifi".equals(netType)) {
                ret = 1;
            } else if ("2G".equals(netType)) {
                ret = 2;
            } else if ("3G".equals(netType)) {
                ret = 3;
            } else if ("4G".equals(netType)) {
                ret = 4;
            }
        }

        return ret;
    }

    public void toast(String toastText) {
        showToast(toastText);
    }

    /**
     * Records the hidden state before queuing the view change, so a showProgressBar call made in
     * between already sees the new value.
     */
    public void setTitleBarVisible(int visible) {
        titleBarHidden = (visible == 0);
        Message msg = new Message();
        msg.what = MSG_TITLE_BAR;
        msg.arg1 = visible;
        messageHandler.sendMessage(msg);
    }

    /**
     * Returns the common parameters as a JSON string, or an empty string if building the object
     * fails.
     */
    public String getCommonParamsJson() {
        try {
            JSONObject jsonObject = new JSONObject(BaseRequestPackage.getCommonParams());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.d(TAG, "shouldOverrideUrlLoading url is " + url);
            if (!TextUtils.isEmpty(url)) {
                if (!url.toLowerCase().startsWith("http")) {
                    // Payment-app schemes open through an external VIEW intent; if no app handles
                    // it, a toast asks the user to install the client.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            GameWebActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            GameWebActivity.this.showToast("未检测到支付宝客户端，请安装后重试。");
                        }
                        return true;
                    }

                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        // Every other non-http scheme goes to PayJumpHelper and is consumed.
                        PayJumpHelper.jumpByScheme(GameWebActivity.this, uri, "");
                        return true;
                    }
                    return false;
                } else {
                    GameWebActivity.this.loadUrl(url);
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtil.d(TAG, "Loaded Url is " + webView.getUrl());
            // A successful finish hides the progress bar and loads images after a 400 ms delay; an
            // empty URL or an earlier main-frame error only hides the progress bar.
            if (!loadFailed && !TextUtils.isEmpty(url)) {
                messageHandler.sendEmptyMessageDelayed(MSG_LOAD_IMAGES, 400L);
            } else {
                messageHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError error) {
            super.onReceivedError(webView, req, error);
            if (error != null && Build.VERSION.SDK_INT >= 23) {
                LogUtil.d(TAG, "error " + error.getErrorCode() + "  " + error.getDescription() + "  isForMainFrame=" + req.isForMainFrame());
            }

            // Only main-frame errors count; failures of sub-resources such as images or scripts do
            // not mark the page as failed.
            if (req.isForMainFrame()) {
                loadFailed = true;
            }

        }
    }

    public class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            LogUtil.d(TAG, "newProgress:" + newProgress);
            // Progress runs 0 to 100 and fills the bar even while it is hidden.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            LogUtil.d(TAG, "Title:" + title);
            // The page's title is adopted only when none was set yet; setTitleText is then called
            // either way with the stored title.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(pageTitle)) {
                pageTitle = title;
            }

            setTitleText(pageTitle);
        }
    }

    public final boolean isRunInApp2() {
        return SdkUtil.isFromApp();
    }

    public final void goBackNow() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Unlike onBackPressed, this never finishes the activity when there is no history.
     */
    public void goBackInWebView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Mode 1 selects sensor landscape, mode 2 full sensor rotation, and any other value, including
     * 0, locks portrait.
     */
    public void setScreenOrientation(int mode) {
        int targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (mode == 1) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else if (mode == 2) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }

        setRequestedOrientation(targetOrientation);
    }

    public void callPhone2(String phone) {
        SdkUtil.dialPhone(phone);
    }

    public void copyTextToClipboard(String text) {
        SdkUtil.copyToClipboard(text);
    }

    /**
     * Parsed and dispatched on the main thread; any parse or dispatch error is only printed, so a
     * bad payload does nothing.
     */
    public void jumpToNativePage2(String jsonStr) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JumpInfo jumpInfo = JumpInfo.fromJson14(jsonStr);
                    JumpHelper.dispatchJump(jumpInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void openApp2(String pkgName) {
        SdkUtil.launchApp(this, pkgName);
    }

    /**
     * Returns the current user as Gson JSON, or an empty string when nobody is logged in, the user
     * is null or serialisation fails.
     */
    public String getUserInfoJson() {
        if (!UserManager.isLoggedIn()) {
            return "";
        } else {
            try {
                UserInfo userInfo = UserManager.getCurrentUser();
                if (userInfo != null) {
                    return new Gson().toJson(userInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
