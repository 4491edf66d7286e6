/*
 * Runs a payment page in a WebView, then polls the server until the payment is confirmed or the
 * user leaves. The page arrives in the intent either as a URL or as raw HTML. Non-http links, and
 * type 516 when PayJumpHelper asks for it, are opened outside the WebView and set isWebPaying.
 * When the screen resumes with that flag set, scheduleQuery posts a delayed message, and its
 * handler asks PayResultPresenter for the order's status. Each pending, failed or timed-out answer
 * schedules another query. The result code and message are kept in static fields, and
 * finishWithResult returns them to the caller.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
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
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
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
 * H5充值页面
 */
public class H5PayActivity extends BaseSideTitleActivity<PayResultPresenter> implements PayResultPresenter.PayResultView {

    public static final String TAG = "H5PayActivity";

    /**
     * Intent extra keys read in getIntentData. The load-type extra picks URL loading when true and
     * HTML loading when false, which is the default.
     */
    public static final String PayTypeKey = "PAYTYPE";
    public static final String OrderIdKey = "ORDERID";
    public static final String WebPayUrlKey = "WEBPAYURL";
    public static final String WebviewLoadTypeKey = "WEBVIEW_LOAD_TYPE";

    /**
     * Extra keys under which finishWithResult returns the state code and the message.
     */
    public static String KEY_PAY_RESULT_STATE_CODE = "H5_PAY_RESULT_STATE_CODE";
    public static String KEY_PAY_RESULT_MSG = "H5_PAY_RESULT_MSG";
    public int payType;
    public String orderId;
    public String payUrl;

    // 是否以url方式加载
    public boolean initWebViewWithUrl;

    public PayResultPresenter mPresenter;
    public LoadStateHelper loadStateHelper;
    public static final int QUERY_PAY_RESULT = 8808;

    public LinearLayout rootLayout;
    public WebView mWebView;
    public boolean isWebPaying;
    public long mExitTime;

    /**
     * These are static, so they outlive any one instance, and onCreate resets them for each
     * payment. resultCode is -1 before any answer, 0 while the server reports the order unpaid,
     * and 1 once it reports any other code.
     */
    public static int resultCode = -1;
    public static String msg = "未完成支付";
    /**
     * Reset in onCreate and incremented once for each query sent.
     */
    public static int queryCount;

    /**
     * Handles the delayed QUERY_PAY_RESULT message. A query is sent only while resultCode is not
     * 1, SdkUtil.isSpeedEnabled returns true and a presenter exists. Otherwise nothing
     * reschedules, so polling stops.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == QUERY_PAY_RESULT) {
                if (resultCode != 1) {
                    if (SdkUtil.isSpeedEnabled(H5PayActivity.this)) {
                        if (mPresenter != null) {
                            mPresenter.requestPayResult(orderId);
                            queryCount++;
                        }
                    }
                }
                // Returning true marks the message as handled; any other message code goes to the
                // Handler's default handling.
                return true;
            } else
                return false;
        }
    });

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityH5Pay;
    }


    @Override
    public void getIntentData() {
        // onCreate reads these fields, so they must be filled before its checks run. A missing pay
        // type reads as -1.
        Intent intent = getIntent();
        payType = intent.getIntExtra(PayTypeKey, -1);
        orderId = intent.getStringExtra(OrderIdKey);
        payUrl = intent.getStringExtra(WebPayUrlKey);
        initWebViewWithUrl = intent.getBooleanExtra(WebviewLoadTypeKey, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("充值");
        setVersionVisible(false);    // 设置标题栏不显示版本号

        isWebPaying = false;
        resultCode = -1;
        msg = "未完成支付";
        queryCount = 0;

        // An empty page with a known pay type ends the screen at once with the initial result, -1
        // and "未完成支付".
        if (TextUtils.isEmpty(payUrl) && payType != -1) {
            finishWithResult();
        }

        rootLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutPayContent);
        loadStateHelper = new LoadStateHelper(rootLayout);

        mWebView = (WebView) findViewById(ResourceUtil.IdRes.webView);

        YTInputSdk.addInnerWebView(mWebView);

        setupWebView();

        // 先显示加载中
        showLoading("请稍候...");


        // For type 516, when PayJumpHelper.needsBrowserJump() agrees, the URL is opened outside
        // the WebView and nothing is loaded in it. The flag makes onResume start polling once the
        // user comes back.
        if (payType == 516 && PayJumpHelper.needsBrowserJump()) {
            isWebPaying = true;

            SdkUtil.openWeChatUrlOrLink(payUrl);
            return;
        }

        loadPayPage();

    }


    @Override
    public PayResultPresenter initPresenter() {
        return mPresenter = new PayResultPresenter(this);
    }

    /**
     * 初始化WebView参数
     */
    public final void setupWebView() {
        if (mWebView == null) {
            return;
        }

        mWebView.setWebViewClient(new PayWebViewClient());
        mWebView.setHorizontalScrollBarEnabled(false);   //水平不显示

        // 调试设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the WebView's pages is turned on only when the app is built as
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // 第三方cookie设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager mgr = CookieManager.getInstance();
            mgr.setAcceptThirdPartyCookies(mWebView, true);
        }

        WebSettings webSettings = mWebView.getSettings();

        // 支持js<script>
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        // 4.4及以上自动加载图片
        if (Build.VERSION.SDK_INT > 18) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // Catching AbstractMethodError keeps setup from crashing on a WebView implementation that
        // lacks this method.
        if (Build.VERSION.SDK_INT >= 26) {
            // 关闭安全浏览，不支持时忽略异常
            try {
                webSettings.setSafeBrowsingEnabled(false);
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public final void loadPayPage() {
        if (mWebView == null) {
            return;
        }

        if (TextUtils.isEmpty(payUrl)) {
            return;
        }

        // With URL loading, http and https addresses go to the WebView, and any other scheme is
        // handed to openSpecialPayUrl.
        if (initWebViewWithUrl) {  // 是否使用URL加载方式
            LogUtil.d(TAG, "==== webview加载url" + payUrl);

            if (payUrl.startsWith("http")) {
                mWebView.loadUrl(payUrl);
            } else {
                openSpecialPayUrl(payUrl);
            }
        } else {
            LogUtil.d(TAG, "==== webview加载html");
            // 加载支付页面
            mWebView.loadDataWithBaseURL(null, payUrl, "text/html", "utf-8", null);
        }
    }

    public final void loadUrlInWebView(String url) {
        if (TextUtils.isEmpty(url))
            return;

        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 打开非http的特殊支付url
     */
    public final void openSpecialPayUrl(String url) {

        LogUtil.d(TAG, "==== specialPayUrl");
        // The flag is set before the empty and parse checks, so onResume starts polling even if no
        // jump happens.
        isWebPaying = true;

        if (TextUtils.isEmpty(url)) {
            return;
        }

        final Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }

        PayJumpHelper.jumpByScheme(H5PayActivity.this, uri, payUrl);

    }

    public final void showLoading(String tip) {
        loadStateHelper.showLoading(tip);
    }

    /**
     * 查询充值结果回调
     */
    @Override
    public void onQueryResult(int code, double pointsToday, String unReadCount, String loginTimeSS, DownloadAppTipInfo downloadAppTipInfo, PayResultOtherInfo payResultOtherInfo) {
        // Any non-zero code counts as success (1) and ends the screen. Code 0 keeps polling and
        // stores loginTimeSS as the message returned to the caller.
        resultCode = (code == 0) ? 0 : 1;
        if (code == 0) {
            msg = loginTimeSS;
            scheduleQuery();
        } else {
            msg = "支付成功";
            finishWithResult();
        }
    }


    /**
     * 查询失败，继续轮询
     */
    @Override
    public void showQueryFailed(String errorMsg) {
        LogUtil.d(TAG, "##==onQueryFailed，errorMsg=" + errorMsg);
        // A failed query is retried after the same delay, so failures alone never end polling.
        scheduleQuery();
    }

    @Override
    public void showQueryTimeOut() {
        LogUtil.d(TAG, "##==onQueryTimeOut");
        // A timeout is treated like a failure and retried.
        scheduleQuery();
    }

    /**
     * 查询开始
     */
    @Override
    public void showQueryStart() {
        LogUtil.d(TAG, "##==onQueryStart");
    }

    /**
     * 延迟2秒发起查询
     */
    public final void scheduleQuery() {
        if (mHandler != null) {
            // Each call posts its own message and removes none of the earlier ones, so overlapping
            // calls each lead to a query.
            mHandler.sendEmptyMessageDelayed(QUERY_PAY_RESULT, 2000);
        }
    }


    @Override
    public void onBackClicked() {
        // Back needs two presses. mExitTime starts at 0, so the first press only shows the notice.
        // For example, a first press at 10000 ms and a second at 11500 ms are 1500 ms apart, not
        // more than 2000, so the second press ends the payment with the current result.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            showNotice("再按一次退出本次支付");
            mExitTime = System.currentTimeMillis();
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same two-press rule as the title-bar back, but the hint appears as a toast.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            showToast("再按一次退出本次支付");
            mExitTime = System.currentTimeMillis();
        } else {
            finishWithResult();
        }
    }

    /**
     * 发送支付结果并关闭该界面
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(KEY_PAY_RESULT_STATE_CODE, H5PayActivity.resultCode);
        intent.putExtra(KEY_PAY_RESULT_MSG, H5PayActivity.msg);
        // RESULT_OK is set even when the payment did not go through, so the caller must read the
        // state-code extra (-1, 0 or 1) to learn the outcome.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.stopLoading();
                mWebView.destroy();
                mWebView = null;
            }
            // With the handler cleared, scheduleQuery posts nothing more, but a message already
            // queued still reaches the callback.
            mHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isCloseEnabled() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Polling starts only after the user returns from an outside payment step. The flag is
        // cleared so that later resumes do not start a second chain of queries.
        if (isWebPaying) {
            LogUtil.d(TAG, "##== onResume,is web pay");
            // 从外部支付返回后，查询支付结果
            try {
                scheduleQuery();   // 直接开始查询充值是否完成
                showLoading("正在查询支付结果，请稍候...");
                isWebPaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL returns false and is left to the WebView. Every other URL returns true,
            // so the WebView never navigates on its own and this client loads each address itself.
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // Lower-casing makes the scheme check case-insensitive, so an address starting with
            // "HTTPS" stays in the WebView.
            if ((!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https"))) {
                isWebPaying = true;

                final Uri uri = Uri.parse(url);
                if (uri == null) {
                    return false;
                }

                PayJumpHelper.jumpByScheme(H5PayActivity.this, uri, payUrl);
                return true;
            }


            // Referer单独处理
            if (payType == 202 && url.contains("tenpay")) {
                Map<String, String> header = new HashMap<>();
                header.put("Referer", "https://pay.ipaynow.cn");
                view.loadUrl(url, header);
                return true;
            }

            H5PayActivity.this.loadUrlInWebView(url);
            return true;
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
