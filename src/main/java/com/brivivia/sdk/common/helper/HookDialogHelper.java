/*
 * Decides which page or popup the SDK shows at its launch checkpoints and then shows it.
 * Network-backed steps go through TaskRunner.executeTask: a Task performs the request and returns
 * a value, and a TaskCallback receives that value and uses BtgoSdk's current activity to open
 * pages or dialogs. The chain starts at showGameNoticeIfNeeded, which opens the game notice page
 * or falls back to showRechargeDialogs. That method picks one of a remaining-balance dialog, a VIP
 * connection dialog or the activity popup. The jump-ad helpers separately read the connection
 * config from SdkGlobalConfig.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ActivityPopup;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.entity.SdkConnectionInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.PromotionUtil;
import com.brivivia.sdk.data.remote.task.ActivityPopupTask;
import com.brivivia.sdk.data.remote.task.PagedListTask;
import com.brivivia.sdk.data.remote.task.PushInfoListTask;
import com.brivivia.sdk.ui.activity.GameActivityNoticeActivity;
import com.brivivia.sdk.ui.activity.MessageActivity;
import com.brivivia.sdk.ui.dialog.BaseVipDialog;
import com.brivivia.sdk.ui.dialog.JumpAdDialog;
import com.brivivia.sdk.ui.dialog.SecondPopupDialog;
import com.brivivia.sdk.ui.dialog.VipPopupDialog;

import java.util.List;

public class HookDialogHelper {

    /**
     * 是否有游戏公告活动
     */
    public static void showGameNoticeIfNeeded() {
        TaskRunner.executeTask(new TaskRunner.Task<Boolean>() {
            @Override
            public Boolean call() {
                // Only whether this first page holds at least one entry matters; the entries
                // themselves are discarded.
                PagedListTask<GameActivityInfo> task = new PagedListTask<GameActivityInfo>()
                        .requestPage(814, 1, "0", 1,
                                GameActivityInfo.class);

                if (task.isSuccess()) {
                    List<GameActivityInfo> list = task.getResult().getList();

                    if (list != null && list.size() > 0) {

                        return true;
                    }
                }
                // A failed request and an empty list both yield false, which routes to the
                // recharge dialogs.
                return false;
            }
        }, new TaskRunner.TaskCallback<Boolean>() {
            @Override
            public void onResult(Boolean hasActivity) {
                // The notice page opens only when a notice exists and the stored preference allows
                // it. Otherwise the recharge dialog chain runs and the float view receives the
                // set-half broadcast.
                boolean canShow = AppSettingPreferences.getInstance().shouldShowGameActivityNotice();
                if (hasActivity && canShow) {
                    GameActivityNoticeActivity.startFromTop();
                } else {
                    showRechargeDialogs();
                    BroadcastUtil.sendBroadcast(new Intent("ACTION_FLOAT_VIEW_SET_HALF"));
                }
            }
        });
    }

    /**
     * 推送消息（1001）：每条交给 MessageActivity，更新（类型 3）由它转到更新页
     */
    public static void showPushMessages() {
        TaskRunner.executeTask(new TaskRunner.Task<List<PushInfo>>() {
            @Override
            public List<PushInfo> call() {
                PushInfoListTask task = new PushInfoListTask().request();
                // A failed request yields null, which the callback treats as nothing to show.
                return task.isSuccess() ? task.getPushInfos() : null;
            }
        }, new TaskRunner.TaskCallback<List<PushInfo>>() {
            @Override
            public void onResult(List<PushInfo> pushInfos) {
                Activity activity = BtgoSdk.getCurrentActivity();
                // With no current activity the messages are dropped, not retried.
                if (pushInfos == null || activity == null) {
                    return;
                }
                // Starts one MessageActivity per entry, each carrying its PushInfo under the extra
                // pushinfo, so three entries launch three pages in list order.
                for (PushInfo info : pushInfos) {
                    Intent intent = new Intent(activity, MessageActivity.class);
                    intent.putExtra("pushinfo", info);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 显示活动弹窗
     */
    public static void showActivityPopup() {
        TaskRunner.executeTask(new TaskRunner.Task<ActivityPopup>() {
            @Override
            public ActivityPopup call() {

                ActivityPopupTask task = new ActivityPopupTask().requestActivityPopup();

                if (task.isSuccess()) {

                    return task.getActivityPopup();
                }
                return null;
            }
        }, new TaskRunner.TaskCallback<ActivityPopup>() {
            @Override
            public void onResult(ActivityPopup activityPopup) {
                if (activityPopup != null) {
                    // The popup id is passed as the first content argument, with null turned into
                    // an empty string, and the popup icon is passed second.
                    String icon = activityPopup.getId();
                    if (icon == null) {
                        icon = "";
                    }
                    Activity currentActivity = BtgoSdk.getCurrentActivity();
                    // The dialog needs an activity to attach to, so the popup is skipped when none
                    // is current.
                    if (currentActivity == null) {
                        return;
                    }
                    LogUtil.d("sdkdialoghelper", "显示====活动弹窗");
                    new SecondPopupDialog(currentActivity).setContent(icon, activityPopup.getIcon()).setJumpInfo(activityPopup.getActObj()).show();
                }
            }
        });
    }

    public static void showRechargeDialogs() {
        // The first matching branch wins. The remaining-balance dialog comes first. Next is the
        // activity popup, when promotion banners exist or when the VIP dialog may not show. The
        // VIP connection dialog comes last.
        if (BaseVipDialog.canShow()) {
            LogUtil.d("sdkdialoghelper", "显示====余量弹窗");
            BaseVipDialog.downloadAndShow(
                    SdkGlobalConfig.getInstance()
                            .getOtherScatteredConfigInfo()
                            .getYuliangUserConnect()
                            .getServiceNewQrBackground());
        } else if(PromotionUtil.hasBannerItems()){
            LogUtil.d("sdkdialoghelper", "推广建联弹窗有配置，跳过vip建联弹窗====");
            showActivityPopup();
        } else if(!VipPopupDialog.canShowVipDialog()){
            LogUtil.d("sdkdialoghelper", "不显示vip建联弹窗， 去检查活动弹窗数据====");
            showActivityPopup();
        } else {
            VipServiceConfigInfo configInfo = null;
            if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
                configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
            }
            // A missing scattered config or VIP config shows nothing at all, not even the activity
            // popup.
            if (configInfo == null) {
                return;
            }
            LogUtil.d("sdkdialoghelper", "显示====vip建联弹窗");
            VipPopupDialog.downloadAndShow(configInfo.getServiceNewQrBackground());
        }
    }

    public static boolean isConnectionConfigured() {
        SdkConnectionInfo connectionInfo = SdkGlobalConfig.getInstance().getSdkConnectionInfo();
        if (connectionInfo == null) {
            return false;
        }
        if (connectionInfo.getJumpInfo() == null) {
            return false;
        }
        // Only the picture for the current orientation must be non-empty; the other one may be
        // missing.
        if (BtgoSdk.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            return !TextUtils.isEmpty(connectionInfo.getPortraitPic());
        }
        return !TextUtils.isEmpty(connectionInfo.getLandscapePic());
    }

    /**
     * Returns null when the connection config is incomplete for the current orientation or when
     * activity is null. Otherwise it passes the landscape picture first and the portrait picture
     * second to JumpAdDialog.showAd and returns its dialog.
     */
    public static JumpAdDialog buildJumpDialog(final Activity activity) {
        if (!isConnectionConfigured()) {
            return null;
        }
        if (activity == null) {
            return null;
        }
        String realPic = "";
        String defaultPic = "";
        boolean showJumpBtn = false;
        JumpInfo jumpInfo = null;
        SdkConnectionInfo connectionInfo = SdkGlobalConfig.getInstance().getSdkConnectionInfo();
        if (connectionInfo != null) {
            // Only the exact value 1 turns the jump button on; 0 or any other value hides it.
            showJumpBtn = connectionInfo.getShowJumpBtn() == 1;
            realPic = connectionInfo.getLandscapePic();
            defaultPic = connectionInfo.getPortraitPic();
            jumpInfo = connectionInfo.getJumpInfo();
        }

        return JumpAdDialog.showAd(activity, showJumpBtn, realPic, defaultPic, jumpInfo);
    }
}
