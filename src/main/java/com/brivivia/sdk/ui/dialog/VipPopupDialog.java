/*
 * Base for a VIP contact popup that slides in from the right over a fading backdrop and shows a QR
 * image from the VIP service config. canShowVipDialog decides whether it may appear, using the
 * global config and stored preferences. Showing it records that it was shown today, and the
 * no-remind checkbox writes a preference each time it changes. Static helpers can be called from
 * any thread: downloadAndShow fetches or reuses a cached image, showVipDialogAsync builds a
 * ScreenDialog for the current Activity on the main thread, and showWithAnimation shows it and
 * plays the slide-in. Closing goes through slideOut, which dismisses only when the slide-out
 * animation ends.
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
import android.os.Bundle;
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

/**
 * @Description: VIP联系弹窗
 */
public abstract class VipPopupDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Length in milliseconds of both the slide and the fade, in and out.
     */
    public static final int ANIMATION_DURATION = 400;
    /**
     * Read from global config during initViews; stays null when that config is absent.
     */
    public VipServiceConfigInfo vipInfo = null;
    public CheckBox dontShowTodayCheckBox = null;
    public TextView tipText = null;
    public FrameLayout slideView = null;
    public FrameLayout fadeView = null;
    public ImageView closeImage = null;
    public ImageView vipBadgeImage;
    public ImageView vipQrImage;
    public ImageLoader imageLoader = new ImageLoader();
    public boolean showBadge = false;
    /**
     * Local file path that loadImage decodes; it is set after construction through setImageUrl.
     */
    public String imageUrl;

    public VipPopupDialog(Context context) {
        super(context, ResourceUtil.StyleRes.vipDialogStyle);
        initViews();
    }

    public VipPopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Called from initViews during construction, so a subclass must return it without relying on
     * its own instance fields.
     */
    public abstract int getLayoutId();

    public static void showVipDialog(String imagePath) {
        showVipDialogAsync(imagePath);
    }

    /**
     * Work is posted to the main looper because the dialog must be built and shown on the UI
     * thread; with no current Activity nothing happens. showWithAnimation posts the show again, so
     * loadImage here runs before the dialog appears, and it is skipped when the popup is not
     * allowed.
     */
    public static void showVipDialogAsync(String imagePath) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity currentActivity = BtgoSdk.getCurrentActivity();
                    if (null == currentActivity) {
                        return;
                    }
                    VipPopupDialog vip = new ScreenDialog(currentActivity);
                    vip.setImageUrl(imagePath);
                    VipPopupDialog.showWithAnimation(vip);
                    if (!canShowVipDialog()) {
                        return;
                    }
                    vip.loadImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void dismiss() {
        // A checked box at close time logs the three-day opt-out event; the preference itself was
        // already written when the box changed.
        if (dontShowTodayCheckBox.isChecked()) {
            SdkEvents.onVipServiceDialogOp("3天不再弹出");
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // The display event is logged after super.show on every show, including shows through
        // showWithAnimation.
        SdkEvents.onVipServiceDialogOp("界面显示");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }


    /**
     * The cache file name comes from the URL, so the same URL always maps to the same file. An
     * existing non-empty file skips the download, and a failed download shows nothing.
     */
    public static void downloadAndShow(String url) {
        ImageLoader loader = new ImageLoader();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (null == loader) {
                    return;
                }
                String coverFilePath = StoragePaths.cacheImageDir + SdkUtil.getFileName(url);
                File file = new File(coverFilePath);
                if (file.exists() && file.length() > 0) {
                    VipPopupDialog.showVipDialog(coverFilePath);
                    return;
                }
                loader.download(url, coverFilePath, new ImageLoader.DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        VipPopupDialog.showVipDialog(path);
                    }

                    @Override
                    public void onDownloadFailed(String errMsg) {
                    }
                });
            }
        });
    }


    /**
     * Does nothing if the dialog is already showing or the popup is not allowed. Otherwise it
     * shows the dialog, records through the preferences that it was shown today, then starts the
     * slide-in; exceptions are printed and swallowed.
     */
    public static void showWithAnimation(VipPopupDialog vip) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != vip && !vip.isShowing()) {
                    if (!canShowVipDialog()) {
                        return;
                    }
                    try {
                        vip.show();
                        AppSettingPreferences.getInstance().setBuildConnectionVipDialogToday(true);
                        vip.playSlideIn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void playSlideIn() {
        // Slides the panel from 1000 px right of its place to 0 while the backdrop fades from 0 to
        // 1; both run together for 400 ms on an accelerating curve.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(slideView, "translationX", 1000, 0);
        slideAnimator.setDuration(ANIMATION_DURATION);
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 0f, 1f);
        fadeAnimator.setDuration(ANIMATION_DURATION);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(slideAnimator).with(fadeAnimator);
        animatorSet.start();
    }

    /**
     * Returns true only when VIP config exists, the relation status is not 1, the new QR
     * background URL is non-empty, and both the daily and the three-day preference checks allow
     * it; for example, a status of 1 returns false whatever the preferences say.
     */
    public static boolean canShowVipDialog() {
        VipServiceConfigInfo vip = null;
        if (null != SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo()) {
            vip = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }
        LogUtil.d("sdkdialoghelper", "====vip信息,img="
                + (null == vip ? "无" : vip.getServiceNewQrBackground())
                + ",status=" + (null == vip ? "无" : vip.getRelationStatus())
                + "，当天,是否可以显示：" + AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialogToday()
                + ",三天,是否可以显示：" + AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialog());
        return null != vip && vip.getRelationStatus() != 1
                && !TextUtils.isEmpty(vip.getServiceNewQrBackground())
                && AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialogToday()
                && AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialog();
    }

    public abstract boolean hasImage();

    /**
     * Runs from the constructor, so setContentView happens here rather than in onCreate, and every
     * view lookup depends on the subclass's getLayoutId.
     */
    public final void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(getLayoutId());
        dontShowTodayCheckBox = findViewById(ResourceUtil.IdRes.cbNoRemind);
        tipText = findViewById(ResourceUtil.IdRes.tvNoRemind);
        slideView = findViewById(ResourceUtil.IdRes.layoutSlide);
        fadeView = findViewById(ResourceUtil.IdRes.layoutFade);
        closeImage = findViewById(ResourceUtil.IdRes.ivClose);
        vipBadgeImage = findViewById(ResourceUtil.IdRes.ivVipBadge);
        vipQrImage = findViewById(ResourceUtil.IdRes.ivVipQr);
        if (null != SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo()) {
            vipInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }
        setOnDismissListener(this);
        // Without VIP config the dialog is dismissed at once, and no click listeners, badge or
        // images are set up.
        if (null == vipInfo) {
            dismiss();
            return;
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipPopupDialog.slideOut(VipPopupDialog.this);
                SdkEvents.onVipServiceDialogOp("点击关闭");
            }
        });
        dontShowTodayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written on every change, so unchecking the box before closing
                // undoes the opt-out.
                AppSettingPreferences.getInstance().setBuildConnectionVipDialogReminder(isChecked);
            }
        });
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dontShowTodayCheckBox) {
                    // Toggling the box from the tip text also fires the change listener above,
                    // which keeps the preference in step.
                    dontShowTodayCheckBox.setChecked(!dontShowTodayCheckBox.isChecked());
                }
            }
        });

        vipQrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == vipInfo) {
                    return;
                }
                // A WeChat link is preferred; otherwise the WeChat id is copied with a toast; with
                // neither, the click only logs the event.
                if (!TextUtils.isEmpty(vipInfo.getServiceWxLink())) {
                    SdkUtil.openWeChatUrlOrLink(vipInfo.getServiceWxLink());
                } else if (!TextUtils.isEmpty(vipInfo.getServiceWx())) {
                    SdkUtil.copyToClipboard(vipInfo.getServiceWx());
                    ToastUtil.show("已复制微信号");
                }

                SdkEvents.onVipServiceDialogOp("点击跳转");
            }
        });

        if (showBadge) {
            vipBadgeImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(vipBadgeImage, -1, -1, vipInfo.getServiceQr());
        } else {
            vipBadgeImage.setVisibility(View.GONE);
        }
        // With a local image, loadImage decodes imageUrl. That path is still empty at construction
        // time, so the call returns early until setImageUrl and a later loadImage. Otherwise the
        // ImageLoader loads the QR background URL.
        if (this.hasImage()) {
            loadImage();
        } else {
            imageLoader.displayImage(vipQrImage, -1, -1, vipInfo.getServiceNewQrBackground());
        }
        // The slide-in starts here during construction, and showWithAnimation plays it again once
        // the dialog is shown.
        playSlideIn();
    }


    public static void slideOut(VipPopupDialog vip) {
        vip.playSlideOut();
    }

    public void loadImage() {
        if (null == vipQrImage) {
            return;
        }
        // A null view or an empty path returns with no change; a bitmap that fails to decode or is
        // already recycled leaves the current image in place.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Bitmap bitmap = BitmapUtils.decodeFile(imageUrl);
        if (null != bitmap && !bitmap.isRecycled()) {
            vipQrImage.setImageBitmap(bitmap);
        }
    }

    public final void playSlideOut() {
        // Mirror of playSlideIn: 0 to 1000 px and alpha 1 to 0 over 400 ms.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(slideView, "translationX", 0, 1000);
        slideAnimator.setDuration(ANIMATION_DURATION);
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 1f, 0f);
        fadeAnimator.setDuration(ANIMATION_DURATION);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(slideAnimator).with(fadeAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Dismissing only when the animation ends keeps the dialog on screen until the
                // panel has slid away.
                dismiss();
            }
        });
        animatorSet.start();
    }


}
