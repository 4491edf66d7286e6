package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * Read-only debug page. It shows the same build, user, device and service fields as DebugDialog,
 * but it has no password gate and no controls.
 */
public class DebugInfoDialog extends BaseDialog {

    public TextView tvVersionName;

    public TextView tvVersionCode;

    public TextView tvSdkVersion;

    public TextView tvUserId;

    public TextView tvUserName;

    public TextView tvChannel;

    public TextView tvAppInfo;

    public TextView tvToken;

    public TextView tvDeviceInfo;

    public TextView tvNetInfo;

    public TextView tvServiceStatus;

    public DebugInfoDialog(Context context) {
        super(context);
        setTitle("DEBUG");
        setNegativeText("关闭");
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResourceLookup.LayoutRes.O0, null);
    }

    /**
     * Call this only after onCreate has looked up the views, because every field is null until
     * then. Values are read once, so the text does not refresh while the dialog stays open.
     */
    public final void setupViews() {
        // The version name and code are literals in the source and must be kept in step by hand,
        // for example "3.4.12" with 3412.
        tvVersionName.setText("3.4.12");
        tvVersionCode.setText(String.valueOf(3412));
        tvSdkVersion.setText(String.valueOf(SdkUtils.getApkChannelId()));
        tvUserId.setText(String.valueOf(UserManager.getUserCode()));
        tvUserName.setText(UserManager.getUserIdString());
        tvChannel.setText(OaidHelper.getInstance().getOaidResolved());
        tvAppInfo.setText(SdkUtil.getAndroidId());
        tvToken.setText(UserManager.describeCurrentUser());
        tvDeviceInfo.setText(StatisManager.buildSdkStatus());
        tvNetInfo.setText(StatisManager.buildBuyPackageInfo());
        String res = "";
        // Builds two lines, one for cloud game and one for cloud hook. Only the first ends in a
        // newline, so no blank line trails the text.
        res += "云游戏-" + CloudGameHelper.getCloudGameId() + ",isneedinit = " + CloudGameHelper.isCloudVip() + ",isinit = " + CloudGameHelper.isCloudLoggedIn() + "\n";
        res += "云挂机-" + CloudHookHelper.getCloudHookId() + ",isneedinit = " + CloudHookHelper.isCloudHookPaused() + ",isinit = " + CloudHookHelper.isCloudHookRunning();
        tvServiceStatus.setText(res);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layoutContent = (LinearLayout) findViewById(ResourceLookup.IdRes.E4);
        // 60 dp keeps the content area from collapsing when the inflated layout is short.
        layoutContent.setMinimumHeight(SdkUtils.dpToPx(60.0F));
        tvVersionName = (TextView) findViewById(ResourceLookup.IdRes.ic);
        tvVersionCode = (TextView) findViewById(ResourceLookup.IdRes.hc);
        tvSdkVersion = (TextView) findViewById(ResourceLookup.IdRes.Sa);
        tvUserId = (TextView) findViewById(ResourceLookup.IdRes.fc);
        tvUserName = (TextView) findViewById(ResourceLookup.IdRes.Ma);
        tvChannel = (TextView) findViewById(ResourceLookup.IdRes.xb);
        tvAppInfo = (TextView) findViewById(ResourceLookup.IdRes.Pa);
        tvToken = (TextView) findViewById(ResourceLookup.IdRes.gc);
        tvDeviceInfo = (TextView) findViewById(ResourceLookup.IdRes.Ta);
        tvNetInfo = (TextView) findViewById(ResourceLookup.IdRes.Lb);
        tvServiceStatus = (TextView) findViewById(ResourceLookup.IdRes.Ua);
        // Called last so every view reference above is already assigned.
        setupViews();
    }
}
