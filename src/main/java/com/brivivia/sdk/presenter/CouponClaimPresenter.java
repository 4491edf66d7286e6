/*
 * Drives a paged coupon list for one coupon type and lets the view claim a single coupon.
 * fetchData hands paging to CouponListLoader with ten items per page. Broadcasts added in
 * setupActions either tell the view a coupon was shared or trigger refresh after login or
 * share-task feedback. claimCoupon shows loading, runs a ContentTask through TaskRunner, and
 * reports success or failure to the view from the callback.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.helper.TaskRunner.Task;
import com.brivivia.sdk.common.helper.TaskRunner.TaskCallback;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.CouponListLoader;
import com.brivivia.sdk.data.remote.task.ContentTask;

import java.util.ArrayList;

public class CouponClaimPresenter extends
        BaseListPresenter<CouponClaimPresenter.CouponClaimView, CouponInfo> {
    public String sortOrder;
    public String keyword;
    /**
     * Set once in the constructor and passed to every list load, so one presenter instance serves
     * exactly one coupon type.
     */
    public int couponType;

    public CouponClaimPresenter(CouponClaimView view, int type) {
        super(view);

        couponType = type;
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);

        if (TextUtils.equals(intent.getAction(), SDKActions.SHARE_COUPON_SUCCESS)) {
            if (mView != null) {
                // The coupon id is read from the "couponId" extra and is null when the intent
                // carries no such extra.
                String couponId = intent.getStringExtra("couponId");
                mView.onCouponShared(couponId);
            }
        } else if (TextUtils.equals(intent.getAction(), SDKActions.LOGIN_SUCCESS)
                        || TextUtils.equals(intent.getAction(), SDKActions.SHARE_COUPON_TASK_FEEDBACK_SUCCESS)) {
            refresh();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);

        // These three actions line up with the branches in handleBroadcast; a share success is
        // forwarded to the view, while the other two reload the list.
        actions.add(SDKActions.SHARE_COUPON_SUCCESS);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.SHARE_COUPON_TASK_FEEDBACK_SUCCESS);
    }

    @Override
    public void fetchData(String loaderId, int page, String transitionData) {
        // Page size is fixed at 10, and transitionData is passed through unchanged so the loader
        // can continue paging.
        CouponListLoader.loadCouponList(loaderId, couponType, page, transitionData, 10);
    }

    public void claimCoupon(final CouponInfo coupon) {
        mView.showLoading();

        TaskRunner.executeTask(new Task<ContentTask>() {
            @Override
            public ContentTask call() {
                // The coupon's share tag is the only input the claim request receives.
                return new ContentTask().submitContent(coupon.getShareTag());
            }
        }, new TaskCallback<ContentTask>() {
            @Override
            public void onResult(ContentTask content) {
                // Delivers the result unless the view is null or a Fragment that is no longer alive.
                if (mView != null && (
                        !(mView instanceof Fragment)
                        || SdkUtil.isObjectAlive(mView))) {
                    // Exactly one of the two view callbacks runs, chosen by the task's success
                    // flag.
                    if (content.isSuccess()) {
                        mView.onClaimSuccess(coupon);
                    } else {
                        mView.onClaimFailed();
                    }
                }
            }
        });
    }

    public interface CouponClaimView extends ListView<CouponInfo> {
        void showLoading();

        void onClaimSuccess(CouponInfo coupon);

        void onClaimFailed();

        void onCouponShared(String couponId);
    }
}
