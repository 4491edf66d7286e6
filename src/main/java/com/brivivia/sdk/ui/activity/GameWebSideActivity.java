/*
 * Shows a web page in a side-panel activity and lets the page's scripts call native features.
 * onCreate reads the URL and title from the intent, then initViews sets up the WebView and loads
 * the URL. Requests to the activity's own hosts can have common params appended. Script calls
 * enter through JsBridge on a WebView thread; anything that touches views is moved to the main
 * thread through MessageHandler messages or posted runnables. The activity's fields hold page,
 * progress and lifecycle state, and the destroyed flag turns queued messages into no-ops once the
 * activity is gone.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Context;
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
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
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

public class GameWebSideActivity extends BaseSideTitleActivity {

    public static final String TAG = "GameWebSDKActivity";

    /**
     * Keys for the launching intent. The URL is needed for anything to load, the append flag
     * defaults to true, and the title is read only when its key is present.
     */
    public static final String EXTRA_WEB_URL = "web_url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_NEED_APPEND_PARAMS = "need_append_common_params";

    /**
     * Message codes handled by MessageHandler. MSG_LOAD_URL carries the URL string in obj, and
     * MSG_TITLE_BAR_MODE carries the visibility status in arg1.
     */
    public static final int MSG_SHOW_CONTENT = 0;
    public static final int MSG_SHOW_PROGRESS = 1;
    public static final int MSG_HIDE_PROGRESS = 2;
    public static final int MSG_LOAD_URL = 3;
    //设置标题栏
    public static final int MSG_TITLE_BAR_MODE = 4;


    /**
     * Starts empty so the first non-empty title the page reports can fill it; an intent title or a
     * setWebTitle call keeps it non-empty, so that title stays in the bar.
     */
    public String pageTitle = "";
    /**
     * Holds the last URL given to loadUrl, without the appended params, because needsCommonParams
     * tests it; if the bundle lacks the URL key it becomes null and loadUrl skips loading.
     */
    public String pageUrl = "";
    public boolean appendCommonParams = true;
    /**
     * Created in initViews and null before then, so nothing may send messages until initViews has
     * run.
     */
    public Handler handler;
    public ProgressBar progressBar;
    /**
     * Set only by a main-frame error; onPageFinished reads it to choose between hiding progress
     * and showing content.
     */
    public boolean loadFailed;
    public WebView webView;
    public boolean destroyed;
    /**
     * True while the title bar is hidden (status 0), so showProgress keeps the progress bar hidden
     * as well.
     */
    public boolean progressSuppressed;


    /**
     * Static and holding only a weak reference, so pending messages do not keep a finished
     * activity alive; it is built on the main thread in onCreate, so it runs on the main looper.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<GameWebSideActivity> activityRef;

        public MessageHandler(GameWebSideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GameWebSideActivity activity = activityRef.get();
            // Skips every message once the activity is collected or destroyed, because webView is
            // null and the views are gone after onDestroy.
            if (activity != null && !activity.destroyed) {
                if (msg.what == MSG_TITLE_BAR_MODE) {
                    int arg1 = msg.arg1;
                    // Status 0 hides both the progress bar and the title bar; any other value
                    // shows the title bar and leaves the progress bar as it is.
                    if (arg1 == 0) {
                        activity.progressBar.setVisibility(View.GONE);
                        activity.titleBar.setVisibility(View.GONE);
                    } else {
                        activity.titleBar.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == MSG_SHOW_CONTENT) {
                    activity.showContent();
                } else if (msg.what == MSG_SHOW_PROGRESS) {
                    activity.showProgress();
                } else if (msg.what == MSG_HIDE_PROGRESS) {
                    activity.hideProgress();
                } else if (msg.what == MSG_LOAD_URL) {
                    // Calls the WebView directly, skipping param appending and the progress
                    // display; used to run javascript: URLs in the page.
                    activity.webView.loadUrl((String) msg.obj);
                }
            }

        }
    }

    /**
     * Exposed to page scripts as the global "BTGO" object. Its methods run on a WebView background
     * thread, so the activity methods they call must move view work to the main thread themselves.
     */
    public class JsBridge {

        @JavascriptInterface
        public void finish() {
            LogUtil.d(TAG, "finish");
            GameWebSideActivity.this.closePage();
        }

        @JavascriptInterface
        public String getPageSource() {
            String refer = GameWebSideActivity.this.getPageSource();
            LogUtil.d(TAG, "getPageSource " + refer);
            return refer;
        }

        @JavascriptInterface
        public String getPageSourceLastName() {
            // Turns the page source returned by the activity into a page name through EventPages.
            String path = EventPages.getPageName(GameWebSideActivity.this.getPageSource());
            LogUtil.d(TAG, "getPageSourceLastName " + path);
            return path;
        }

        @JavascriptInterface
        public String getPageNamePath() {
            String path = GameWebSideActivity.this.getPageNamePath();
            LogUtil.d(TAG, "getPageNamePath " + path);
            return path;
        }

        @JavascriptInterface
        public void setTitle(String title) {
            LogUtil.d(TAG, "setTitle");
            GameWebSideActivity.this.setWebTitle(title);
        }

        @JavascriptInterface
        public void openUrl(String url) {
            LogUtil.d(TAG, "openUrl");
            GameWebSideActivity.this.openUrl2(url);
        }

        @JavascriptInterface
        public void showCenterToast(String text) {
            LogUtil.d(TAG, "showCenterToast");
            GameWebSideActivity.this.showCenterToast2(text);
        }

        @JavascriptInterface
        public void copyText(String text) {
            LogUtil.d(TAG, "copyText");
            GameWebSideActivity.this.copyText2(text);
        }

        @JavascriptInterface
        public void callPhone(String phoneNumber) {
            LogUtil.d(TAG, "callPhone");
            GameWebSideActivity.this.callPhone3(phoneNumber);
        }

        @JavascriptInterface
        public void jumpToNativePage(final String json) {
            LogUtil.d(TAG, "jumpToNativePage：" + json);
            GameWebSideActivity.this.jumpToNativePage3(json);
        }

        @JavascriptInterface
        public void openApp(final String pkgName) {
            LogUtil.d(TAG, "openApp");
            GameWebSideActivity.this.openApp3(pkgName);
        }

        @JavascriptInterface
        public void openBrowser(String url) {
            LogUtil.d(TAG, "openBrowser");
            GameWebSideActivity.this.openBrowser2(url);
        }

        @JavascriptInterface
        public void setTextZoom(int textZoom) {
            LogUtil.d(TAG, "setTextZoom " + textZoom);
            WebViewTextZoomHelper.setTextZoom2(GameWebSideActivity.this.webView, textZoom);
        }

        //分享
        @JavascriptInterface
        public void shareSingle(String shareInfo) {
            LogUtil.d(TAG, "shareSingle " + shareInfo);
            ShareHelper.shareInfo(shareInfo);
        }

        @JavascriptInterface
        public void showOpenAppDialog(String json) {
            LogUtil.d(TAG, "showOpenAppDialog " + json);
            GameWebSideActivity.this.showOpenAppDialog2(json);
        }

        @JavascriptInterface
        public void saveImage(String base64) {
            LogUtil.d(TAG, "saveImage " + base64);
            GameWebSideActivity.this.saveImage2(base64);
        }

        @JavascriptInterface
        public int getNetType() {
            LogUtil.d(TAG, "getNetType");
            return GameWebSideActivity.this.getNetType3();
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            LogUtil.d(TAG, "getDeviceInfo");
            return GameWebSideActivity.this.getDeviceInfoJson();
        }

        @JavascriptInterface
        public String getCommonParam() {
            LogUtil.d(TAG, "getCommonParam");
            return GameWebSideActivity.this.getCommonParamsJson();
        }

        @JavascriptInterface
        public String getUserInfo() {
            LogUtil.d(TAG, "getUserInfo");
            return GameWebSideActivity.this.getUserInfoJson();
        }


        @JavascriptInterface
        public void setScreenMode(final int mode) {
            LogUtil.d(TAG, "setScreenMode");
            GameWebSideActivity.this.setScreenMode2(mode);
        }

        @JavascriptInterface
        public void goBack() {
            LogUtil.d(TAG, "goBack");
            GameWebSideActivity.this.goBackInWebView();
        }

        @JavascriptInterface
        public boolean isRunInApp() {
            LogUtil.d(TAG, "isRunInApp");
            return GameWebSideActivity.this.isRunInApp3();
        }

        @JavascriptInterface
        public String getAppPkgName() {
            LogUtil.d(TAG, "getAppPkgName");
            return GameWebSideActivity.this.readPackageName();
        }

        //控制标题栏显示隐藏的状态
        @JavascriptInterface
        public void showTitle(final int showVisibilityStatus) {
            LogUtil.d(TAG, "setIsNav");
            GameWebSideActivity.this.setTitleBarMode(showVisibilityStatus);
        }
    }

    /**
     * Routes navigations and turns load results into progress and content handler messages.
     */
    public class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG, "shouldOverrideUrlLoading url is " + url);
            if (!TextUtils.isEmpty(url)) {

                // Web URLs are reloaded through loadUrl so that common params are appended and
                // progress is shown; returning true stops the WebView's own navigation.
                if ((url.toLowerCase().startsWith("http")) || (url.toLowerCase().startsWith("https"))) {
                    loadUrl(url);
                    return true;
                } else if ((url.startsWith("alipays:")) || (url.startsWith("alipay"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        showNotice("未检测到支付宝客户端，请安装后重试。");
                    }
                    return true;
                }

                // Any other non-empty URL is handed to PayJumpHelper as a scheme. Uri.parse does
                // not return null here, so only an empty URL returns false and lets the WebView
                // load it.
                Uri parseUri = Uri.parse(url);
                if (parseUri != null) {
                    PayJumpHelper.jumpByScheme(GameWebSideActivity.this, parseUri, "");
                    return true;
                }

            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d(TAG, "Loaded Url is " + view.getUrl());
            // An empty URL or a failed main frame only hides progress. Otherwise showContent runs
            // 400 ms later, which also turns image loading on.
            if (loadFailed || TextUtils.isEmpty(url)) {
                handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            } else {
                handler.sendEmptyMessageDelayed(MSG_SHOW_CONTENT, 400);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Error details are only logged from API 23 up; the failure is recorded below either
            // way.
            if (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtil.d(TAG, "error " + error.getErrorCode() + "  " + error.getDescription() + "  isForMainFrame=" + request.isForMainFrame());
            }
            // Only main-frame failures count, so a broken image or script on an otherwise good
            // page still reaches showContent.
            if (request.isForMainFrame()) {
                loadFailed = true;
            }
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.d(TAG, "Title:" + title);
            // Page titles only fill an empty pageTitle. For example, intent title "A" with page
            // title "B" leaves "A" shown; the bar is refreshed with pageTitle either way.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(pageTitle)) {
                pageTitle = title;
            }
            setTitleText(pageTitle);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.d(TAG, "newProgress:" + newProgress);
            progressBar.setProgress(newProgress);
        }
    }

    public final boolean isRunInApp3() {
        return SdkUtil.isFromApp();
    }

    /**
     * Posted to the main looper because it is called from the bridge thread and the WebView must
     * be used on the main thread; it does nothing when there is no history.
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
     * Called on the main thread from onBackPressed; the null check covers calls after onDestroy
     * has cleared webView.
     */
    public final void goBackNow() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Decodes the base64 or URI text into a Bitmap and saves it with the current millisecond time
     * in the file name, so repeated saves do not collide. An empty save path, a null bitmap or any
     * exception shows the failure toast; empty input returns with no toast.
     */
    public final void saveImage2(String base64) {
        try {
            if (TextUtils.isEmpty(base64)) {
                return;
            }
            Bitmap bitmap = BitmapUtils.decodeBase64OrUri(base64);
            if (bitmap != null) {
                String imagePath = ImageUtil.saveImage(this, bitmap, "game_" + System.currentTimeMillis() + ".jpg");
                if (TextUtils.isEmpty(imagePath)) {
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

    /**
     * Must run before initViews, which loads pageUrl; with no extras the defaults stay, and
     * pageUrl is empty so nothing loads.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageUrl = bundle.getString(EXTRA_WEB_URL);
            appendCommonParams = bundle.getBoolean(EXTRA_NEED_APPEND_PARAMS, true);

            //标题
            if (bundle.containsKey(EXTRA_TITLE)) {
                pageTitle = bundle.getString(EXTRA_TITLE);
            }

            LogUtil.d(TAG, "mUrl is " + pageUrl);
        }
    }

    /**
     * Empty URLs and calls after onDestroy return early. pageUrl is set before the check because
     * needsCommonParams reads it, and buildQuery is told whether the URL still lacks a '?'.
     */
    public final void loadUrl(String url) {
        if (TextUtils.isEmpty(url) || webView == null) {
            return;
        }

        pageUrl = url;
        String realUrl = url;
        if (needsCommonParams()) {
            realUrl = pageUrl + BaseRequestPackage
                    .buildQuery(!pageUrl.contains("?"), BaseRequestPackage.getCommonParams());
        }
        // Progress is shown through the handler, so handler must already exist when this runs.
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        webView.loadUrl(realUrl);
    }

    public final boolean needsCommonParams() {
        return appendCommonParams && (pageUrl.toLowerCase().contains("webhost.example") || pageUrl.toLowerCase().contains(ApiEnvironment.unionHost.toLowerCase()));
    }

    /**
     * Returns the Gson JSON of the current user, or "" when no one is logged in, the user is null
     * or serialization throws.
     */
    public String getUserInfoJson() {
        String result = "";
        if (UserManager.isLoggedIn()) {
            try {
                UserInfo userInfo = UserManager.getCurrentUser();
                if (userInfo != null) {
                    return new Gson().toJson(userInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Must run before the first load, because a JavaScript interface only takes effect on later
     * page loads. Remote debugging follows the app's debuggable flag, and the user agent gets
     * "|BTGO/1/<int>/<channel>" appended. Image auto-loading is off below KitKat until showContent
     * turns it on. The cache mode is chosen once, here: cache-only when no network is available at
     * init.
     */
    public final void initWebView() {

        webView.addJavascriptInterface(new JsBridge(), "BTGO");
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
        webView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(settings.getUserAgentString() + "|BTGO/1/" + SdkUtils.getHelperInt() + "/" + SdkUtils.getApkChannelId());
        // Database setup failures are logged and ignored, so the page still loads without them.
        try {
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? true : false);
        settings.setDomStorageEnabled(true);
        if (NetWorkUtil.isNetworkAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        // AbstractMethodError is caught separately because it is an Error, not an Exception, and
        // the first catch would miss it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Respects progressSuppressed, so a page that hid the title bar does not get the progress bar
     * back on later loads.
     */
    public void showProgress() {
        if (!progressSuppressed) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Besides hiding progress, it turns on image loading if initWebView left it off.
     */
    public final void showContent() {
        progressBar.setVisibility(View.GONE);
        if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    /**
     * The order matters: views are found, the WebView is registered with YTInputSdk and
     * configured, and the handler is created before loadUrl, which sends MSG_SHOW_PROGRESS.
     */
    public final void initViews() {
        showBackButton(true);
        setVersionVisible(false);
        if (titleText != null) {
            titleText.setTextSize(15);
            titleText.setTextColor(getResources().getColor(ResourceUtil.ColorRes.web_title_text));
        }
        progressBar = findViewById(ResourceUtil.IdRes.web_progress_bar);
        webView = findViewById(ResourceUtil.IdRes.web_view);

        YTInputSdk.addInnerWebView(webView);

        initWebView();
        handler = new MessageHandler(this);
        loadUrl(pageUrl);
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_game_web_side;
    }

    /**
     * Back first walks the WebView history and only finishes the activity when there is none.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            goBackNow();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // A placeholder title stays in the bar until the page or the intent supplies one.
        setTitleText("加载中");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag makes messages still queued in the handler do nothing. The WebView is
        // then stopped, destroyed and nulled, so later calls guarded by null checks skip it.
        destroyed = true;
        if (webView != null) {
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Parsed and dispatched on the main thread; malformed JSON or dispatch exceptions are logged
     * and the call does nothing.
     */
    public void jumpToNativePage3(final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JumpInfo jumpInfo = JumpInfo.fromJson14(json);
                    JumpHelper.dispatchJump(jumpInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void openApp3(String pkgName) {
        SdkUtil.launchApp(this, pkgName);
    }

    public void openBrowser2(String url) {
        SdkUtil.openWeChatUrlOrLink(url);
    }

    /**
     * Hands the URL to JumpHelper.showMessage on the main thread instead of loading it in this
     * WebView.
     */
    public void openUrl2(final String url) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JumpHelper.showMessage(url);
            }
        });
    }

    public void copyText2(String text) {
        SdkUtil.copyToClipboard(text);
    }

    /**
     * Stores the title at once on the bridge thread and updates the bar on the UI thread; unlike
     * page titles, this overwrites any existing title.
     */
    public void setWebTitle(String title) {
        pageTitle = title;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitleText(pageTitle);
            }
        });
    }

    public void showCenterToast2(String text) {
        showNotice(text);
    }

    public void callPhone3(String phoneNumber) {
        SdkUtil.dialPhone(phoneNumber);
    }

    public void closePage() {
        finish();
    }

    /**
     * Nothing happens when the JSON does not parse. Otherwise the jump is marked with
     * setOpenBox(1) before the dialog is shown.
     */
    public final void showOpenAppDialog2(String json) {
        OpenAppBoxDialogInfo info = OpenAppBoxDialogInfo.parseFromJson(json);
        if (info == null) {
            return;
        }

        JumpInfo jumpInfo = info.getJumpInfo();
        if (jumpInfo != null) {
            jumpInfo.setOpenBox(1);
        }

        info.setJumpInfo(jumpInfo);

        // Dialog buttons call the page's clickDialogOpenBox() or clickDialogDownload() through
        // MSG_LOAD_URL, so the page must define those functions; cancel does nothing.
        BoxJumpHelper.showOpenBoxDialogSafe(info, new BoxJumpHelper.BoxDialogListener() {

            @Override
            public void onStart() {
                try {
                    Message msg = new Message();
                    msg.what = MSG_LOAD_URL;
                    msg.obj = "javascript:" + "clickDialogOpenBox()";
                    handler.sendMessage(msg);

                    LogUtil.d("IDownloadDialogClickListener", "onClickOpenBox 点击启动按钮");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDownload() {
                try {
                    Message msg = new Message();
                    msg.what = MSG_LOAD_URL;
                    msg.obj = "javascript:" + "clickDialogDownload()";
                    handler.sendMessage(msg);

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
     * Returns "" if reading the package name throws.
     */
    public final String readPackageName() {
        String pkgName = "";
        try {
            pkgName = FwManager.getContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName;
    }

    /**
     * Wraps the same common params map that loadUrl appends as a JSON string, or returns "" if
     * building it fails.
     */
    public String getCommonParamsJson() {
        String result = "";
        try {
            JSONObject obj = new JSONObject(BaseRequestPackage.getCommonParams());
            result = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a JSON object with short keys and a fixed platform value of 1; a JSONException gives
     * "".
     */
    public String getDeviceInfoJson() {
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("platform", 1);
            json.put("mid", SdkUtil.getDeviceFingerprint());
            json.put("imei", SdkUtils.getDeviceUniqueId());
            json.put("mac", SdkUtil.getMacAddress());
            json.put("model", SdkUtils.getDeviceModel());
            json.put("osvc", SdkUtils.getSdkVersion());
            json.put("osvn", SdkUtils.getOsVersion());
            json.put("dm", SdkUtils.getScreenSizeString());
            json.put("vc", SdkUtils.getHelperInt());
            json.put("vn", SdkUtils.getHelperString());
            json.put("chl", SdkUtils.getApkChannelId());
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps "wifi" to 1, "2G" to 2, "3G" to 3 and "4G" to 4; an empty or any other type, such as
     * "5G", gives 0.
     */
    public int getNetType3() {
        int netType = 0;
        String type = NetWorkUtil.getNetworkType();
        if (!TextUtils.isEmpty(type)) {
            if ("wifi".equals(type)) {
                netType = 1;
            } else if ("2G".equals(type)) {
                netType = 2;
            } else if ("3G".equals(type)) {
                netType = 3;
            } else if ("4G".equals(type)) {
                netType = 4;
            }
        }
        return netType;
    }

    /**
     * Mode 1 gives sensor landscape, 2 follows the sensor freely, and any other value locks
     * portrait.
     */
    public void setScreenMode2(final int mode) {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (mode == 1) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else if (mode == 2) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }

        setRequestedOrientation(orientation);
    }

    /**
     * The progress flag is set at once on the calling thread, while the view change goes through
     * the handler to the main thread; status 0 keeps progress hidden until a non-zero call.
     */
    public void setTitleBarMode(int showVisibilityStatus) {
        progressSuppressed = showVisibilityStatus == 0;
        Message msg = new Message();
        msg.what = MSG_TITLE_BAR_MODE;
        msg.arg1 = showVisibilityStatus;
        handler.sendMessage(msg);

    }

    /**
     * This activity uses no presenter.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
