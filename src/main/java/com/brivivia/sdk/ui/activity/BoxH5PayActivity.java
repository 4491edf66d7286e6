/*
 * Runs an H5 payment in a WebView and polls the server until the order is paid, then returns a
 * state code and message to the caller through setResult. Intent extras supply the pay type, order
 * id, a URL or HTML string, and a flag choosing between them. onCreate resets the static result
 * state and then either hands the URL to an outside jump or loads it into the WebView. Whenever
 * payment leaves the WebView, webPaying is set and the next onResume schedules a query. Each
 * pending or failed query schedules another one two seconds later through the handler until a
 * non-zero state marks success and finishes the activity. Leaving early takes two back presses
 * within two seconds.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.pay.helper.PayJumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.presenter.PayResultPresenter;
import com.fenvedor.android.input.sdk.YTInputSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 支付页面
 */
public class BoxH5PayActivity extends BaseTitleActivity<PayResultPresenter> implements PayResultPresenter.PayResultView {

    public static final String TAG = "H5PayActivity";

    /**
     * Keys for the intent extras read in getIntentData.
     */
    public static final String EXTRA_PAY_TYPE = "PAYTYPE";
    public static final String EXTRA_ORDER_ID = "ORDERID";
    public static final String EXTRA_WEB_PAY_URL = "WEBPAYURL";
    public static final String EXTRA_WEBVIEW_LOAD_TYPE = "WEBVIEW_LOAD_TYPE";
    /**
     * The only message the handler acts on; it triggers one result query.
     */
    public static final int MSG_QUERY_RESULT = 8808;
    public static String EXTRA_RESULT_STATE_CODE = "H5_PAY_RESULT_STATE_CODE";
    public static String EXTRA_RESULT_MSG = "H5_PAY_RESULT_MSG";
    /**
     * -1 means no result yet, 0 means a query reported pending, and 1 means paid; it is static, so
     * onCreate resets it for each new payment.
     */
    public static int payResultCode = -1;
    public static String payResultMsg = "未完成支付";


    public LinearLayout container;
    public LoadStateHelper loadingHelper;

    public WebView webView;
    public int payType;
    public String payUrl;
    public String orderId;
    /**
     * Set when payment is handed outside the WebView, and cleared by onResume once polling has
     * been scheduled.
     */
    public boolean webPaying;
    public boolean loadByUrl; // true 加载url，false 加载html
    /**
     * Counts queries sent by the handler; it is static and reset in onCreate.
     */
    public static int queryCount;

    /**
     * Starting at 0 makes the first back press always show the toast, since the current time minus
     * 0 is far more than 2000 ms.
     */
    public long lastBackPressTime = 0;

    public PayResultPresenter payPresenter;

    /**
     * Sends a query only when the order is not yet paid, speed mode reports enabled and a
     * presenter exists; otherwise nothing is rescheduled, so polling stops until something calls
     * scheduleQueryResult again.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_QUERY_RESULT) {
                // 每两秒查询一次支付结果
                if (payResultCode != 1) {
                    if (SdkUtil.isSpeedEnabled(BoxH5PayActivity.this)) {
                        if (payPresenter != null) {
                            payPresenter.requestPayResult(orderId);
                            queryCount++;
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    });


    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.activityBoxH5Pay;
    }

    @Override
    public PayResultPresenter initPresenter() {
        // Kept in payPresenter as well so the handler callback can reach it directly.
        payPresenter = new PayResultPresenter(this);
        return payPresenter;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        payType = intent.getIntExtra(EXTRA_PAY_TYPE, -1);
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        payUrl = intent.getStringExtra(EXTRA_WEB_PAY_URL);
        // Defaults to false, so without this extra payUrl is treated as HTML markup.
        loadByUrl = intent.getBooleanExtra(EXTRA_WEBVIEW_LOAD_TYPE, false);
    }

    public final void showLoading(String msg) {
        loadingHelper.showLoading(msg);
    }

    @Override
    public void onQueryResult(int state, double ingotNum, String tokenKey, String tokenParam,
                              DownloadAppTipInfo tipInfo, PayResultOtherInfo otherInfo) {
        // State 0 means still pending, so code 0 is stored and another query is queued; any other
        // state, including negatives, is treated as paid and ends the screen.
        if (state == 0) {
            payResultCode = 0;
        } else {
            payResultCode = 1;
        }
        if (state == 0) {
            scheduleQueryResult();
        } else {
            payResultMsg = "支付成功";
            finishWithResult();
        }
    }

    @Override
    public void showQueryStart() {
        LogUtil.d(TAG, "##==onQueryStart");
    }

    @Override
    public void showQueryFailed(String msg) {
        LogUtil.d(TAG, "##==onQueryFailed，errorMsg=" + msg);
        // Failures and timeouts keep polling on the same two-second delay instead of giving up.
        scheduleQueryResult();
    }

    @Override
    public void showQueryTimeOut() {
        LogUtil.d(TAG, "##==onQueryTimeOut");
        scheduleQueryResult();
    }

    /**
     * Schedules one query two seconds later; onDestroy nulls the handler, so no new queries are
     * queued after destruction.
     */
    public final void scheduleQueryResult() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_QUERY_RESULT, 2000);
        }
    }

    /**
     * Parses a non-http pay URL and lets PayJumpHelper open it by scheme, passing the original
     * payUrl as well.
     */
    public final void handleSpecialPayUrl(String specialPayUrl) {
        LogUtil.d(TAG, "==== specialPayUrl");
        if (!TextUtils.isEmpty(specialPayUrl)) {
            Uri uri = Uri.parse(specialPayUrl);
            if (uri != null) {
                PayJumpHelper.jumpByScheme(this, uri, payUrl);
            }
        }
    }

    /**
     * Always returns RESULT_OK; callers tell the outcome from the state-code extra, for example -1
     * with the unfinished message when the user leaves before any query.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_STATE_CODE, payResultCode);
        intent.putExtra(EXTRA_RESULT_MSG, payResultMsg);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackClicked() {
        // Double-press check: with the first press at t, a second at t+1500 finishes, while a
        // second at t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出本次支付");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Same two-second double-press rule for the system back key.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出本次支付");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("充值");

        // These statics may hold values from an earlier payment, so they are reset before anything
        // reads them.
        webPaying = false;
        payResultCode = -1;
        payResultMsg = "未完成支付";
        queryCount = 0;

        // With no URL but a known pay type, the activity ends at once and returns the -1
        // unfinished result.
        if (TextUtils.isEmpty(payUrl) && payType != -1) {
            finishWithResult();
        }

        container = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutContainer);
        loadingHelper = new LoadStateHelper(container);
        webView = (WebView) findViewById(ResourceUtil.IdRes.webView);
        YTInputSdk.addInnerWebView(webView);
        setupWebView();

        showLoading("请稍候...");
        // For pay type 516, when PayJumpHelper asks for a browser jump, the URL opens outside and
        // webPaying makes onResume start polling.
        if (payType == 516 && PayJumpHelper.needsBrowserJump()) {
            webPaying = true;
            SdkUtil.openWeChatUrlOrLink(payUrl);
        } else {
            loadPayContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag once: the resume after it is set queues a query and changes the
        // loading text, and clearing it stops later resumes from starting extra polling chains.
        if (webPaying) {
            LogUtil.d(TAG, "##== onResume,is web pay");
            try {
                scheduleQueryResult();
                showLoading("正在查询支付结果，请稍候...");
                webPaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setupWebView() {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new PayWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are allowed only on Lollipop and later, where this call exists.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        // SDK19以上默认自动加载图片
        ws.setLoadsImagesAutomatically(apiVersion >= Build.VERSION_CODES.KITKAT);
        // 关闭访问保护
        if (apiVersion >= Build.VERSION_CODES.O) {
            // AbstractMethodError is an Error rather than an Exception, so it needs its own catch
            // for the setting call to be skipped quietly.
            try {
                ws.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadPayContent() {
        if (webView == null) {
            return;
        }
        // An empty payUrl leaves the WebView blank under the loading view.
        if (!TextUtils.isEmpty(payUrl)) {
            if (loadByUrl) {
                LogUtil.d(TAG, "==== webview加载url" + payUrl);
                // The "http" prefix also matches https; any other scheme goes to
                // handleSpecialPayUrl instead of the WebView.
                if (payUrl.startsWith("http")) {
                    webView.loadUrl(payUrl);
                } else {
                    handleSpecialPayUrl(payUrl);
                }
            } else {
                LogUtil.d(TAG, "==== webview加载html");
                // 加载html
                webView.loadDataWithBaseURL(null, payUrl, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Static accessor for the last stored result code.
     */
    public static int getPayResultCode() {
        return payResultCode;
    }

    public static String getPayUrl(BoxH5PayActivity activity) {
        return activity.payUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and destroyed and its reference cleared, and the handler is
        // dropped so scheduleQueryResult becomes a no-op.
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadUrlInWebView(String jumpUrl) {
        // Ignores empty URLs and calls made after onDestroy has cleared the WebView.
        if (!TextUtils.isEmpty(jumpUrl) && webView != null) {
            webView.loadUrl(jumpUrl);
        }
    }

    /**
     * Keeps http navigation inside this WebView and sends every other scheme to outside handling.
     */
    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Any URL not starting with http, ignoring case, is treated as an app scheme:
            // webPaying is set so the next resume polls, and returning true stops the WebView from
            // loading it.
            if (!url.toLowerCase().startsWith("http") &&
                    !url.toLowerCase().startsWith("https")) {
                webPaying = true;
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    PayJumpHelper.jumpByScheme(BoxH5PayActivity.this, uri, payUrl);
                    return true;
                }
            } else {
                // For pay type 202, URLs with this marker are reloaded with an extra Referer
                // header instead of plainly.
                if (payType == 202 && url.contains("tenpay")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://pay.ipaynow.cn");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // Other http(s) URLs are loaded explicitly and return true, so the WebView never
                // falls back to its default handling.
                loadUrlInWebView(url);
                return true;
            }
            // Reached only when a non-http URL cannot be parsed into a Uri.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
