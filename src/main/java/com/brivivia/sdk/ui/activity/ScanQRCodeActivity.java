/*
 * Reuses CloudGamePayActivity's pay flow with its own layout and title. It adds only the payData
 * extra, printed as plain text in the message view.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 扫码支付: shows the order's pay data for the user to pay on another device, then polls the order
 * like the cloud-game pay page and hands back RESULT_STATE_KEY (1 paid) and RESULT_MSG_KEY.
 */
public class ScanQRCodeActivity extends CloudGamePayActivity {

    /**
     * These key strings carry the cloud-game pay names; a caller reading this page's result must
     * use exactly these strings.
     */
    public static final String RESULT_STATE_KEY = "CLOUD_GAME_PAY_RESULT_STATE_CODE";
    public static final String RESULT_MSG_KEY = "CLOUD_GAME_PAY_RESULT_MSG";

    public String payData;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.ppxActivitySdkScanQrCode;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Read after the parent's extras; null when missing, which leaves the message view empty.
        payData = getIntent().getStringExtra("payData");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("扫码支付");
        TextView payDataText = findViewById(ResourceUtil.IdRes.ppxTvMsg);
        payDataText.setText(payData);
    }
}
