/*
 * Shows an in-game update prompt, driven by a PushInfo passed in the intent, and can download and
 * install the new APK. onCreate sizes the window, filters out wrong or already-dismissed messages,
 * then calls restoreDownloadState and setupButtons. The update button leads through
 * installOrDownload either to installApk or to checkNetworkAndDownload and startDownload.
 * startDownload queues a DownloadManager request and stores its id in AppSettingPreferences, so a
 * later launch can pick the download up again. refreshDownloadProgress then polls that download
 * once a second on a Timer, and installApk runs once progress reaches 100. The shared state is
 * downloadId, totalBytes, apkPath and the timer fields, and restoreDownloadState must run before
 * any of the download methods because it sets downloadManager, downloadQuery, apkFileName and
 * apkPath.
 */
package com.brivivia.sdk.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.PackageUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.helper.UpdateState;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.dialog.MessageDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏内的游戏更新
 */
public class UpdateActivity extends BaseMvpActivity {
    //当前环境
    public Context context;
    /**
     * Instance field, set once per activity, holding the simple class name.
     */
    public final String TAG = UpdateActivity.class.getSimpleName();

    //标题
    public TextView titleText;
    //按钮布局
    public LinearLayout buttonLayout;
    //按钮1
    public Button updateButton;
    //左侧的按钮2
    public Button cancelButton;
    //按钮的分割线
    public View buttonDivider;
    /**
     * Shows pushInfo's content parsed as HTML; onCreate gives it a LinkMovementMethod so links in
     * it can be tapped.
     */
    public TextView contentText;
    //进度布局
    public View progressLayout;
    //进度条
    public ProgressBar progressBar;
    //进度文字
    public TextView progressText;
    //布局参数
    public LayoutParams layoutParams;

    /**
     * Message read from the "pushinfo" intent extra; onCreate finishes the activity unless its
     * push type is 3.
     */
    public PushInfo pushInfo;
    /**
     * Built in restoreDownloadState as apkName + "_V" + versionCode + "_" + versionName + ".apk",
     * e.g. "game", 12 and "1.2" give "game_V12_1.2.apk".
     */
    public String apkFileName;//apk名称
    /**
     * Full path of apkFileName inside the app's external Downloads directory; the download target,
     * the file checked by isValidApkFile and the file passed to the installer.
     */
    public String apkPath;//apk安装路径

    /**
     * There is no presenter, so null is returned to the base class.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.updateDialog;
    }

    /**
     * Returning false leaves the orientation free; onCreate only locks it to the SDK's starting
     * orientation when this returns true.
     */
    public boolean isOrientationFixed() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is still called before finish, because Android requires it on every
        // onCreate path.
        if (!BtgoSdk.isInitialized()) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        //锁定为初始屏幕状态
        if (isOrientationFixed()) {
            if (BtgoSdk.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Window features can only be requested before content is added, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityHolder.getInstance().remove(this);
        context = this;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (SdkUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            // Touching outside the dialog-style window must not close it.
            setFinishOnTouchOutside(false);
        }
        Window window = getWindow();
        layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        //最多80%
        if (dm.widthPixels < dm.heightPixels) {
            // Portrait uses 80% of the screen width and landscape uses 50%. For example, 1080x1920
            // gives a width of 864 px and 1920x1080 gives 960 px.
            layoutParams.width = (int) (dm.widthPixels * 0.8);
        } else {
            layoutParams.width = (int) (dm.widthPixels * 0.5);
        }

        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        Intent intent = getIntent();
        if (intent != null) {
            pushInfo = intent.getParcelableExtra("pushinfo");
        }
        // Only push type 3 is handled here; anything else, or a missing extra, closes the activity
        // at once.
        if (pushInfo == null || pushInfo.getPushType() != 3) {
            finish();
            return;
        }
        int updateMsgId = pushInfo.getMsgId();
        //展示场景不为2时，同一消息只提示一次
        if (pushInfo.getShowScene() != 2) {
            if (AppSettingPreferences.getInstance().getUpdatePushMsgId() == updateMsgId) {
                finish();
                return;
            }
        }

        titleText = (TextView) findViewById(ResourceUtil.IdRes.titleText);
        updateButton = (Button) findViewById(ResourceUtil.IdRes.updateButton);
        cancelButton = (Button) findViewById(ResourceUtil.IdRes.cancelButton);
        buttonLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.buttonLayout);
        buttonDivider = findViewById(ResourceUtil.IdRes.buttonDivider);
        contentText = (TextView) findViewById(ResourceUtil.IdRes.contentText);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        progressLayout = findViewById(ResourceUtil.IdRes.progressLayout);
        progressBar = (ProgressBar) findViewById(ResourceUtil.IdRes.progressBar);
        progressText = (TextView) findViewById(ResourceUtil.IdRes.progressText);
        progressBar.setMax(100);
        titleText.setText(pushInfo.getTitle());
        contentText.setText(Html.fromHtml(pushInfo.getContent()));

        // Buttons start visible and progress hidden; the next call switches to the progress view
        // if a download is already running.
        buttonLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);

        restoreDownloadState(pushInfo);
        setupButtons(pushInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling timer so no more DownloadManager queries are made for an activity that
        // is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //强制更新时屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && pushInfo.getForceUpdate() == 1) {
            // A forced update swallows the back key, so the only ways out are the two buttons.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化按钮的状态
     *
     * @param pushInfo
     */
    public final void setupButtons(PushInfo pushInfo) {
        // These values are captured as finals for the click listeners below. msgId is what
        // skipVersion stores.
        final int flag = pushInfo.getPushType();
        final int msgId = pushInfo.getMsgId();
        final int isForceDownload = pushInfo.getForceUpdate();
        // Runs again with the same field value; onCreate already called it with the same object.
        restoreDownloadState(this.pushInfo);
        // Without a download URL only cancelButton is left, given the single-button background.
        if (TextUtils.isEmpty(this.pushInfo.getDownloadUrl())) {//没有下载地址，只有一个左侧按钮
            updateButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            cancelButton.setBackgroundResource(ResourceUtil.DrawableRes.singleButtonBackground);
        } else {
            updateButton.setText("\u7acb\u5373\u66f4\u65b0");
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, not the argument, so the listener always uses
                    // the activity's current message.
                    installOrDownload(UpdateActivity.this.pushInfo);
                }
            });
        }
        if (isForceDownload == 1) {//强制更新
            //有强制更新弹出框
            UpdateState.setUpdateFlag(true);
            LogUtil.d("SDKUPDATE", "update page-> force showing");
            setFinishOnTouchOutside(false);
            //强制升级-左侧按钮退出游戏
            cancelButton.setText("\u9000\u51fa\u6e38\u620f");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message id is stored first, then all activities are finished and the
                    // process is killed, which exits the game.
                    skipVersion(flag, msgId);
                    finish();

                    SdkUtil.finishAllActivities();
                    Process.killProcess(Process.myPid());
                }
            });
        } else {
            //非强制升级-左侧按钮下次再说
            cancelButton.setText("\u4e0b\u6b21\u518d\u8bf4");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-forced dismissal only records the message id and closes the dialog, so
                    // the same id is not shown again unless its show scene is 2.
                    skipVersion(flag, msgId);
                    finish();
                }
            });
        }
    }

    /**
     * Id of the DownloadManager request being tracked. startDownload or restoreDownloadState set
     * it, and installApk resets it to 0.
     */
    public long downloadId;//下载id
    public DownloadManager downloadManager;
    public DownloadManager.Query downloadQuery;
    /**
     * Created lazily by refreshDownloadProgress and cancelled by installApk or onDestroy; a
     * non-null timer means polling is already under way.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Size of the finished or running download in bytes. A value above 0 lets installOrDownload
     * install without downloading again.
     */
    public long totalBytes = 0;//总字节

    /**
     * 恢复下载状态
     *
     * @param pushInfo
     */
    public final void restoreDownloadState(PushInfo pushInfo) {
        // totalBytes is reset first, so a stale value never leads installOrDownload to skip the
        // download.
        totalBytes = 0;
        // The same completeness rule as installOrDownload: without a URL, size, version code or
        // APK name nothing is prepared, and the download fields stay null.
        if (pushInfo == null || TextUtils.isEmpty(pushInfo.getDownloadUrl())
                || pushInfo.getFileSize() == 0 || pushInfo.getVersionCode() == 0 || TextUtils.isEmpty(pushInfo.getApkName())) {
            return;
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadQuery = new DownloadManager.Query();
        apkFileName = pushInfo.getApkName() + "_V" + pushInfo.getVersionCode() + "_" + pushInfo.getVersionName() + ".apk";
        apkPath = FwManager.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + apkFileName;

        AppSettingPreferences settingPreferences = AppSettingPreferences.getInstance();
        // Request id saved by startDownload on an earlier run; 0 or less means nothing was ever
        // queued.
        long requestId = settingPreferences.getUpdateDownloadManagerRequestId();
        //如果结果为空，则为初次下载，如果下载过，恢复下载状态
        if (requestId > 0) {
            Cursor cursor = downloadManager.query(downloadQuery.setFilterById(requestId));
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String filePath = cursor.getString(cursor.getColumnIndex("local_uri"));
                if (filePath == null) {
                    filePath = "";
                }
                // local_uri is URL-encoded, so it is decoded before the substring test against
                // apkPath. A request for a different version's file name therefore does not match
                // and is ignored.
                filePath = URLDecoder.decode(filePath);
                if (!TextUtils.isEmpty(filePath) && filePath.contains(apkPath)) {
                    //下载文件存在时处理
                    if (DownloadManager.STATUS_PENDING == status || DownloadManager.STATUS_RUNNING == status) {
                        //等待下载或正在下载状态
                        this.downloadId = requestId;
                        buttonLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        // The cursor is closed before returning, because the close at the end of
                        // the method is not reached on this path.
                        cursor.close();
                        //进行进度显示
                        refreshDownloadProgress();
                        return;
                    } else if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        //下载成功，保存下载文件总计字节，便于进行安装
                        totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    }
                }
            }

            // Covers the cases where the row was not found, the path did not match, or the status
            // was neither running nor successful; totalBytes then stays 0 and a tap starts a new
            // download.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 安装
     *
     * @param pushInfo
     */
    public final void installOrDownload(final PushInfo pushInfo) {
        // Same check as restoreDownloadState. A forced update shows a toast, because the user
        // cannot simply dismiss the dialog.
        if (pushInfo == null || TextUtils.isEmpty(pushInfo.getDownloadUrl())
                || pushInfo.getFileSize() == 0 || pushInfo.getVersionCode() == 0 || TextUtils.isEmpty(pushInfo.getApkName())) {
            //提示异常
            if (pushInfo.getForceUpdate() == 1) {
                ToastUtil.show("\u6570\u636e\u6709\u8bef\uff0c\u8bf7\u9000\u51fa\u6e38\u620f\uff0c\u7a0d\u5019\u518d\u542f\u52a8");
            }
            return;
        }
        File file = new File(apkPath);
        //已下载完成并且文件存在，且校验文件完整性
        if (totalBytes > 0 && file.exists() && file.length() >= totalBytes) {
            //安装
            installApk();
        } else {
            checkNetworkAndDownload(pushInfo);
        }
    }

    /**
     * Only the second argument is stored, and callers pass the message id. onCreate compares it
     * against the next message's id.
     */
    public final void skipVersion(int versionType, int versionCode) {
        //保存消息id，之后不再提示
        AppSettingPreferences.getInstance().setUpdatePushMsgId(versionCode);
    }

    /**
     * 检测网络状态，用于获取当前网络状态并下载，网络类型选择
     *
     * @param pushInfo
     */
    public final void checkNetworkAndDownload(final PushInfo pushInfo) {
        String networkStatus = NetWorkUtil.getNetworkType();
        // The network type string picks the path: "unknown" only shows a toast, "wifi" downloads
        // over Wi-Fi only, and anything else asks for confirmation first.
        if ("unknown".equalsIgnoreCase(networkStatus)) {//未获取到状态，不进行任何想过
            ToastUtil.show("\u65e0\u6cd5\u8fde\u63a5\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e");
        } else if ("wifi".equalsIgnoreCase(networkStatus)) {//wifi,直接下载
            //wifi
            startDownload(pushInfo, true);
        } else {//移动网络，弹窗提示
            // The message includes pushInfo's file size as formatted by formatSize. Confirming
            // starts a download that may also use mobile data.
            MessageDialog messageDialog = new MessageDialog(ActivityHolder.getInstance().getCurrentActivity(), String.format("\u68c0\u6d4b\u5230\u4f60\u5f53\u524d\u7f51\u7edc\u662f\u79fb\u52a8\u7f51\u7edc\uff0c\u662f\u5426\u7ee7\u7eed\u4e0b\u8f7d\uff08\u5f53\u524d\u5b89\u88c5\u5305\u5927\u5c0f%s\uff09\uff1f", formatSize(pushInfo.getFileSize())));
            messageDialog.setTitle("\u63d0\u793a");
            messageDialog.setNegativeText("\u53d6\u6d88");
            messageDialog.setPositiveButton("\u7ee7\u7eed\u4e0b\u8f7d", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownload(pushInfo, false);
                }
            });
            messageDialog.show();
        }
    }

    /**
     * 刷新下载状态，更新进度条或相关界面
     */
    public final void refreshDownloadProgress() {
        // The first call starts a Timer that calls this method again every 1000 ms after a 1000 ms
        // delay. Later calls, including those from the timer thread, find the timer set and only
        // query.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    refreshDownloadProgress();
                }
            };
            timer.schedule(timerTask, 1000, 1000);
        }
        final Cursor cursor = downloadManager.query(downloadQuery.setFilterById(downloadId));
        if (cursor != null && cursor.moveToFirst()) {
            final long bytes_so_far = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            final long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            long progress = 0;
            if (totalSize != 0) {
                // Integer percent, e.g. 512 of 2048 bytes gives 25. A total of 0 means the size is
                // still unknown, and the result stays 0 to avoid dividing by zero.
                progress = (bytes_so_far * 100) / totalSize;
            }
            totalBytes = totalSize > 0 ? totalSize : 0;
            final int lastProgress = (int) progress;
            //更新界面
            if (buttonLayout != null && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DownloadManager.STATUS_PENDING == status || DownloadManager.STATUS_RUNNING == status) {
                            progressLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setVisibility(View.GONE);
                            progressText.setText(formatSize(bytes_so_far) + "/" + formatSize(totalSize));
                            // formatSize returns null for a negative size, and string
                            // concatenation turns that into "null", so the label is cleared in
                            // that case.
                            if (progressText.getText().toString().contains("null")) {
                                progressText.setText("");
                            }
                            progressBar.setProgress(lastProgress);
                        } else {
                            //下载完成、暂停或失败
                            progressLayout.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            // Reaching 100% triggers installation from whichever thread ran this call; installApk
            // then cancels the timer, which ends the polling.
            if (lastProgress >= 100) {
                //进行安装
                installApk();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 开始下载
     *
     * @param pushInfo 下载信息
     * @param isWifi   true-仅允许wifi下载，false-wifi和移动网络都可以下载
     */
    public final void startDownload(PushInfo pushInfo, boolean isWifi) {
        //删除原有文件
        FileUtil.deleteFile(apkPath);
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pushInfo.getDownloadUrl()));
        // The file goes into the app's external Downloads directory under apkFileName. The old
        // file is deleted first, so the new download is written at apkPath, which
        // restoreDownloadState and isValidApkFile read.
        request.setDestinationInExternalFilesDir(FwManager.getContext(), Environment.DIRECTORY_DOWNLOADS, apkFileName);
        // The parameter is named isWifi, but its effect is to restrict the download to Wi-Fi;
        // false adds mobile networks.
        int networType = isWifi ? DownloadManager.Request.NETWORK_WIFI
                : DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;
        //设置允许使用的网络类型，仅wifi，或都可以使用
        request.setAllowedNetworkTypes(networType);
        request.allowScanningByMediaScanner();
        request.setTitle(apkFileName);
        //下载中和下载完成显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        //进入下载队列
        downloadId = downloadManager.enqueue(request);
        //保存到下载本地
        AppSettingPreferences.getInstance().setUpdateDownloadManagerRequestId(downloadId);
        // Starts the polling timer and shows progress straight away.
        refreshDownloadProgress();
    }

    /**
     * 安装apk文件
     */
    public final void installApk() {
        //非法异常未完成安装包
        if (!isValidApkFile()) {
            // On a bad file, polling stops but downloadId is kept.
            ToastUtil.show("\u4e0b\u8f7d\u6e38\u620f\u5305\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timerTask = null;
            return;
        }
        //进行安装
        PackageUtil.installNormal(getApplicationContext(), apkPath);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        downloadId = 0;
        timerTask = null;
        //发起安装后，更新界面状态，
        if (buttonLayout != null && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 格式化文件大小
     *
     * @param size
     * @return
     */
    public final String formatSize(long size) {
        // A negative size gives null; see the "null" check in refreshDownloadProgress.
        if (size < 0) {
            return null;
        }
        final long GB = 1024 * 1024 * 1024;// 定义GB的计算常量
        final long MB = 1024 * 1024;// 定义MB的计算常量
        final int KB = 1024;// 定义KB的计算常量
        String showText;
        // The thresholds are strict, so exactly 1024 bytes prints "1024B" and exactly 1 MB prints
        // "1024.0KB".
        if (size > GB) {
            showText = String.valueOf(((float) size / GB));
            if (showText.length() - showText.indexOf(".") > 2) {
                // The float text is cut, not rounded, to two decimals. For example, 3,000,000
                // bytes gives "2.861023", which becomes "2.86MB".
                showText = showText.substring(0, showText.indexOf(".") + 2 + 1);
            }
            return showText + "GB";
        } else if (size > MB) {
            showText = String.valueOf(((float) size / MB));
            if (showText.length() - showText.indexOf(".") > 2) {
                showText = showText.substring(0, showText.indexOf(".") + 2 + 1);
            }
            return showText + "MB";
        } else if (size > KB) {
            showText = String.valueOf(((float) size / KB));
            if (showText.length() - showText.indexOf(".") > 2) {
                showText = showText.substring(0, showText.indexOf(".") + 2 + 1);
            }
            return showText + "KB";
        } else {
            return size + "B";
        }
    }

    /**
     * 校验安装包的完整性
     *
     * @return true - 合法，false -非法
     */
    public final boolean isValidApkFile() {
        // Reads the first four bytes and compares them with the fixed ZIP header signature that
        // APK files start with. Any read failure, including a missing or short file, gives false.
        try {//PK.. 50 4B 03 04
            byte[] buff = FileUtil.getFileData(apkPath, 0, 4);
            byte[] bytes = new byte[]{0x50, 0x4B, 0x03, 0x04};
            for (int i = 0; i < 4; i++) {
                if (buff[i] != bytes[i]) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
