/*
 * Runs the framework's download service with a DownloadOperator for persistence, and keeps a
 * foreground notification while any task is active. Each change in the task count either shows the
 * comma-joined display names, which needs notification permission first, or leaves the foreground
 * state and removes the notification once no tasks remain.
 */
package com.brivivia.sdk.common.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.brivivia.framework.download.BaseDownloadService;
import com.brivivia.framework.download.DownloadConfig;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IConfig;
import com.brivivia.framework.download.core.IOperator;
import com.brivivia.sdk.common.helper.PermissionManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.StoragePaths;

import java.util.ArrayList;

public class DownloadService extends BaseDownloadService {
    /**
     * The same id is used for every call, so each update replaces the one notification.
     */
    public final int notificationId = 1;

    /**
     * If permission is denied nothing is shown and the service does not go foreground; errors
     * while showing are only printed.
     */
    public final void notifyDownloading(final String title, final String content, final int icon) {
        // 检查通知权限，有则显示通知
        PermissionManager.getInstance().requestNotificationPermission(new PermissionManager.PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    try {
                        showNotification(DownloadService.this, title, content, icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void showNotification(DownloadService service, String title, String content, int iconRes) {
        service.startForegroundNotification(title, content, iconRes);
    }

    @Override
    public IConfig createConfig() {
        return new DownloadConfig(this);
    }

    @Override
    public IOperator createOperator() {
        return new DownloadOperator(this);
    }

    @Override
    public String getLogFilePath() {
        return StoragePaths.logFilePath;
    }

    @Override
    public boolean needSaveLog() {
        return false;
    }

    @Override
    public void onDownloadingCountChange(int downloadingCount, int pendingCount, int appIcon) {
        super.onDownloadingCountChange(downloadingCount, pendingCount, appIcon);
        // For example, downloading files named A and B give the content "A，B".
        if (downloadingCount + pendingCount > 0) {// 有任务
            StringBuilder content = new StringBuilder();
            // 获取正在下载的任务名
            ArrayList<DownloadFile> downloadingFiles = DownloadServiceHelper.getDownloadingFiles();
            if (downloadingFiles != null) {
                int size = downloadingFiles.size();
                for (int i = 0; i < size; i++) {
                    content.append(downloadingFiles.get(i).getDisplayName());
                    if (i + 1 < size) {
                        content.append("，");
                    }
                }
            }
            notifyDownloading("正在下载", content.toString(), appIcon);
        } else {// 无任务
            try {
                // Passing true also removes the notification.
                stopForeground(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void startForegroundNotification(String title, String content, int appIcon) {
        Notification.Builder builder = new Notification.Builder(this);
        // An icon of 0 or less falls back to the SDK's default notification icon.
        builder.setSmallIcon(appIcon > 0 ? appIcon : ResourceUtil.DrawableRes.defaultNotifyIcon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // On Android 8 and later a notification needs a channel; creating it again with the same
        // id on every update does not reset what the user has changed on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "btgo_chl_01";
            builder.setChannelId(channelId);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "btgo_chl_download", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false); //不闪烁指示灯
            notificationChannel.enableVibration(false); //是否需要震动
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏上不显示通知
            NotificationManager notificationManger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManger.createNotificationChannel(notificationChannel);
        }
        startForeground(notificationId, builder.build());
    }
}
