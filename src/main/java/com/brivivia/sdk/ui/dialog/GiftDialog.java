/*
 * Shows a dialog with one text field for the recipient's username and, on the positive button,
 * asks the coupon-transfer presenter to transfer the given coupon to that user. The view is
 * inflated in createContentView, the field is looked up in onCreate, and the click handler reads
 * that field, so the button only works after the dialog has been created and shown.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.CouponTransferPresenter;

// 赠送对话框：输入对方用户名后进行赠送
public class GiftDialog extends BaseDialog {

    public EditText nameEditText;
    public CouponTransferPresenter presenter2;

    public GiftDialog(Context context, CouponTransferPresenter presenter, final String couponId) {
        super(context);

        presenter2 = presenter;
        setNegativeText("取消");
        setNegativeDismiss(false);
        setPositiveButton("赠送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows a toast and returns before dismiss, so the dialog stays
                // open. A null presenter skips the transfer, but the dialog still closes.
                String username = nameEditText.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.show("请输入对方用户名");
                    return;
                }
                if (presenter2 != null) {
                    presenter2.transferCoupon(couponId, username);
                }
                dismiss();
            }
        });
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, ResourceUtil.LayoutRes.dialogGiveCoupon, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameEditText = (EditText) findViewById(ResourceUtil.IdRes.etUsername);
    }

}
