/*
 * Shows a dialog with a service QR image taken from the global VIP service config. It slides and
 * fades in and out, and has a checkbox for not showing it again for three days. The usual path
 * starts at downloadAndShow, which reuses a cached image or downloads it inside a TaskRunner task.
 * showWithImage and showAnimated then post to the main thread, create the dialog on the current
 * activity and show it only when canShow passes. Construction runs initViews, which inflates the
 * subclass layout, reads the config and wires the clicks. Subclasses supply getLayoutId and
 * shouldShowImage; showing records the day in preferences and the checkbox writes the reminder
 * preference, both of which canShow consults later.
 */
package com.brivivia.sdk.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.BitmapUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.StoragePaths;

import java.io.File;

public abstract class BaseVipDialog extends Dialog implements DialogInterface.OnDismissListener {
    /*
     * 进出场动画时长（毫秒）
     */
    public static final int ANIM_DURATION_MS = 400;

    /*
     * “3天不再弹出”勾选框
     */
    public CheckBox noShowCheckBox;
    /**
     * Close button; clicking it plays the exit animation and dismisses only when that animation
     * ends.
     */
    public ImageView closeImage;
    /*
     * 客服二维码图片，点击后跳转链接或复制微信号
     */
    public ImageView wechatImage;

    /*
     * 进出场时横向滑动的布局
     */
    public FrameLayout slideLayout;

    /*
     * 进出场时渐隐渐显的布局
     */
    public FrameLayout fadeLayout;

    /**
     * Read once in initViews from the global config; it stays null when the global config has no
     * VIP service info, and the dialog then dismisses itself during construction.
     */
    public VipServiceConfigInfo config;

    /*
     * 勾选框旁的文字，点击切换勾选状态
     */
    public TextView noShowText;

    public ImageView topImage;

    /**
     * Read in initViews, which runs inside the constructor, so it must already be true by then for
     * topImage to be shown; on entry to either constructor it is false.
     */
    public boolean hasTopImage;

    /*
     * 本地图片路径
     */
    public String imagePath;

    /**
     * Loads the config's remote image URLs into topImage or wechatImage.
     */
    public ImageLoader imageLoader;

    /**
     * Clears the view and config fields before initViews, so a missing config leaves them null;
     * the int is the theme passed to Dialog.
     */
    public BaseVipDialog(Context context, int i) {
        super(context, i);
        this.config = null;
        this.noShowCheckBox = null;
        this.noShowText = null;
        this.slideLayout = null;
        this.fadeLayout = null;
        this.closeImage = null;
        this.imageLoader = new ImageLoader();
        this.hasTopImage = false;
        
        initViews();
    }

    /**
     * Layout inflated by initViews; when config is present, its checkbox, text, frame and image
     * views are used without null checks, so the layout must contain all of those ids.
     */
    public abstract int getLayoutId();

    /*
     * true：使用本地图片；false：按配置地址加载图片
     */
    public abstract boolean shouldShowImage();

    /**
     * Static entry used by the close-button listener; the dialog closes only after the exit
     * animation.
     */
    public static void closeWithAnimation(final BaseVipDialog baseVipDialog) {
        baseVipDialog.animateOut();
    }

    public static CheckBox getNoShowCheckBox(final BaseVipDialog baseVipDialog) {
        return baseVipDialog.noShowCheckBox;
    }

    public static VipServiceConfigInfo getConfig(final BaseVipDialog baseVipDialog) {
        return baseVipDialog.config;
    }

    /*
     * 在主线程中用本地图片创建并显示弹窗
     */
    public static void showWithImage(final String imagePath) {
        // Posted to the main looper because callers such as downloadAndShow reach here from a
        // TaskRunner task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Activity currentActivity = BtgoSdk.getCurrentActivity();
                    // With no foreground activity there is nothing to attach the dialog to, so the
                    // request is dropped silently.
                    if (currentActivity == null) {
                        return;
                    }
                    final BaseVipDialog confirmCloseDialog = new ConfirmCloseDialog(currentActivity);
                    confirmCloseDialog.setImagePath(imagePath);
                    // showAnimated only posts another runnable, so the dialog is actually shown
                    // after this runnable finishes, that is, after loadImage below has set the
                    // bitmap.
                    BaseVipDialog.showAnimated(confirmCloseDialog);
                    // Uses the same gate as showAnimated: when it fails the dialog will never be
                    // shown, so the local file is not decoded.
                    if (!com.brivivia.sdk.ui.dialog.BaseVipDialog.canShow())
                        return;
                    confirmCloseDialog.loadImage();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // A ticked checkbox is reported as an event on every dismiss path, including the end of
        // animateOut; the preference itself is written by the checkbox listener, not here.
        if (this.noShowCheckBox.isChecked()) {
            SdkEvents.onConnYuliangDialogOp("3天不再弹出");
        }
        super.dismiss();
    }

    public void animateIn() {
        // Slides slideLayout in from 1000 px to the right while fadeLayout goes from transparent
        // to opaque; both run for 400 ms together, matching ANIM_DURATION_MS.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.slideLayout, "translationX", 1000.0f, 0.0f);
        ofFloat.setDuration(400L);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.fadeLayout, "alpha", 0.0f, 1.0f);
        ofFloat2.setDuration(400L);
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        final AnimatorSet set = new AnimatorSet();
        set.play(ofFloat).with(ofFloat2);
        set.start();
    }

    /**
     * Decodes imagePath into wechatImage; a missing view, an empty path, or a null or recycled
     * decode result leaves the current image unchanged.
     */
    public void loadImage() {
        if (this.wechatImage == null) {
            return;
        }
        if (TextUtils.isEmpty(this.imagePath)) {
            return;
        }
        final Bitmap decodeFile = BitmapUtils.decodeFile(this.imagePath);
        if (decodeFile != null && !decodeFile.isRecycled()) {
            this.wechatImage.setImageBitmap(decodeFile);
        }
    }

    /*
     * 播放退场动画，结束后关闭弹窗
     */
    public final void animateOut() {
        // Mirror of animateIn: slides out to 1000 px and fades to transparent over 400 ms.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.slideLayout, "translationX", 0.0f, 1000.0f);
        ofFloat.setDuration(400L);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.fadeLayout, "alpha", 1.0f, 0.0f);
        ofFloat2.setDuration(400L);
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        final AnimatorSet set = new AnimatorSet();
        set.play(ofFloat).with(ofFloat2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                // Because dismiss waits for the end of the animation set, the dialog stays on
                // screen until both animations finish.
                dismiss();
            }
        });
        set.start();
    }

    @Override
    public void show() {
        super.show();
        // Every show, including a direct call, logs a display event.
        SdkEvents.onConnYuliangDialogOp("界面显示");
    }

    public static void showForImage(final String s) {
        showWithImage(s);
    }

    /*
     * 后台下载图片（本地已有则直接使用），成功后显示弹窗
     */
    public static void downloadAndShow(final String url) {
        final ImageLoader imageLoader = new ImageLoader();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (imageLoader == null) {
                    return;
                }
                // The cache file name is derived from the URL, so the same URL maps to the same
                // file and later calls reuse it.
                final String string = StoragePaths.cacheImageDir + SdkUtil.getFileName(url);
                final File file = new File(string);
                // A zero-length file counts as absent and is downloaded again rather than shown
                // empty.
                if (file.exists() && file.length() > 0L) {
                    BaseVipDialog.showForImage(string);
                    return;
                }
                // On success the path reported by the download is shown; on failure nothing is
                // shown and no retry is made.
                imageLoader.download(url, string, new ImageLoader.DownloadCallback() {
                    @Override
                    public void onSuccess(final String s) {
                        BaseVipDialog.showForImage(s);
                    }

                    @Override
                    public void onFailure(final String s) {
                    }
                });
            }
        });
    }

    /*
     * 在主线程中显示弹窗并播放进场动画，同时记录当天已显示
     */
    public static void showAnimated(final BaseVipDialog vipDialog) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Stops the same instance from being shown twice when several posts arrive.
                if (vipDialog == null || vipDialog.isShowing()) {
                    return;
                }
                // Checked again on the main thread at show time, since preferences may have
                // changed after the post.
                if (!BaseVipDialog.canShow()) {
                    return;
                }
                try {
                    vipDialog.show();
                    // Set only after show returns without throwing; this is the daily flag that
                    // canShow consults on later calls.
                    AppSettingPreferences.getInstance().setBuildConnectionVipDialogToday(true);
                    // initViews already ran animateIn before the window was visible; this plays it
                    // again from the start now that the dialog is showing.
                    vipDialog.animateIn();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /*
     * 初始化布局；没有配置信息时直接关闭
     */
    public final void initViews() {
        // Back key and outside touches are ignored, so the dialog closes only through its own
        // close control or animateOut.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // getLayoutId is called from the superclass constructor, before any subclass field
        // initializers have run, so it must not depend on subclass fields.
        setContentView(getLayoutId());
        
        this.noShowCheckBox = ((CheckBox)findViewById(ResourceUtil.IdRes.cb_no_show));
        this.noShowText = ((TextView)findViewById(ResourceUtil.IdRes.tv_no_show));
        this.slideLayout = ((FrameLayout)findViewById(ResourceUtil.IdRes.layout_slide));
        this.fadeLayout = ((FrameLayout)findViewById(ResourceUtil.IdRes.layout_fade));
        this.closeImage = ((ImageView)findViewById(ResourceUtil.IdRes.iv_close));
        this.topImage = ((ImageView)findViewById(ResourceUtil.IdRes.iv_top));
        this.wechatImage = ((ImageView)findViewById(ResourceUtil.IdRes.iv_wechat));
        // config stays null when the global scattered config is absent or has no VIP service info.
        if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
            this.config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }
        this.setOnDismissListener(this);
        if (this.config == null) {
            // Returns before any listener or image is set up and before the entry animation.
            this.dismiss();
            return;
        }
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                closeWithAnimation(com.brivivia.sdk.ui.dialog.BaseVipDialog.this);
                SdkEvents.onConnYuliangDialogOp("点击关闭");
            }
        });
        this.noShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                // Writes the reminder preference on each toggle, so unticking reverses it.
                AppSettingPreferences.getInstance().setBuildConnectionVipDialogReminder(isChecked);
            }
        });
        this.noShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Clicking the label toggles the checkbox, which fires the listener above.
                if (getNoShowCheckBox(com.brivivia.sdk.ui.dialog.BaseVipDialog.this) != null) {
                    getNoShowCheckBox(com.brivivia.sdk.ui.dialog.BaseVipDialog.this).setChecked(!getNoShowCheckBox(com.brivivia.sdk.ui.dialog.BaseVipDialog.this).isChecked());
                }
            }
        });
        this.wechatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (getConfig(com.brivivia.sdk.ui.dialog.BaseVipDialog.this) == null) {
                    return;
                }
                // Prefers the service link; otherwise copies the WeChat id and shows a toast; with
                // neither set, only the click event is logged.
                if (!TextUtils.isEmpty(getConfig(com.brivivia.sdk.ui.dialog.BaseVipDialog.this).getServiceWxLink())) {
                    SdkUtil.openWeChatUrlOrLink(getConfig(com.brivivia.sdk.ui.dialog.BaseVipDialog.this).getServiceWxLink());
                }
                else if (!TextUtils.isEmpty(getConfig(com.brivivia.sdk.ui.dialog.BaseVipDialog.this).getServiceWx())) {
                    SdkUtil.copyToClipboard(getConfig(com.brivivia.sdk.ui.dialog.BaseVipDialog.this).getServiceWx());
                    ToastUtil.show("已复制微信号");
                }
                SdkEvents.onConnYuliangDialogOp("点击跳转");
            }
        });
        if (this.hasTopImage) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.topImage.setVisibility(0);
            this.imageLoader.display(this.topImage, -1, -1, config.getServiceQrBackground());
        }
        else {
            this.topImage.setVisibility(8);
        }
        // true shows the local file at imagePath; in showWithImage the path is set only after
        // construction, so this call finds no path and the later explicit loadImage fills the
        // image. false loads the config's new QR background URL instead.
        if (this.shouldShowImage()) {
            this.loadImage();
        }
        else {
            this.imageLoader.display(this.wechatImage, -1, -1, config.getServiceNewQrBackground());
        }
        // Starts the entry animation before the dialog is shown; showAnimated starts it again
        // after show.
        this.animateIn();
    }

    /*
     * 有图片配置，且当天和三天内都允许显示时才显示
     */
    public static boolean canShow() {
        VipServiceConfigInfo vipServiceConfigInfo = null;
        if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
            vipServiceConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }
        // Logs each input of the decision made on the next line.
        LogUtil.d("sdkdialoghelper", "====余量信息,img=" + ((vipServiceConfigInfo != null) ? vipServiceConfigInfo.getServiceNewQrBackground() : "无") + ",当天,是否可以显示：" + AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialogToday() + ",三天,是否可以显示：" + AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialog());
        // All four must hold: config present, a non-empty new QR background URL, the daily
        // preference check and the three-day preference check.
        return vipServiceConfigInfo != null && !TextUtils.isEmpty(vipServiceConfigInfo.getServiceNewQrBackground()) && AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialogToday() && AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialog();
    }

    /**
     * Uses the vip_dialog style; the fields start null by default, and initViews assigns them.
     */
    public BaseVipDialog(Context paramContext) {
        super(paramContext, ResourceUtil.StyleRes.vip_dialog);
        this.imageLoader = new ImageLoader();
        
        initViews();
    }

    /**
     * Set after construction, so it affects only later loadImage calls, not the one made in
     * initViews.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
