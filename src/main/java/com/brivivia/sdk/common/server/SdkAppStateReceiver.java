/*
 * Turns system package install and update broadcasts into the SDK's own APP_INSTALL and
 * APP_REPLACE broadcasts, each carrying the package name. When DownloadCache has an ext3 value for
 * that package, it also reports event 20 to the server and an installed-app event to EventTracker.
 * In both cases it then removes the download records for the package.
 */
package com.brivivia.sdk.common.server;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.download.DownloadCache;
import com.brivivia.sdk.common.helper.DownloadHelper;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.statistic.thinking.EventTracker;

/**
 * 功能描述:应用状态广播Receiver
 */
public class SdkAppStateReceiver extends BaseBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        String packageName = "";
        String dataString = intent.getDataString();
        // Package broadcasts carry a data string such as "package:com.example.game". "package:" is
        // 8 characters, so substring(8) leaves "com.example.game".
        if (dataString != null && dataString.contains("package:")) {
            packageName = dataString.substring(8);
        }
        //安装包名
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // Reassigning intent does not affect the checks below, because they use the action
            // string saved earlier.
            intent = new Intent(SDKActions.APP_INSTALL);
            intent.putExtra("packageName", packageName);
            BroadcastUtil.sendBroadcast(intent);
            if (DownloadCache.hasExt3Value(packageName)) {
                //游戏安装，上报服务器
                EventReporter.sendReport(20, packageName);
                // 上报游戏安装完成事件到ThinkingAnalytics
                EventTracker.reportInstalledApp(packageName);
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            //APP 更新包名
            intent = new Intent(SDKActions.APP_REPLACE);
            intent.putExtra("packageName", packageName);
            BroadcastUtil.sendBroadcast(intent);
            if (DownloadCache.hasExt3Value(packageName)) {
                //游戏更新，上报服务器
                EventReporter.sendReport(20, packageName);
                // 上报游戏安装完成事件到ThinkingAnalytics
                EventTracker.reportInstalledApp(packageName);
            }
        }

        // Runs after the re-broadcasts and reports. It is skipped when the name is empty, so no
        // records are removed for a blank package.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            //安装或替换
            if (!TextUtils.isEmpty(packageName)) {
                //清理下载任务记录
                DownloadHelper.removeDownloadsByPackage(packageName);
            }
        }
    }
}
