/*
 * A read-only debug dialog that shows the same version, user, device, statistics and cloud status
 * values as DebugDialog, with no code gate and no controls beyond its negative button. onCreate
 * looks up each text view by resource id and then calls setupViews, which fills them from the
 * helpers once per creation. Reopening the dialog shows current values, but an open one does not
 * refresh.
 */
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
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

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
        // Uses layout O0 rather than DebugDialog's P0, yet onCreate looks up the same view ids as
        // DebugDialog does for its shared fields.
        return View.inflate(context, ResourceUtil.LayoutRes.O0, null);
    }

    public final void setupViews() {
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
        // The status text is built as in DebugDialog: two lines, cloud game first and then cloud
        // hook, each an id followed by two boolean states from that helper.
        String res = "";
        res += "云游戏-" + CloudGameHelper.getCloudGameId() + ",isneedinit = " + CloudGameHelper.isCloudVip() + ",isinit = " + CloudGameHelper.isCloudLoggedIn() + "\n";
        res += "云挂机-" + CloudHookHelper.getCloudHookId() + ",isneedinit = " + CloudHookHelper.isCloudHookPaused() + ",isinit = " + CloudHookHelper.isCloudHookRunning();
        tvServiceStatus.setText(res);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layoutContent = (LinearLayout) findViewById(ResourceUtil.IdRes.E4);
        // 60 dp is converted to pixels for the current screen density and set as the minimum
        // height of the content container.
        layoutContent.setMinimumHeight(SdkUtils.dpToPx(60.0F));
        tvVersionName = (TextView) findViewById(ResourceUtil.IdRes.ic);
        tvVersionCode = (TextView) findViewById(ResourceUtil.IdRes.hc);
        tvSdkVersion = (TextView) findViewById(ResourceUtil.IdRes.Sa);
        tvUserId = (TextView) findViewById(ResourceUtil.IdRes.fc);
        tvUserName = (TextView) findViewById(ResourceUtil.IdRes.Ma);
        tvChannel = (TextView) findViewById(ResourceUtil.IdRes.xb);
        tvAppInfo = (TextView) findViewById(ResourceUtil.IdRes.Pa);
        tvToken = (TextView) findViewById(ResourceUtil.IdRes.gc);
        tvDeviceInfo = (TextView) findViewById(ResourceUtil.IdRes.Ta);
        tvNetInfo = (TextView) findViewById(ResourceUtil.IdRes.Lb);
        tvServiceStatus = (TextView) findViewById(ResourceUtil.IdRes.Ua);
        // setupViews must come after the lookups, because it writes to these fields, which are
        // null until findViewById has assigned them.
        setupViews();
    }
}
