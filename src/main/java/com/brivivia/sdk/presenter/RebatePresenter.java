package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RebateInfo;

import java.util.ArrayList;

/**
 * Listens for the APPLY_REBATE_SUCCESS broadcast, which setupActions adds to the base class's
 * action list, and tells the RebateView that a rebate was applied. It also exposes RebateInfo as
 * its entity class and a fixed request code.
 */
public class RebatePresenter extends BaseWorkerPresenter<RebatePresenter.RebateView> {

    public RebatePresenter(RebateView rebateView) {
        super(rebateView);
    }

    public Class getEntityClass() {
        return RebateInfo.class;
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        // The super call runs first so this action is appended to whatever actions the base class
        // registers.
        super.setupActions(actions);
        actions.add(SDKActions.APPLY_REBATE_SUCCESS);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(intent.getAction(), SDKActions.APPLY_REBATE_SUCCESS)) {
            mView.onRebateApplied();
        }
    }

    public int getRequestCode() {
        return 703;
    }

    public interface RebateView {

        void onRebateApplied();
    }
}
