/*
 * Binds one AppInfo through setTag and shows and drives that app's download lifecycle: download,
 * waiting, downloading with a drawn progress bar, continue, install and launch. getButtonState
 * works out the state from the download service cache, and falls back to the related quicken
 * AppInfo when the primary hash has no cached file. updateButtonState turns that state into label,
 * colour and background and stores it in the state field; handleClick and drawProgress then act on
 * the stored value. While the view is attached, a ProgressListenerRelay and a broadcast receiver
 * both call updateButtonState, so the label follows progress, install and service-bind events. The
 * static install methods check subpack and install status and the file's presence before passing a
 * path to InstallHelper.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.download.DownloadCache;
import com.brivivia.sdk.common.download.DownloadServiceHelper;
import com.brivivia.sdk.common.download.ProgressListenerRelay;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.flavor.BrandIdResolver;
import com.brivivia.sdk.common.helper.DownloadHelper;
import com.brivivia.sdk.common.helper.InstallHelper;
import com.brivivia.sdk.common.helper.SpanTextBuilder;
import com.brivivia.sdk.common.helper.SubpackHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class SdkDownloadButton extends Button implements
        View.OnClickListener, ProgressListenerRelay.DownloadCallback {

    public static final String TAG = "SdkDownloadButton";
    public Context context;
    public String pageName = "";
    public String entrance = "";
    public String sourcePath = "";
    public DownloadStateCallback stateCallback = null;//状态回调接口
    public OnButtonClickListener clickCallback = null;//按钮被点击的回调
    public ProgressListenerRelay downloadWatcher;
    public AppInfo appInfo;
    /**
     * Set in setTag from appInfo.createQuickenInfo() and may be null; every use in this class
     * checks for null before falling back to it.
     */
    public AppInfo relatedAppInfo;
    public static final int STATE_DOWNLOAD = 3;// 直接下载
    public static final int STATE_DOWNLOADING = 4;// 下载中
    public static final int STATE_WAITING = 5;// 等待中
    public static final int STATE_CONTINUE = 6;// 继续
    public static final int STATE_OPEN = 7;//启动
    public static final int STATE_INSTALL = 8;//安装
    /**
     * The last state computed by updateButtonState. handleClick and drawProgress read this cached
     * value instead of recomputing it, so it is only as fresh as the last refresh.
     */
    public int state = STATE_DOWNLOAD;
    /**
     * Only affects the STATE_DOWNLOAD label, which then adds the formatted size in a smaller span.
     */
    public boolean showSize = false;// 是否显示大小
    /**
     * When false, the downloading state shows a fixed pause label instead of the progress text.
     */
    public boolean running = true;// 是否是下载状态

    /**
     * Created in onAttachedToWindow and unregistered and nulled in onDetachedFromWindow, so each
     * attach gets a fresh receiver.
     */
    public BaseBroadcastReceiver downloadReceiver;

    public SdkDownloadButton(Context context) {
        this(context, null);
    }

    public SdkDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SdkDownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Every click goes through onClick, which notifies clickCallback first and then runs
        // handleClick.
        this.setOnClickListener(this);
    }

    /**
     * 开始下载
     */
    public void startDownload(AppInfo info) {
        if (info == null) return;
        // Only the AppInfo is passed; the two extra arguments are always null from this button.
        DownloadHelper.startDownloadAuto(info, null, null);
    }

    /**
     * 设置下载按钮文字的显示
     */
    public void updateButtonState() {

        // Nothing changes until setTag has bound an AppInfo; without one the button keeps its
        // current text and background.
        if (appInfo == null) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String packageName = appInfo.getPackageName();
        // The state is written to the field before the switch, so a click that follows acts on the
        // label being shown.
        int newState = getButtonState(appInfo);//当前按钮状态（下载中、已下载、需要安装...）
        setEnabled(true);
        state = newState;
        String btnText = "";
        int drawableId = 0;// 背景图片
        int colorId = 0;// 文字颜色
        switch (state) {
            case STATE_DOWNLOADING://下载中
                // A cached file, found under the primary hash or else the quicken hash, gives an
                // empty label because drawProgress paints the percentage over the bar. With
                // neither hash cached, the label falls back to "0%".
                if (!running) {
                    btnText = "暂停";
                    ssb = new SpannableStringBuilder(btnText);
                } else {
                    DownloadFile file = DownloadServiceHelper.getDownloadFileFromCache(appInfo.getFileHash());
                    DownloadFile quickenFile;
                    //由小游合成的大游，应该拿大游信息获取下载信息
                    if (!TextUtils.isEmpty(appInfo.getQuickenFileHash()) && file == null) {
                        quickenFile = DownloadServiceHelper.getDownloadFileFromCache(appInfo.getQuickenFileHash());
                    } else {
                        quickenFile = file;
                    }
                    if (quickenFile != null) {
                        ssb = new SpannableStringBuilder("");
                    } else {
                        btnText = "0%";
                        ssb = new SpannableStringBuilder(btnText);
                    }
                }
                drawableId = ResourceUtil.DrawableRes.bgButtonProgress;
                colorId = ResourceUtil.ColorRes.buttonTextColor;
                break;
            case STATE_WAITING://等待中
                btnText = "等待中..";
                drawableId = ResourceUtil.DrawableRes.bgButtonProgress;
                colorId = ResourceUtil.ColorRes.buttonTextColor;
                ssb = new SpannableStringBuilder(btnText);
                break;
            case STATE_DOWNLOAD://下载
                if (!showSize) {
                    btnText = "下载";
                    ssb = new SpannableStringBuilder(btnText);// 下载
                } else {
                    // For example, the label becomes "下载 " followed by the parenthesised size at
                    // 0.7 times the normal text size.
                    btnText = "(" + SdkUtil.formatMegabytes(appInfo.getSize()) + ")";
                    ssb = new SpanTextBuilder().append("下载 ")
                            .appendWithSpan(btnText, new RelativeSizeSpan(0.7f));
                }
                drawableId = ResourceUtil.DrawableRes.bgButtonDownload;
                colorId = ResourceUtil.ColorRes.buttonTextColor;
                break;
            case STATE_INSTALL://安装
                // Subpack processing is checked first, so the preparing label takes precedence
                // over the installing label for the same app.
                if (SubpackHelper.isProcessing(appInfo.getFileHash())) {
                    btnText = "准备安装..";
                    ssb = new SpannableStringBuilder(btnText);
                } else {
                    boolean isInstalling = InstallHelper.getInstance().isInstalling(packageName);
                    if (isInstalling) {
                        btnText = "安装中..";
                        ssb = new SpannableStringBuilder(btnText);
                    } else {
                        btnText = "安装";
                        ssb = new SpannableStringBuilder(btnText);
                    }
                }
                drawableId = ResourceUtil.DrawableRes.bgButtonInstall;
                colorId = ResourceUtil.ColorRes.buttonTextColor;
                break;
            case STATE_CONTINUE://继续
                btnText = "继续";
                ssb = new SpannableStringBuilder(btnText);
                drawableId = ResourceUtil.DrawableRes.bgButtonProgress;
                colorId = ResourceUtil.ColorRes.buttonTextColor;
                break;
            case STATE_OPEN://打开
                btnText = "启动";
                ssb = new SpannableStringBuilder(btnText);
                drawableId = ResourceUtil.DrawableRes.bgButtonInstall;
                colorId = ResourceUtil.ColorRes.buttonTextColor;
                break;
        }

        // The button is forced visible on every refresh, whatever visibility a caller set before.
        setVisibility(VISIBLE);

        // 设置控件内容
        setText(ssb);

        // A zero id would leave the current colour or background untouched. Every case of the
        // switch sets both ids, so this happens only for a state outside the six constants.
        if (colorId != 0) {
            setTextColor(getResources().getColorStateList(colorId));// 文字颜色
        }
        if (drawableId != 0) {
            setBackgroundResource(drawableId);// 按钮背景色
        }
    }

    /**
     * 获取当前按钮状态
     */
    public final static int getButtonState(AppInfo appInfo) {
        // The related info is built fresh from the argument instead of being read from
        // relatedAppInfo, so this static method works for any AppInfo.
        AppInfo relatedInfo = appInfo.createQuickenInfo();
        String downloadKey = appInfo.getFileHash();
        String packageName = appInfo.getPackageName();
        DownloadFile file = DownloadServiceHelper.getDownloadFileFromCache(downloadKey);
        boolean isDownloading = DownloadServiceHelper.isDownloading(downloadKey);
        boolean isInWaitingQueue = false;
        // The waiting-queue lookup is skipped while the download is running, because the
        // downloading state wins in either case.
        if (!isDownloading) {
            isInWaitingQueue = DownloadServiceHelper.isInWaitingQueue(downloadKey);
        }

        // Only when the primary hash has no cached file are all flags replaced with those of the
        // related hash. For example, primary not cached and related downloading gives
        // STATE_DOWNLOADING.
        if (file == null && relatedInfo != null) {//尝试从大游信息获取
            String exchangeKey = relatedInfo.getFileHash();
            file = DownloadServiceHelper.getDownloadFileFromCache(exchangeKey);
            isDownloading = DownloadServiceHelper.isDownloading(exchangeKey);

            if (!isDownloading) {
                isInWaitingQueue = DownloadServiceHelper.isInWaitingQueue(exchangeKey);
            }
        }

        int state = STATE_DOWNLOAD;
        // Precedence runs: downloading, waiting, cached file whose state is not 5 (continue),
        // package installed (open), state-5 file present at its path or at its suffix-stripped
        // path (install), else download. So an installed app with a cached file in another state
        // shows continue, not open.
        if (isDownloading || isInWaitingQueue) {
            if (isDownloading) {
                state = STATE_DOWNLOADING;
            } else {
                state = STATE_WAITING;
            }
        } else {
            if (file != null && file.getState() != 5) {
                state = STATE_CONTINUE;
            } else if (SdkUtil.isPackageInstalled(packageName)) {//已经安装
                state = STATE_OPEN;
            } else if (file != null && file.getState() == 5
                    && (FileUtil.isFileExist(file.getFilePath())
                    || FileUtil.isFileExist(SdkUtil.stripApkSuffix(file.getFilePath())))) {
                state = STATE_INSTALL;
            } else {
                state = STATE_DOWNLOAD;
            }
        }
        return state;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public int getState() {
        return this.state;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each guard keeps a single relay and receiver per attach; a second attach without a
        // detach does not register again.
        if (downloadWatcher == null) {
            downloadWatcher = new ProgressListenerRelay(this);
            downloadWatcher.register();
        }
        if (downloadReceiver == null) {
            downloadReceiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    String action = intent.getAction();
                    // A service-bind broadcast calls register() again on the existing relay. Every
                    // action in the filter, this one included, then refreshes the label.
                    if (SDKActions.DOWNLOAD_SERVICE_BIND.equals(action)) {
                        if (downloadWatcher != null) downloadWatcher.register();
                    }
                    updateButtonState();
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(SDKActions.APP_INSTALL);
            filter.addAction(SDKActions.APP_REPLACE);
            filter.addAction(SDKActions.INSTALL_STATE_CHANGED);
            filter.addAction(SDKActions.DOWNLOAD_STATE_CHANGED);
            filter.addAction(SDKActions.DOWNLOAD_SERVICE_BIND);
            BroadcastUtil.registerReceiver(downloadReceiver, filter);
        }
    }

    @Override
    public void onClick(View view) {
        // The external callback runs before the built-in handling and cannot stop it.
        if (this.clickCallback != null) {
            this.clickCallback.onClick(view);
        }
        this.handleClick();
    }

    public void handleClick() {
        AppInfo appInfo = this.appInfo;
        if (appInfo == null) {
            return;
        }
        String downloadKey = appInfo.getFileHash();
        String packageName = appInfo.getPackageName();
        // The related app is used when the primary hash has no cached file, or when its state-5
        // file is gone from its path. A related file in that same missing-file case is treated as
        // null.
        DownloadFile notQuickenfile = DownloadServiceHelper.getDownloadFileFromCache(downloadKey);
        if (notQuickenfile == null || (notQuickenfile.getState() == 5 && !FileUtil.isFileExist(notQuickenfile.getFilePath()))) {
            if (relatedAppInfo != null) {
                downloadKey = relatedAppInfo.getFileHash();
                DownloadFile quickenfile = DownloadServiceHelper.getDownloadFileFromCache(downloadKey);
                notQuickenfile = quickenfile != null && quickenfile.getState() == 5 && !FileUtil.isFileExist(quickenfile.getFilePath()) ? null : quickenfile;
                appInfo = relatedAppInfo;
            }
        }

        // Pausing needs both a resolved cached file and the stored downloading or waiting state.
        // Without a file, those states fall through to the final branch and start a download
        // instead.
        if (notQuickenfile != null && (state == STATE_DOWNLOADING || state == STATE_WAITING)) {// 下载中或者等待中，点击暂停
            LogUtil.d(TAG, "doPerformClick: 点击了暂停按钮");
            pauseDownload();
        } else if (state == STATE_OPEN) {
            LogUtil.d(TAG, "doPerformClick: 点击了启动按钮");
            // Launches the primary package name, captured before any switch to the related app.
            SdkUtil.launchApp(getContext(), packageName);
        } else if (state == STATE_INSTALL) {
            LogUtil.d(TAG, "doPerformClick: 点击了安装按钮");
            // downloadKey may now be the related hash, so the install checks that file rather than
            // the primary one.
            startInstall(downloadKey, packageName);
        } else if (state == STATE_CONTINUE && notQuickenfile != null) {
            LogUtil.d(TAG, "doPerformClick: 点击了继续按钮");
            // When the resolved file's key equals the related app's quicken hash, the related app
            // is downloaded. Otherwise the possibly switched appInfo is downloaded.
            if (relatedAppInfo != null && TextUtils.equals(notQuickenfile.getKey(), relatedAppInfo.getQuickenFileHash())) {
                startDownload(relatedAppInfo);
            } else {
                startDownload(appInfo);
            }

        } else {
            LogUtil.d(TAG, "doPerformClick: 点击开始");
            if (relatedAppInfo != null && notQuickenfile != null
                    && TextUtils.equals(notQuickenfile.getKey(), relatedAppInfo.getQuickenFileHash())) {
                startDownload(relatedAppInfo);
            } else {
                startDownload(appInfo);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both listeners are nulled after unregistering so the guards in onAttachedToWindow
        // recreate them on the next attach.
        if (downloadWatcher != null) {
            downloadWatcher.unregister();
            downloadWatcher = null;
        }
        if (downloadReceiver != null) {
            BroadcastUtil.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    /**
     * 绘制进度
     */
    public final void drawProgress(Canvas canvas) {
        // Paints only in STATE_DOWNLOADING, the state in which updateButtonState leaves the label
        // empty for a cached file. The cache lookup follows the same primary-then-quicken order.
        if (appInfo != null && state == STATE_DOWNLOADING) {
            DownloadFile file = DownloadServiceHelper.getDownloadFileFromCache(appInfo.getFileHash());
            DownloadFile quickenFile;
            //由小游合成的大游，应该拿大游信息获取下载信息
            if (!TextUtils.isEmpty(appInfo.getQuickenFileHash()) && file == null) {
                quickenFile = DownloadServiceHelper.getDownloadFileFromCache(appInfo.getQuickenFileHash());
            } else {
                quickenFile = file;
            }

            // A zero file size is skipped because the bar width divides by it.
            if (quickenFile != null && quickenFile.getFileSize() != 0) {
                String progressStr = DownloadHelper.getProgressPercentText(quickenFile);
                progressStr += "%";
                // Virtual read bytes set the bar width while DownloadHelper formats the percentage
                // text, both from the same cached file.
                long progress = quickenFile.getHaveReadVirtual();
                long size = quickenFile.getFileSize();
                Rect bounds = new Rect();
                Paint textPaint = new Paint();
                textPaint.setTextSize(getTextSize());
                textPaint.setColor(getResources().getColor(ResourceUtil.ColorRes.progressColor));
                textPaint.getTextBounds(progressStr, 0, progressStr.length(), bounds);
                int bWidth = bounds.width();
                int bHeight = bounds.height();

                // 偏移1dp
                int radii = SdkUtils.dpToPx(1.0F);
                // 圆角弧度
                float radiusValue = (getHeight() - 2 * radii) / 2;
                // 矩形宽度
                float rectWidth = progress * (getWidth() - 2 * radii) / size;

                // 进度条
                RectF rectF = new RectF();
                // The bar width scales progress over the inner width in long arithmetic. For
                // example, with width 200px, a 3px inset and 50 of 100 bytes read, rectWidth =
                // 50*194/100 = 97, so the bar spans 3 to 100.
                rectF.left = radii;
                rectF.right = radii + rectWidth;
                rectF.top = radii;
                rectF.bottom = getHeight() - radii;
                // 进度条背景
                RectF rectBg = new RectF();
                rectBg.left = rectF.left;
                rectBg.right = getWidth() - 2 * radii;
                rectBg.top = rectF.top;
                rectBg.bottom = rectF.bottom;

                // The full rounded background is clipped to the progress rectangle. The filled
                // part keeps the rounded left end while its right edge is a straight cut; restore
                // drops the clip before the text is drawn.
                canvas.save();
                canvas.clipRect(rectF);
                canvas.drawRoundRect(rectBg, radiusValue, radiusValue, textPaint);
                canvas.restore();

                // 绘制进度文字
                textPaint.setColor(getResources().getColor(ResourceUtil.ColorRes.buttonTextColor));
                // Centres the text box, and the baseline sits at its bottom edge. For example,
                // height 40 and text height 14 give y = 13 and a baseline at 27.
                float x = (getWidth() - bWidth) / 2;
                float y = (getHeight() - bHeight) / 2;
                canvas.drawText(progressStr, x, y + bHeight, textPaint);
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only the switch to VISIBLE triggers a refresh; hiding the window does nothing here.
        if (visibility == VISIBLE) {
            updateButtonState();
        }
    }

    @Override
    public void onProgressChanged(DownloadFile file, int type) {
        // Copies the read count and ext10 into the DownloadCache entry with the same key, so that
        // entry tracks the latest event.
        DownloadFile cacheFile = DownloadCache.get(file.getKey());
        if (cacheFile != null) {
            cacheFile.setHaveRead(file.getHaveRead());
            cacheFile.setExt10(file.getExt10());
        }
        //小游信息与下载key所对应
        if (appInfo != null && TextUtils.isEmpty(appInfo.getFileHash())
                && TextUtils.equals(file.getExt1(), appInfo.getAppId())) {
            // An AppInfo with no file hash yet adopts the size, key and URL of the first event
            // whose ext1 equals its app id.
            appInfo.setSize(file.getFileSize());
            appInfo.setFileHash(file.getKey());
            appInfo.setDownloadUrl(file.getResUrl());
        } else if (relatedAppInfo != null && TextUtils.isEmpty(relatedAppInfo.getFileHash())
                && TextUtils.equals(file.getExt1(), relatedAppInfo.getAppId())) {
            //大游信息与下载key所对应
            relatedAppInfo.setSize(file.getFileSize());
            // The related app is bound the same way. Its size and hash are also copied into
            // appInfo's quicken fields, so later lookups by quicken hash find this file.
            relatedAppInfo.setFileHash(file.getKey());
            relatedAppInfo.setDownloadUrl(file.getResUrl());
            appInfo.setQuickenSize(relatedAppInfo.getSize());
            appInfo.setQuickenFileHash(relatedAppInfo.getFileHash());
            appInfo.setQuickenFileHash(relatedAppInfo.getFileHash());
        }
        // Events of type 3 refresh only when their key matches this button's file hash or quicken
        // hash. Every other type refreshes unconditionally.
        if (type == 3) {
            String key = file.getKey();
            // 只处理当前按钮正在下载的文件的进度
            if (appInfo != null && (TextUtils.equals(key, appInfo.getFileHash()) || TextUtils.equals(key, appInfo.getQuickenFileHash()))) {
                updateButtonState();
            }
        } else {
            updateButtonState();
        }
    }

    @Override
    public void onError(DownloadFile file, int type) {
        updateButtonState();
    }

    /**
     * 设置绑定的AppInfo对象
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // A null tag leaves appInfo and relatedAppInfo unchanged. Any tag that is not AppInfo or
        // DownloadFile throws, after super.setTag has already stored it.
        if (tag != null) {
            if (tag instanceof AppInfo) {
                appInfo = (AppInfo) tag;
            } else if (tag instanceof DownloadFile) {
                DownloadFile file = (DownloadFile) tag;
                appInfo = DownloadHelper.fileToAppInfo(file);
            } else {
                throw new RuntimeException("tag must be AppInfo or DownloadFile.");
            }
            // The related info is rebuilt on every non-null tag, so it always matches the current
            // appInfo.
            relatedAppInfo = appInfo.createQuickenInfo();
        }
    }

    /**
     * 设置下载按钮点击回调
     */
    public void setButtonOnClickCallBack(OnButtonClickListener onButtonClickListener) {
        this.clickCallback = onButtonClickListener;
    }

    /**
     * 设置下载状态被改变时候的回调
     */
    public void setDownLoadButtonStateCallBack(DownloadStateCallback callback) {
        this.stateCallback = callback;
    }

    /**
     * 暂停下载
     */
    public void pauseDownload() {
        AppInfo appInfo;
        // Toggles whichever of appInfo and relatedAppInfo is downloading or queued, checking
        // appInfo first. If neither is, it toggles appInfo's hash.
        if (this.appInfo != null && (DownloadServiceHelper.isDownloading(this.appInfo.getFileHash()) || DownloadServiceHelper.isInWaitingQueue(this.appInfo.getFileHash()))) {
            appInfo = this.appInfo;
        } else if (relatedAppInfo != null && (DownloadServiceHelper.isDownloading(relatedAppInfo.getFileHash()) || DownloadServiceHelper.isInWaitingQueue(relatedAppInfo.getFileHash()))) {
            appInfo = relatedAppInfo;
        } else {
            appInfo = this.appInfo;
        }

        if (appInfo != null) {
            DownloadHelper.toggleDownload(appInfo.getFileHash());
        }
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /**
     * 开始安装
     */
    public static void startInstall(String key, String packageName) {
        // Always shows the toasts.
        startInstallWithToast(key, packageName, true);
    }

    /**
     * 开始安装，根据参数决定是否显示提示，true:显示，false:不显示
     */
    public static void startInstallWithToast(String key, String packageName, boolean isShowToast) {
        // The checks run in order: subpack in progress, already installing, then install file
        // present. Each failure returns early and shows a toast only when isShowToast is true.
        if (SubpackHelper.isProcessing(key)) { // 正在分包
            if (isShowToast) ToastUtil.show("准备安装..");
            return;
        }

        boolean isInstalling = InstallHelper.getInstance().isInstalling(packageName);
        if (isInstalling) {
            if (isShowToast) ToastUtil.show("正在安装中..");
            return;
        }
        DownloadFile notQuickenfile = DownloadServiceHelper.getDownloadFileFromCache(key);
        // The file counts as installable only if it is cached, in state 5, and present at its path
        // or at the path with the apk suffix stripped.
        boolean isNotExistInstallFile = notQuickenfile == null
                || notQuickenfile.getState() != 5
                || !(FileUtil.isFileExist(notQuickenfile.getFilePath())
                || FileUtil.isFileExist(SdkUtil.stripApkSuffix(notQuickenfile.getFilePath())));

        if (isNotExistInstallFile) {
            if (isShowToast) ToastUtil.show("安装文件已删除，请重新下载");
            return;
        }

        final DownloadFile file = notQuickenfile;
        if (SubpackHelper.needsSubpack(file)) {
            // Subpacking runs on a new thread with the resolved brand id. Installation follows on
            // that same thread only if it succeeds.
            new Thread() {
                @Override
                public void run() {
                    int brandId = BrandIdResolver.resolveBrandId();
                    boolean success = SubpackHelper.applySubpack(file, brandId);
                    if (success) {
                        installFile(file);
                    } else {
                        if (isShowToast) ToastUtil.show("分包失败.");
                    }
                }
            }.start();
        } else {
            installApk(file);
        }
    }

    /**
     * Called from the subpack thread after a successful subpack; it delegates directly to
     * installApk.
     */
    public static void installFile(DownloadFile file) {
        installApk(file);
    }

    public static void installApk(DownloadFile file) {
        String path = file.getFilePath();
        // Uses the stored path when that file exists, otherwise the suffix-stripped path, which
        // are the two locations startInstallWithToast accepts.
        if (!FileUtil.isFileExist(path)) {
            path = SdkUtil.stripApkSuffix(file.getFilePath());
        }
        InstallHelper.getInstance().install(path);
        long appId = !TextUtils.isEmpty(file.getExt1()) ? Long.parseLong(file.getExt1()) : 0L;
        String packageHash = file.getExt2();
    }

    /**
     * Set through setButtonOnClickCallBack; it receives each click before handleClick runs.
     */
    public interface OnButtonClickListener {
        void onClick(View v);
    }

    public interface DownloadStateCallback {
        void onStateChange();
    }
}
