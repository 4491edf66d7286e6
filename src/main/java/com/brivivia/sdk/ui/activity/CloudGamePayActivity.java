/*
 * Polls the payment result for one order every two seconds and hands a state code and message back
 * to the caller through setResult. The order id, presenter, result fields and polling Handler are
 * static, so onCreate resets the result state before the first scheduleQuery. Each presenter
 * callback for a failure, a timeout or a zero state schedules the next poll, while a nonzero state
 * records success and finishes. Cancel and a double back press finish with whatever was last
 * recorded, and finishing or destroying removes any queued poll.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.presenter.PayResultPresenter;

/**
 * 云游戏客户端支付界面
 */
public class CloudGamePayActivity extends BaseSideTitleActivity<PayResultPresenter> implements PayResultPresenter.PayResultView {
    public static final String LOG_TAG = "H5CloudGamePayActivity";
    // 保存支付结果返回cp的key
    public static String resultStateCodeKey = "CLOUD_GAME_PAY_RESULT_STATE_CODE";
    public static String resultMsgKey = "CLOUD_GAME_PAY_RESULT_MSG";

    /**
     * -1 means no answer yet; onQueryResult stores 0 for a pending payment and 1 for success.
     */
    public static int resultStateCode = -1;
    public static String resultMessage = "\u672a\u5b8c\u6210\u652f\u4ed8";
    /**
     * Reset to 0 in onCreate; within this class it is only read for the log line in the handler.
     */
    public static int retryTimes;

    public LoadStateHelper mStateView;
    /**
     * Static so the static handler can reach it; initPresenter replaces it for each new instance.
     */
    public static PayResultPresenter payPresenter;
    public LinearLayout mLayoutRoot;
    public static String orderId;
    /**
     * Starts at 0, so the first back press always shows the notice instead of finishing.
     */
    public long lastBackPressTime;

    @Override
    public int getLayoutResId2()
    {
        return ResourceUtil.LayoutRes.activity_cloud_game_pay;
    }

    @Override
    public void getIntentData()
    {
        // Static, so each new instance overwrites the order the handler polls for.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 设置标题
        setTitleText("\u5145\u503c");
        setVersionVisible(false);
        // These statics outlive instances; without the reset, a prior success (1) would stop the
        // handler from polling for the new order.
        resultStateCode = -1;
        resultMessage = "\u672a\u5b8c\u6210\u652f\u4ed8";
        retryTimes = 0;
        // 构建基本View
        initLoadingView();
        // 两秒后查询支付结果
        scheduleQuery();
    }

    public final void initLoadingView()
    {
        mLayoutRoot = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_pay_root);
        mStateView = new LoadStateHelper(mLayoutRoot);
        mStateView.showCustomFooterView(createCancelView());
    }

    @Override
    public PayResultPresenter initPresenter()
    {
        payPresenter = new PayResultPresenter(this);
        return payPresenter;
    }

    @Override
    public void showQueryStart()
    {
        LogUtil.d(LOG_TAG, "##==onQueryStart");
    }


    @Override
    public void showQueryFailed(String error)
    {
        LogUtil.d(LOG_TAG, "##==onQueryFailed\uff0cerrorMsg=" + error);
        scheduleQuery();
    }

    @Override
    public void showQueryTimeOut()
    {
        LogUtil.d(LOG_TAG, "##==onQueryTimeOut");
        scheduleQuery();
    }

    @Override
    public void onQueryResult(int state, double code, String userToken, String msg,
                              DownloadAppTipInfo downloadAppTipInfo, PayResultOtherInfo otherInfo)
    {
        // Any nonzero state is folded to 1: state 2 records 1 and finishes, while state 0 records
        // 0 and keeps polling.
        resultStateCode = state != 0 ? 1 : 0;
        LogUtil.d(LOG_TAG, "##==onQuerySuccess\uff0cstate=" + state + ",money=" + code + ",msg=" + msg);
        if(state == 0)
        {
            // The server message is kept so a cancel or back exit during polling returns it.
            resultMessage = msg;
            scheduleQuery();
        }
        else
        {
            resultMessage = "\u652f\u4ed8\u6210\u529f";
            returnResultAndFinish();
        }
    }

    /**
     * 初始化取消按钮
     */
    public final View createCancelView()
    {
        // With mLayoutRoot as parent, the layout is attached to it and the root itself is
        // returned, so mLayoutRoot must be bound first and the lookups below search the whole
        // page.
        View dialogView = View.inflate(FwManager.getContext(), ResourceUtil.LayoutRes.view_pay_querying, mLayoutRoot);
        LinearLayout l = dialogView.findViewById(ResourceUtil.IdRes.layout_query_panel);
        TextView t = dialogView.findViewById(ResourceUtil.IdRes.tv_query_tip);
        TextView mCancelTxt = (TextView) dialogView.findViewById(ResourceUtil.IdRes.btn_cancel_pay);
        mCancelTxt.setText("\u53d6\u6d88\u652f\u4ed8");
        mCancelTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancelPayFromView(CloudGamePayActivity.this);
            }
        });
        // The query panel keeps its background only when SdkUtil.isFromApp() is true.
        if(!SdkUtil.isFromApp())
        {
            l.setBackground(null);
        }
        t.setText("\u6b63\u5728\u67e5\u8be2\u652f\u4ed8\u7ed3\u679c\uff0c\u8bf7\u7a0d\u5019...");
        return dialogView;
    }

    public static void cancelPayFromView(CloudGamePayActivity activity)
    {
        activity.returnResultAndFinish();
    }

    public static void scheduleQuery()
    {
        // Each call queues one more delayed message, so several calls before it fires give several
        // polls.
        queryHandler.sendEmptyMessageDelayed(QUERY_MESSAGE_WHAT, 2000L);
    }

    public static final int QUERY_MESSAGE_WHAT = 8808;
    /**
     * A due poll asks the presenter again unless success (1) is already recorded; the answer comes
     * back through the activity's callbacks, which reschedule as needed.
     */
    public static Handler queryHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if(msg.what == QUERY_MESSAGE_WHAT)
            {
                // 尚未支付成功时继续查询
                if(CloudGamePayActivity.getResultState() != 1)
                {
                    LogUtil.d(LOG_TAG, "##==\u5f00\u59cb\u8bf7\u6c42\uff0c\u62ff\u53d6\u7ed3\u679c,currentRTimes=" + CloudGamePayActivity.getRetryTimes());
                    CloudGamePayActivity.getPayPresenter().requestPayResult(CloudGamePayActivity.getOrderId());
                }
                return true;
            }
            return false;
        }
    });

    /**
     * 返回值并关闭界面
     */
    public final void returnResultAndFinish()
    {
        Intent intent = new Intent();
        intent.putExtra(resultStateCodeKey, resultStateCode);
        intent.putExtra(resultMsgKey, resultMessage);
        setResult(Activity.RESULT_OK, intent);
        // Dropping queued polls stops requests for this order once the page closes.
        queryHandler.removeMessages(QUERY_MESSAGE_WHAT);
        finish();
    }

    @Override
    public void onDestroy()
    {
        // The handler and presenter are static: a query queued by a late answer would otherwise
        // go on polling for a closed page.
        queryHandler.removeMessages(QUERY_MESSAGE_WHAT);
        super.onDestroy();
    }

    // 返回不再关闭界面
    @Override
    public void onBackClicked()
    {
        // A second press within 2000 ms finishes; otherwise the notice shows and the timer
        // restarts. Presses at 0 ms and 1500 ms finish, while presses at 0 ms and 2500 ms show the
        // notice twice.
        if(System.currentTimeMillis() - lastBackPressTime > 2000L)
        {
            showNotice("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u672c\u6b21\u652f\u4ed8");
            lastBackPressTime = System.currentTimeMillis();
        }
        else
        {
            returnResultAndFinish();
        }
    }

    /**
     * 返回当前支付结果状态值
     */
    public static int getResultState()
    {
        return resultStateCode;
    }

    /**
     * 返回当前重试次数
     */
    public static int getRetryTimes()
    {
        return retryTimes;
    }

    /**
     * 获取当前订单号
     */
    public static String getOrderId()
    {
        return orderId;
    }

    public static PayResultPresenter getPayPresenter()
    {
        return payPresenter;
    }
}
