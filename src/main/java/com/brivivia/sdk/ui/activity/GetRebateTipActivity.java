/*
 * Shows a titleless, transparent dialog-style prompt whose text and confirm label depend on
 * whether the package named in SdkGlobalConfig's scattered config is installed. onCreate only
 * binds views and listeners, and onResume fills them from the config each time the screen comes
 * back. If the config or either tip is missing, onResume closes the screen. Confirm launches that
 * package when it is installed, and otherwise opens the short URL from BtgoAppInfo and logs a
 * download event. Both buttons close the screen.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 充值返利提示弹窗
 */
public class GetRebateTipActivity extends Activity implements View.OnClickListener {

    public TextView messageView;
    public AlphaButton confirmButton;
    public AlphaButton cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A touch outside the dialog area closes it, the same as cancel.
        setFinishOnTouchOutside(true);
        setContentView(ResourceUtil.LayoutRes.activityGetRebateTip);
        messageView = (TextView) findViewById(ResourceUtil.IdRes.tvRebateTips);
        cancelButton = (AlphaButton) findViewById(ResourceUtil.IdRes.btnCancel);
        confirmButton = (AlphaButton) findViewById(ResourceUtil.IdRes.btnConfirm);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Both tips must be present because the choice between them is made below; with either one
        // missing the screen closes without showing anything.
        if (otherConfigInfo == null ||
                TextUtils.isEmpty(otherConfigInfo.getFloatViewRebateTips()) || TextUtils.isEmpty(otherConfigInfo.getFloatViewRebateDownloadTips())) {
            finish();
            return;
        }
        boolean isPkgInstalled = SdkUtil.isPackageInstalled(otherConfigInfo.getAppPackageName());
        String tips = isPkgInstalled ? otherConfigInfo.getFloatViewRebateTips() :
                otherConfigInfo.getFloatViewRebateDownloadTips();

        // The tip text is parsed as HTML, so tags in the config are rendered as formatting.
        messageView.setText(Html.fromHtml(tips));

        String confirmStr = isPkgInstalled ? getString(ResourceUtil.StringRes.openApp) :
                getString(ResourceUtil.StringRes.downloadApp);
        confirmButton.setText(confirmStr);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
            BtgoAppInfo appInfo = SdkGlobalConfig.getInstance().getBtgoAppInfo();
            // Installation is checked again at click time instead of reusing the result from
            // onResume, so the action follows the current state of the device.
            if (otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getAppPackageName()) &&
                    SdkUtil.isPackageInstalled(otherConfigInfo.getAppPackageName())) {
                SdkUtil.launchApp(this, otherConfigInfo.getAppPackageName());
            } else if (appInfo != null) {
                // Concatenating with "" turns a null short URL into the text "null" instead of
                // passing null.
                SdkUtil.openWeChatUrlOrLink(appInfo.getShortUrl() + "");
                SdkEvents.onDownloadBoxApp("充值返利弹窗");
            }
            finish();
        } else if (v == cancelButton) {
            finish();
        }
    }
}
