package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OpenAppBoxDialogInfo;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;

/**
 * @desc 跳转到游戏盒 App：已安装则带上跳转信息启动，未安装则打开盒子的下载地址
 */
public class BoxJumpHelper {
    /**
     * 启动盒子时带给盒子的跳转信息
     */
    public static final String EXTRA_JUMP_INFO = "jumpinfo";

    public interface BoxDialogListener {
        void onStart();

        void onDownload();

        void onCancel();
    }

    /**
     * 已安装的盒子包名，未安装时为空
     */
    public static String getInstalledBoxPackage() {
        String primary = SdkUtil.getPrimaryContact();
        if (!TextUtils.isEmpty(primary) && SdkUtil.isPackageInstalled(primary)) {
            return primary;
        }
        String secondary = SdkUtil.getSecondaryContact();
        if (!TextUtils.isEmpty(secondary) && SdkUtil.isPackageInstalled(secondary)) {
            return secondary;
        }
        return "";
    }

    public static void jumpToBox(JumpInfo jumpInfo) {
        SdkEvents.onJumpToBox(jumpInfo);
        if (!launchBox(jumpInfo)) {
            downloadBox();
        }
    }

    public static boolean launchBox(JumpInfo jumpInfo) {
        String packageName = getInstalledBoxPackage();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Activity activity = JumpHelper.getCurrentActivity();
        Context context = activity != null ? activity : BtgoSdk.getAppContext();
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            if (jumpInfo != null) {
                intent.putExtra(EXTRA_JUMP_INFO, jumpInfo);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void downloadBox() {
        BtgoAppInfo appInfo = SdkGlobalConfig.getInstance().getBtgoAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getShortUrl())) {
            SdkUtil.openWeChatUrlOrLink(appInfo.getShortUrl());
            SdkEvents.onDownloadBoxApp("打开盒子弹窗");
        }
    }

    /**
     * 弹出“打开盒子”确认框：已安装显示启动，未安装显示下载
     */
    public static void showOpenBoxDialogSafe(final OpenAppBoxDialogInfo info, final BoxDialogListener listener) {
        final Activity activity = JumpHelper.getCurrentActivity();
        if (info == null || !SdkUtil.isObjectAlive(activity)) {
            return;
        }
        try {
            final boolean installed = !TextUtils.isEmpty(getInstalledBoxPackage());
            HtmlMessageDialog dialog = new HtmlMessageDialog(activity, info.getContent());
            dialog.setHtml(true);
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            dialog.setRightButton(installed ? "启动" : "下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (installed) {
                        if (listener != null) {
                            listener.onStart();
                        }
                        launchBox(info.getJumpInfo());
                    } else {
                        if (listener != null) {
                            listener.onDownload();
                        }
                        downloadBox();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
