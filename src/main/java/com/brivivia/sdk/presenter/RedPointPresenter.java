/*
 * Fetches red-point indicators on a worker thread and hands them to the view on the UI thread.
 * loadRedPoints posts MSG_LOAD_RED_POINTS. The worker collects the stored last times, sends one
 * RedPointTask, saves the result in redPoints and posts MSG_SHOW_RED_POINTS, whose UI handler
 * passes that list to the view. A failed request posts nothing, so the view is not called. A
 * logout broadcast is forwarded to the view separately.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RedPointInfo;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.remote.task.RedPointTask;

import java.util.ArrayList;
import java.util.List;

public class RedPointPresenter
        extends BaseWorkerPresenter<RedPointPresenter.RedPointView>{
    public static final int MSG_LOAD_RED_POINTS = 0x10;
    public static final int MSG_SHOW_RED_POINTS = 0x20;

    /**
     * Written on the worker and read on the UI thread after MSG_SHOW_RED_POINTS; it keeps the last
     * successful result between loads.
     */
    public List<RedPointInfo> redPoints;

    public RedPointPresenter(RedPointView view) {
        super(view);
    }

    public void loadRedPoints() {
        sendEmptyBackgroundMessage(MSG_LOAD_RED_POINTS);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);

        if (TextUtils.equals(intent.getAction(), SDKActions.LOGOUT_SUCCESS)) {
            if (mView != null) {
                mView.onLogout();
            }
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);

        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        if (msg.what == MSG_LOAD_RED_POINTS) {
            // The keys 1, 13, 14 and 15 passed to RedPointHelper also appear in the type list sent
            // below.
            long lastNoticeTime = RedPointHelper.getRedPointTime(1);
            long lastCouponTime = RedPointHelper.getRedPointTime(13);
            long lastGiftTime = RedPointHelper.getRedPointTime(14);
            long lastVoucherTime = RedPointHelper.getRedPointTime(15);

            //消息
            long lastMessageTime = AppSettingPreferences.getInstance().getSystemMsgLastTime();
            //折扣记录
            String lastDiscountTime = AppSettingPreferences.getInstance().getRebateListLastPayTime();

            // After the type list come five long times and then the String time, all in a fixed
            // order that the request relies on.
            RedPointTask rp = new RedPointTask().request("1,2,13,14,15,16",
                    lastNoticeTime,
                    lastCouponTime,
                    lastGiftTime,
                    lastVoucherTime,
                    lastMessageTime,
                    lastDiscountTime);
            // Only a successful response replaces redPoints and notifies the UI thread.
            if (rp.isSuccess()) {
                redPoints = rp.getRedPoints();
                sendEmptyUiMessage(MSG_SHOW_RED_POINTS);
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        if (msg.what == MSG_SHOW_RED_POINTS) {
            // The UI thread reads the list that the worker stored just before posting this
            // message.
            mView.onRedPointsLoaded(redPoints);
        }
    }

    public interface RedPointView {
        void onRedPointsLoaded(List<RedPointInfo> redPoints);

        void onLogout();
    }
}
