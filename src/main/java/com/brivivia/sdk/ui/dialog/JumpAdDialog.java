/*
 * Shows a full-screen image ad that can only be closed by its close button or by tapping the
 * image. `showAd` sets the ad data before `show()`. The first `show()` runs `onCreate`, then
 * `initViews`, which sizes the image to the orientation, loads the matching URL, and slides the
 * panel in. Either tap records a tracking event; tapping the image also opens the jump target.
 * Both then play the exit animation, whose end is what dismisses the dialog.
 */
package com.brivivia.sdk.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivivia.sdk.common.base.StyledDialog;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class JumpAdDialog extends StyledDialog implements View.OnClickListener {

    /**
     * Length in milliseconds shared by the enter and exit animations.
     */
    public static final int ANIMATION_DURATION = 400;
    // 内容面板布局
    public FrameLayout contentPanel = null;
    // 遮罩面板布局
    public FrameLayout maskPanel = null;
    // 是否显示关闭按钮
    public boolean showClose;
    // 关闭按钮
    public ImageView closeButton;
    // 显示广告的跳转按钮
    public ImageView jumpButton;

    /**
     * `showAd` always sets this to an empty string, and it is passed unchanged to every tracking
     * event.
     */
    public String adId;
    public String portraitUrl;
    public String landscapeUrl;
    public JumpInfo jumpInfo;

    /**
     * 使用配置弹出广告
     */
    public static JumpAdDialog showAd(Activity activity,
                                      boolean showClose,
                                      String portraitUrl,
                                      String landscapeUrl,
                                      JumpInfo jumpInfo) {
        // `setAdInfo` and `setJumpInfo` must run before `show()`, because `show()` sends the show
        // event with `adId` and the first show builds the views from the URLs.
        JumpAdDialog dialog = new JumpAdDialog(activity, showClose);
        dialog.setAdInfo("", portraitUrl, landscapeUrl)
                .setJumpInfo(jumpInfo)
                .show();
        return dialog;
    }

    public JumpAdDialog(Context context, boolean showClose) {
        super(context, ResourceUtil.StyleRes.dialog_theme);
        this.showClose = showClose;
    }

    /**
     * Fits the image to the screen at a fixed ratio. With a 2400x1080 landscape screen and a 78px
     * margin, the width is 2244 and the height would be 3989. That exceeds 1080, so the height
     * becomes 924 and the width 519. Portrait swaps the roles: on 1080x2400, the height 2244 gives
     * a width of 3989, which is over 1080, so the width becomes 924 and the height 519.
     */
    public final void layoutAndLoadImage() {
        final int jumpMargin = SdkUtils.dpToPx(26.0F);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        boolean isLand = BtgoSdk.isLandscape();

        // 根据显示屏来调整对话框布局
        FrameLayout.MarginLayoutParams contentLp;
        contentLp = (FrameLayout.MarginLayoutParams) contentPanel.getLayoutParams();

        ViewGroup.LayoutParams jumpLp = jumpButton.getLayoutParams();
        if (isLand) {
            contentLp.leftMargin = contentLp.rightMargin = jumpMargin;
            jumpLp.width = screenWidth - jumpMargin * 2;
            jumpLp.height = (int) (jumpLp.width * 1.7778F);
            if (jumpLp.height > screenHeight) {
                jumpLp.height = screenHeight - jumpMargin * 2;
                jumpLp.width = (int) (jumpLp.height * 0.5625);
            }
        } else {
            contentLp.topMargin = contentLp.bottomMargin = jumpMargin;
            jumpLp.height = screenHeight - jumpMargin * 2;
            jumpLp.width = (int) (jumpLp.height * 1.7778F);
            if (jumpLp.width > screenWidth) {
                jumpLp.width = screenWidth - jumpMargin * 2;
                jumpLp.height = (int) (jumpLp.width * 0.5625);
            }
        }

        // The URL follows `BtgoSdk.isLandscape()`, the same flag that picked the sizing branch,
        // not the raw screen dimensions.
        String url = isLand ? landscapeUrl : portraitUrl;
        new ImageLoader().loadImage(jumpButton, ResourceUtil.DrawableRes.image_placeholder,
                ResourceUtil.DrawableRes.image_placeholder, url);
    }

    /**
     * `setContentView` must precede the lookups, and sizing must precede the enter animation.
     * Outside touches and back presses cannot cancel the dialog. With `showClose` false, tapping
     * the image is the only way out.
     */
    public final void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourceUtil.LayoutRes.dialog_jump_ad);
        closeButton = findViewById(ResourceUtil.IdRes.iv_ad_close);
        jumpButton = findViewById(ResourceUtil.IdRes.iv_ad_image);
        contentPanel = findViewById(ResourceUtil.IdRes.layout_ad_content);
        maskPanel = findViewById(ResourceUtil.IdRes.layout_ad_mask);

        layoutAndLoadImage();
        if (showClose) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);

        playEnterAnimation();
    }

    /**
     * 播放进入动画
     */
    public void playEnterAnimation() {
        // 按钮动画
        ObjectAnimator contentAnim = ObjectAnimator.ofFloat(contentPanel,
                "translationX",
                new float[]{1000, 0});
        contentAnim.setDuration(ANIMATION_DURATION);
        contentAnim.setInterpolator(new AccelerateInterpolator());

        // 遮罩层动画
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskPanel,
                "alpha",
                new float[]{0, 1f});
        maskAnim.setDuration(ANIMATION_DURATION);
        maskAnim.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(contentAnim).with(maskAnim);

        animatorSet.start();
    }

    /**
     * 播放退出动画
     */
    public final void playExitAnimation() {
        // 按钮动画
        ObjectAnimator contentAnim = ObjectAnimator.ofFloat(contentPanel,
                "translationX",
                new float[]{0, 1000});
        contentAnim.setDuration(ANIMATION_DURATION);
        contentAnim.setInterpolator(new AccelerateInterpolator());

        // 遮罩层动画
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskPanel,
                "alpha",
                new float[]{1f, 0});
        maskAnim.setDuration(ANIMATION_DURATION);
        maskAnim.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(contentAnim).with(maskAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
        animatorSet.start();
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by resource id rather than view identity.
        if (view.getId() == closeButton.getId()) {
            // 点击关闭，埋点关闭
            SdkEvents.onForceConnectionDialogCloseClick(adId);
            playExitAnimation();
        } else if (view.getId() == jumpButton.getId()) {
            // 点击跳转按钮
            SdkEvents.onForceConnectionDialogClick(adId);
            // The target is opened before the exit animation starts, so the dismiss follows the
            // jump rather than blocking it.
            JumpHelper.openNoPageUrl(jumpInfo, "正在为您拉起微信，请稍后");
            playExitAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 显示广告
     */
    @Override
    public void show() {
        // The show event is sent after `super.show()` and again on every later `show()` call, with
        // the current `adId` and `showClose` values.
        super.show();
        SdkEvents.onForceConnectionDialogShow(adId, showClose);
    }

    /**
     * 设置广告信息
     */
    public JumpAdDialog setAdInfo(String adId, String portraitUrl, String landscapeUrl) {
        this.adId = adId;
        this.portraitUrl = portraitUrl;
        this.landscapeUrl = landscapeUrl;
        return this;
    }

    /**
     * 设置自定义跳转链接
     */
    public JumpAdDialog setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    /**
     * Only matters before `initViews` runs, since the close button's visibility is set only there.
     */
    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
