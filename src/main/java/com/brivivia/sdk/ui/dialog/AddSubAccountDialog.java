/*
 * Shows a dialog where the user types a name for a new sub-account and submits it through a
 * SubAccountPresenter. The confirm (left) button checks the input and asks the presenter to load
 * the sub-account. The presenter then calls back into this view: it shows a blocking progress
 * dialog, then either closes that dialog on error, or reports the SubAccountInfo to the listener
 * and closes everything. Views are looked up in onCreate, so the input field and the progress
 * dialog are null until the dialog is first created.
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
import com.brivivia.sdk.presenter.SubAccountPresenter;

/**
 * 添加小号弹窗
 */
public class AddSubAccountDialog extends ButtonDialog<SubAccountPresenter> implements SubAccountPresenter.SubAccountView2 {

    /**
     * Receives the created account; when null, success only shows the toast and closes the dialog.
     */
    public OnSubAccountAddedListener callback;

    public EditText subAccountInput;

    public ProgressDialog loadingDialog;


    /**
     * Must run after super.onCreate has set the custom view, otherwise findViewById cannot find
     * the input field.
     */
    public final void initViews() {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("数据加载中...");
        // Neither outside touches nor back can close the progress dialog; it goes away only
        // through onSubAccountError or onSubAccountLoaded.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        subAccountInput = findViewById(ResourceUtil.IdRes.etSubAccountName);
        // Caps the name at 8 characters, whether typed or pasted.
        subAccountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

    public AddSubAccountDialog(Context context, OnSubAccountAddedListener callback) {
        super(context);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.callback = callback;
        // Only cancel closes the dialog on click; confirm keeps it open while the request runs,
        // and success closes it from onSubAccountLoaded.
        setDismissOnRightClick(true);
        setDismissOnLeftClick(false);
        setTitle("添加小号");
        setRightButtonText("取消");
        setLeftButtonText("确定");
        setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subAccount = subAccountInput.getText().toString();
                // Empty text is rejected with a toast and no request is made; whitespace-only text
                // is not empty here and is sent as is.
                if (TextUtils.isEmpty(subAccount)) {
                    ToastUtil.showToast("请输入小号名称");
                } else {
                    ((SubAccountPresenter) presenter).loadSubAccount(subAccount);
                }
            }
        });

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void onSubAccountError() {
        loadingDialog.dismiss();
    }

    @Override
    public SubAccountPresenter createPresenter() {
        return new SubAccountPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public View createCustomView() {
        return View.inflate(context, ResourceUtil.LayoutRes.dialogAddSubAccount, null);
    }


    @Override
    public void onSubAccountLoaded(SubAccountInfo subAccountInfo) {
        loadingDialog.dismiss();
        ToastUtil.showToast("添加小号成功");
        if (callback != null) {
            callback.onSubAccountAdded(subAccountInfo);
        }
        dismiss();
    }


    public interface OnSubAccountAddedListener {
        void onSubAccountAdded(SubAccountInfo subAccountInfo);
    }

}
