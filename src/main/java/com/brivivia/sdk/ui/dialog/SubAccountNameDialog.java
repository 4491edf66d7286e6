/*
 * Edits a sub-account's nickname in a ButtonDialog backed by SubAccountPresenter2. The left "确认"
 * button checks the text and asks the presenter to update. The presenter answers through
 * showLoading, onSubAccountUpdated or onUpdateFailed, which show or hide a blocking
 * ProgressDialog. On success the callback receives the returned info and the dialog closes; on
 * failure it stays open.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.presenter.SubAccountPresenter2;

/**
 * 修改小号昵称对话框
 */
public class SubAccountNameDialog extends ButtonDialog<SubAccountPresenter2> implements SubAccountPresenter2.SubAccountView2 {

    public SubAccountInfo subAccount;
    public ResultCallback callback;
    public EditText nameEdit;
    public ProgressDialog progressDialog;

    @Override
    public SubAccountPresenter2 createPresenter() {
        return new SubAccountPresenter2(this);
    }

    /**
     * ADJUST_PAN keeps the input field visible above the soft keyboard. Confirm must not dismiss
     * on its own, because closing waits for onSubAccountUpdated, while the right "取消" button
     * dismisses at once.
     */
    public SubAccountNameDialog(Context context, SubAccountInfo info, ResultCallback callback) {
        super(context);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.callback = callback;
        this.subAccount = info;
        setDismissOnRightClick(true);
        setDismissOnLeftClick(false);
        setTitle("修改小号昵称");
        setRightButtonText("取消");
        setLeftButtonText("确认");
        // nameEdit is assigned only in onCreate, so this listener relies on the view having been
        // created before any click.
        setLeftButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                // Only empty input is rejected; a name made only of spaces still reaches the
                // presenter.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入小号名称");
                    return;
                }
                presenter.updateSubAccount(subAccount.getAltId(), name, subAccount);
            }
        });
    }

    public final void initViews() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("数据加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot cancel it, so it stays until onSubAccountUpdated or
        // onUpdateFailed dismisses it.
        progressDialog.setCancelable(false);

        nameEdit = findViewById(ResourceUtil.IdRes.et_sub_account_name);
        nameEdit.setText(subAccount.getNickName());
        // The filter is set after setText, so an existing nickname longer than 8 characters is
        // shown in full. Only edits are held to 8.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public View createCustomView() {
        return View.inflate(context, ResourceUtil.LayoutRes.dialog_sub_account_name, null);
    }

    @Override
    public void onSubAccountUpdated(SubAccountInfo info) {
        progressDialog.dismiss();
        ToastUtil.showToast("修改小号昵称成功");
        if (callback != null) {
            callback.onSuccess(info);
        }
        dismiss();
    }

    @Override
    public void onUpdateFailed() {
        // Failure leaves the entered text in place so the user can try again; no toast is shown
        // here.
        progressDialog.dismiss();
    }

    public interface ResultCallback {
        void onSuccess(SubAccountInfo info);
    }
}
