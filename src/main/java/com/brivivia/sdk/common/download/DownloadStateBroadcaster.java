/*
 * Listens for download progress and errors and turns them into broadcast Intents built by
 * DownloadHelper. On state 5 it first merges split packages when SubpackHelper says the file needs
 * it. It then installs the file unless the file's ext3 is the host app's own package or the merge
 * failed, and reports an event. States 1, 4, 5 and 6 are then broadcast with error -1, and state 5
 * also sends report code 19 with the file's ext1.
 */
package com.brivivia.sdk.common.download;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.flavor.BrandIdResolver;
import com.brivivia.sdk.common.helper.DownloadHelper;
import com.brivivia.sdk.common.helper.InstallHelper;
import com.brivivia.sdk.common.helper.SubpackHelper;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.statistic.thinking.EventTracker;
import com.brivivia.sdk.common.utils.SdkUtil;

/**
 * 下载状态广播器
 *
 */
public class DownloadStateBroadcaster implements IProgressListener {


    /**
     * The single path for every broadcast; error is -1 for progress changes and the real code for
     * errors.
     */
    public final void broadcastState(String key, int state,int error) {
        Intent intent = DownloadHelper.buildStateIntent(key, state,error);
        BroadcastUtil.sendBroadcast(intent);
    }

    @Override
    public void onError(DownloadFile file, int error) {
        DownloadHelper.fileToAppInfo(file);
        // Broadcasts the file's current state as stored on the object, not a fixed error state.
        broadcastState(file.getKey(), file.getState(),error);
    }


    @Override
    public void onProgressChanged(DownloadFile file, int state) {
        final String key = file.getKey();
        final AppInfo appInfo = DownloadHelper.fileToAppInfo(file);

        if (state == 5) {
            // 下载完成后安装

            // 判断文件是否需要合并分包
            boolean isSubpackSyn = true;
            // isSubpackSyn stays true when no merge is needed, so the install check below passes;
            // a merge returning false blocks the install.
            if (SubpackHelper.needsSubpack(file)) {
                // 该文件需要合并分包，执行合并
                int brandId = BrandIdResolver.resolveBrandId();
                isSubpackSyn = SubpackHelper.applySubpack(file, brandId);
            }

            appInfo.getPackageName();
            final String filePath = file.getFilePath();
            // Compares ext3 with this app's own package name; a match skips installing.
            boolean isSelfPackage = TextUtils.equals(file.getExt3(), SdkUtil.getSelfPackageInfo(FwManager.getContext()).packageName);

            if (!isSelfPackage && isSubpackSyn) {
                InstallHelper.getInstance().install(filePath);
            }

            EventTracker.reportDefaultEvent("", "", appInfo);
        }

        // Any other state, for example 2 or 3, is not broadcast.
        if (state == 1
                || state == 4
                || state == 5
                || state == 6) {
            broadcastState(file.getKey(), state,-1);

            if (state == 5) {
                // 下载完成统计上报
                EventReporter.sendReport(19, String.valueOf(file.getExt1()));
            }
        }
    }


}
