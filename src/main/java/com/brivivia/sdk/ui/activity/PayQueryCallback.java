/*
 * Receives the pay-result query callbacks from PayResultPresenter for a VipActivity and drives
 * that activity's progress dialog: showQueryStart shows it, and each outcome dismisses it. On a
 * result it toasts the selected option's title and rebate coins and reloads the VIP data through
 * loadData. On failure it toasts a retry hint, and on timeout it opens a message dialog whose
 * buttons get listeners built with this callback. It keeps the order id it was created with.
 */
package com.brivivia.sdk.ui.activity;

import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.presenter.PayResultPresenter;
import com.brivivia.sdk.ui.dialog.BaseDialog;
import com.brivivia.sdk.ui.dialog.MessageDialog;

public class PayQueryCallback implements PayResultPresenter.PayResultView {

    public final VipActivity vipActivity;
    public final String orderId;

    public PayQueryCallback(VipActivity vipActivity, String orderId) {
        this.vipActivity = vipActivity;
        this.orderId = orderId;
    }

    @Override
    public void showQueryTimeOut() {
        vipActivity.progressDialog.dismiss();
        BaseDialog baseDialog = new MessageDialog(vipActivity, "查询支付结果超时，是否重新查询？");
        baseDialog.setNegativeButton("", new PayQueryNegativeListener(this));
        baseDialog.setPositiveButton("", new PayQueryPositiveListener(this));
        baseDialog.show();
    }

    @Override
    public void onQueryResult(int code, double value, String message, String extra, DownloadAppTipInfo downloadAppTipInfo, PayResultOtherInfo payResultOtherInfo) {
        vipActivity.progressDialog.dismiss();
        // With no option selected the toast is skipped, but the page is still reloaded.
        VipOptionInfo selectedItem = vipActivity.optionAdapter.getSelectedItem();
        if (selectedItem != null) {
            VipActivity.showToast3(vipActivity, "" + selectedItem.getTitle() + "," + selectedItem.getRebateCoin() + ",已赠送到您的账户中");
        }
        vipActivity.loadData();
    }

    @Override
    public void showQueryFailed(String message) {
        VipActivity.showFailToast(vipActivity, "查询结果失败，请五分钟后在首页->我的界面下拉刷新");
        vipActivity.progressDialog.dismiss();
    }

    @Override
    public void showQueryStart() {
        vipActivity.progressDialog.setMessage("正在查询支付结果...");
        vipActivity.progressDialog.show();
    }
}
