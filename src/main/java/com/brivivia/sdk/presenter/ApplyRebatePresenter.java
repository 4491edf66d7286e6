/*
 * Validates and submits a rebate application off the UI thread, then reports the result to an
 * ApplyRebateView. applyRebate stores its arguments in public fields, checks the record's server
 * and role names, shows loading and posts MSG_APPLY_REBATE to the worker. handleBackgroundMessage
 * reads those fields, calls RebateRecordTask, and posts TYPE_DATA or TYPE_ERROR. handleUiMessage
 * turns those codes into the view's success or error callback.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.base.BaseResponsePackage;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.data.remote.task.RebateRecordTask;

public class ApplyRebatePresenter extends BaseWorkerPresenter<ApplyRebatePresenter.ApplyRebateView> {

    /**
     * Background message code; TYPE_DATA and TYPE_ERROR are the UI message codes.
     */
    public static final int MSG_APPLY_REBATE = 17;
    public static final int TYPE_DATA = 1;
    public static final int TYPE_ERROR = 2;

    public ApplyRebatePresenter(ApplyRebateView applyRebateView) {
        super(applyRebateView);
    }

    /**
     * These fields carry applyRebate's arguments to the background thread, so a second call before
     * the worker runs replaces them.
     */
    public String gameName;
    public RebateInfo rebateRecord;
    public int rebateAmount;
    public String roleName;

    public void applyRebate(String gameName, RebateInfo record, int rebateAmount, String roleName) {
        this.gameName = gameName;
        this.rebateAmount = rebateAmount;
        this.roleName = roleName;
        this.rebateRecord = record;
        // The fields are assigned before this check, so a null record still replaces the previous
        // values but sends nothing.
        if (record == null) {
            return;
        }
        // Removing spaces rejects names made only of spaces: " " fails while "S 1" passes, and a
        // toast asks for the missing value.
        if (TextUtils.isEmpty(rebateRecord.getServerName())
                || TextUtils.isEmpty(rebateRecord.getServerName().replace(" ", "")))
        {
            showToast("请输入游戏区服");
            return;
        }
        if (TextUtils.isEmpty(rebateRecord.getRoleName())
                || TextUtils.isEmpty(rebateRecord.getRoleName().replace(" ", "")))
        {
            showToast("请输入角色名");
            return;
        }
        mView.showApplyLoading();
        sendEmptyBackgroundMessage(MSG_APPLY_REBATE);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_APPLY_REBATE) {
            BaseResponsePackage resultPackage = new RebateRecordTask().submitRebateRecord(gameName, rebateRecord, rebateAmount, roleName);
            if (resultPackage.isSuccess()) {
                sendEmptyUiMessage(TYPE_DATA);
            } else {
                sendEmptyUiMessage(TYPE_ERROR);
                // On failure the server's message is shown as a toast in addition to the error
                // callback.
                showToast(resultPackage.getMessage());
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case TYPE_DATA: {
                mView.onApplyRebateSuccess((VipInfo) msg.obj);
            }
            break;
            case TYPE_ERROR: {
                mView.onApplyRebateError();
            }
            break;
        }
    }

    public interface ApplyRebateView {

        void showApplyLoading();

        void onApplyRebateSuccess(VipInfo vipInfo);

        void onApplyRebateError();
    }

}
