/*
 * Rebate application form whose fields are prefilled from the RebateInfo extra and edited by the
 * user. On apply, the edits are copied back into that same object and sent through
 * ApplyRebatePresenter with the order id, optType and recordId. The presenter reports back through
 * showApplyLoading, onApplyRebateSuccess and onApplyRebateError, which show and dismiss one
 * ProgressDialog built in onCreate. Success closes the page; an error only hides the dialog.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.ApplyRebatePresenter;

/**
 * 返利申请: the application form for one rebate record (server, role, remark), in the side panel.
 * KEY_OPT_TYPE: 0 single, 1 merged; KEY_RECORD_ID is sent as the record id.
 */
public class SdkApplyRebateActivity extends BaseSideTitleActivity<ApplyRebatePresenter> implements ApplyRebatePresenter.ApplyRebateView, View.OnClickListener {

    /**
     * Changed in place by onClick, so after an apply it holds the user's last submitted edits, not
     * the extra as received.
     */
    public RebateInfo rebateInfo;
    public String recordId;
    public int optType;

    public EditText serverEdit;
    public EditText roleNameEdit;
    public EditText roleIdEdit;
    public EditText remarkEdit;
    public TextView contentText;
    public View applyButton;
    public Dialog progressDialog;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.ppxActivitySdkApplyRebate;
    }

    @Override
    public ApplyRebatePresenter initPresenter() {
        return new ApplyRebatePresenter(this);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        rebateInfo = getIntent().getParcelableExtra("KEY_DATA");
        // Null when the caller passed no record id; it is forwarded to the presenter unchanged.
        recordId = getIntent().getStringExtra("KEY_RECORD_ID");
        // Defaults to 0, the single type, when the extra is absent.
        optType = getIntent().getIntExtra("KEY_OPT_TYPE", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请返利");
        // Without a record nothing can be prefilled or submitted, so the page closes right after
        // the notice and the views are never looked up.
        if (rebateInfo == null) {
            showNotice("数据为空");
            finish();
            return;
        }
        serverEdit = findViewById(ResourceUtil.IdRes.ppxEtServer);
        roleNameEdit = findViewById(ResourceUtil.IdRes.ppxEtRoleName);
        roleIdEdit = findViewById(ResourceUtil.IdRes.ppxEtRoleId);
        remarkEdit = findViewById(ResourceUtil.IdRes.ppxEtRemark);
        contentText = findViewById(ResourceUtil.IdRes.ppxTvRebateContent);
        applyButton = findViewById(ResourceUtil.IdRes.ppxBtnApply);
        applyButton.setOnClickListener(this);

        serverEdit.setText(rebateInfo.getServerName());
        roleNameEdit.setText(rebateInfo.getRoleName());
        roleIdEdit.setText(rebateInfo.getRoleId());
        remarkEdit.setText(rebateInfo.getRemark());
        if (!TextUtils.isEmpty(rebateInfo.getContent())) {
            contentText.setText(Html.fromHtml(rebateInfo.getContent()));
        }
        // Built once and reused; the presenter callbacks show and dismiss it, so it has to exist
        // before any apply click.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...");
        progressDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == applyButton) {
            // The edited text overwrites the record's fields before submission, while the order id
            // is still taken from the record as received.
            rebateInfo.setServerName(serverEdit.getText().toString());
            rebateInfo.setRoleName(roleNameEdit.getText().toString());
            rebateInfo.setRoleId(roleIdEdit.getText().toString());
            rebateInfo.setRemark(remarkEdit.getText().toString());
            getPresenter().applyRebate(rebateInfo.getOrderId(), rebateInfo, optType, recordId);
        }
    }

    @Override
    public void showApplyLoading() {
        progressDialog.show();
    }

    @Override
    public void onApplyRebateSuccess(VipInfo vipInfo) {
        progressDialog.dismiss();
        showNotice("申请已提交");
        finish();
    }

    @Override
    public void onApplyRebateError() {
        // Only the dialog is hidden; the form stays filled so the user can edit and apply again.
        progressDialog.dismiss();
    }
}
