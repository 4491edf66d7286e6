/*
 * A customer service dialog that reads QQ and phone contacts from the service info in
 * SdkGlobalConfig when it is created and shows a row for each one present. Tapping a row's button
 * hands the value to SdkUtil, to open a QQ chat or dial the phone, and then dismisses the dialog.
 * A missing value hides its row and the divider, so the divider appears only when both contacts
 * exist.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class ServiceContactDialog extends BaseDialog  implements View.OnClickListener {

    public TextView tvQq;

    public View layoutQqDivider;

    public Button btnCopyQq;

    public TextView tvPhone;

    public Button btnCopyPhone;

    public View layoutQqRow;

    public View layoutPhoneRow;

    /**
     * These three stay null when no service info is configured; onClick and onCreate treat null
     * and empty alike through TextUtils.isEmpty.
     */
    public String phoneNumber;
    public String qqKey;
    public String qqNumber;

    public ServiceContactDialog(Context context) {
        super(context);
        setTitle("客服");
        setNegativeText("关闭");
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResourceUtil.LayoutRes.f1, null);
    }

    @Override
    public void onClick(View v) {
        // A tap with an empty number does nothing and leaves the dialog open; the QQ call also
        // passes qqKey, the chat URL taken from the service info.
        if (v == btnCopyQq) {
            if (!TextUtils.isEmpty(qqNumber)) {
                SdkUtil.callQq(qqNumber,qqKey);
                dismiss();
            }
        } else if (v == btnCopyPhone) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                SdkUtil.dialPhone(phoneNumber);
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layoutContent = (LinearLayout) findViewById(ResourceUtil.IdRes.E4);
        layoutContent.setMinimumHeight(SdkUtils.dpToPx(60.0F));
        tvQq = (TextView) findViewById(ResourceUtil.IdRes.u8);
        btnCopyQq = (Button) findViewById(ResourceUtil.IdRes.P1);
        tvPhone = (TextView) findViewById(ResourceUtil.IdRes.o8);
        btnCopyPhone = (Button) findViewById(ResourceUtil.IdRes.J1);
        layoutQqDivider = findViewById(ResourceUtil.IdRes.G9);
        layoutQqRow = findViewById(ResourceUtil.IdRes.m5);
        layoutPhoneRow = findViewById(ResourceUtil.IdRes.i5);
        btnCopyQq.setOnClickListener(this);
        btnCopyPhone.setOnClickListener(this);

        ServiceInfo mServiceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        // With no service info all three fields stay null, so both rows and the divider end up
        // hidden.
        if (mServiceInfo != null) {
            qqNumber = mServiceInfo.getQq();
            qqKey = mServiceInfo.getQqChatUrl();
            phoneNumber = mServiceInfo.getPhone();
        }
        if (TextUtils.isEmpty(qqNumber)) {
            layoutQqRow.setVisibility(View.GONE);
            layoutQqDivider.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            layoutPhoneRow.setVisibility(View.GONE);
            layoutQqDivider.setVisibility(View.GONE);
        }
        // Text is set even for a hidden row; String.format prints a null value as "null", giving
        // 电话：null, but that row is then not visible.
        tvQq.setText(String.format("Q  Q：%s", qqNumber));
        tvPhone.setText(String.format("电话：%s", phoneNumber));

    }
}
