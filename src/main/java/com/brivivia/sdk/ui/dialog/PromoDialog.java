/*
 * Shows a promotional banner that slides in from the right while its background fades in, then
 * slides out before closing. Callers set the image URL and jump info through chained setters
 * before show, because initViews reads imageUrl during onCreate. Taps on the close button and the
 * banner both go through onClick, and both play the exit animation, whose end listener calls
 * dismiss. Showing, the user actions and a checked "no remind" box each report an SdkEvents event,
 * and each checkbox toggle is written to AppSettingPreferences.
 */
package com.brivivia.sdk.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivivia.sdk.common.base.StyledDialog;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class PromoDialog extends StyledDialog implements View.OnClickListener {

    // 动画时长 400ms
    public static final int ANIM_DURATION_MS = 400;

    public String title;
    public String imageUrl;
    // 跳转信息，点击图片时使用
    public JumpInfo jumpInfo;

    public ImageView closeButton;
    public ImageView jumpButton;
    public FrameLayout slideView = null;
    public FrameLayout backgroundView = null;
    public String entrySource;
    public CheckBox dontShowAgainBox;


    public PromoDialog(Context context,String source) {
        super(context, ResourceUtil.StyleRes.promoDialog);
        entrySource = source;
    }

    /**
     * Returns this so calls can be chained. It must be called before show, because imageUrl is
     * only read when initViews runs.
     */
    public PromoDialog setContent(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        return this;
    }

    public PromoDialog setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    public final void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourceUtil.LayoutRes.dialogPromo);
        closeButton = findViewById(ResourceUtil.IdRes.ivClose);
        jumpButton = findViewById(ResourceUtil.IdRes.ivBanner);
        slideView = findViewById(ResourceUtil.IdRes.layoutSlide);
        backgroundView = findViewById(ResourceUtil.IdRes.layoutBackground);
        dontShowAgainBox = findViewById(ResourceUtil.IdRes.cbNoRemind);

        closeButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        dontShowAgainBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle, so unchecking stores false again.
                AppSettingPreferences.getInstance().setSuperCardReminder(isChecked);
            }
        });

        // Loads imageUrl into the banner view, passing the default banner drawable for both
        // drawable arguments.
        new ImageLoader().loadImage(jumpButton, ResourceUtil.DrawableRes.defaultBanner, ResourceUtil.DrawableRes.defaultBanner, imageUrl);
        playEnterAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    // 播放从右往左平移动画
    public void playEnterAnimation() {
        // 1. 主体动画：TranslateX（从右侧屏幕外 -> 原位）
        // 假设初始 translationX 设为 1000 (屏幕宽度足够大即可)
        float startX = 1000f;
        float endX = 0f;

        // The panel moves from a 1000 px offset to 0 over 400 ms. With an accelerate interpolator
        // it starts slowly and speeds up, while the background alpha runs alongside.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(slideView, "translationX", startX, endX);
        translateAnim.setDuration(ANIM_DURATION_MS);
        translateAnim.setInterpolator(new AccelerateInterpolator());


        // 2. 背景动画：Alpha（从 0 -> 1）
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f, 1f);
        alphaAnim.setDuration(ANIM_DURATION_MS);
        alphaAnim.setInterpolator(new AccelerateInterpolator());


        // 3. 组合并启动
        AnimatorSet animatorSet = new AnimatorSet();
        // with() starts both animators together, so the whole entry takes 400 ms.
        animatorSet.play(translateAnim).with(alphaAnim); // 同时播放
        animatorSet.start();
    }

    public final void playExitAnimation() {
        float startX = 0f;
        float endX = 1000f;

        // 平移动画（从原位 → 右）
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(slideView, "translationX", startX, endX);
        translateAnim.setDuration(ANIM_DURATION_MS);
        translateAnim.setInterpolator(new AccelerateInterpolator());

        // Alpha（从 1 → 0）
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(backgroundView, "alpha", 1f, 0f);
        alphaAnim.setDuration(ANIM_DURATION_MS);
        alphaAnim.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.play(translateAnim).with(alphaAnim);

        // 动画结束后关闭对话框
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The dialog closes only once the 400 ms exit animation finishes, so the panel is
                // seen leaving.
                PromoDialog.this.dismiss();
            }
        });

        set.start();
    }


    /**
     * Runs on every close path, including the end of the exit animation. The event is reported
     * only while the box is checked at that moment.
     */
    @Override
    public void dismiss() {
        // 勾选了 "3天不再弹出" 时上报统计事件
        if (dontShowAgainBox.isChecked()) {
            SdkEvents.onSuperSaveMoneyCardDialogOp("3天不再弹出");
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is identified by comparing its id with each cached view's id.
        if (v.getId() == closeButton.getId()) {
            // 关闭窗体
            playExitAnimation();

            SdkEvents.onSuperSaveMoneyCardDialogOp("点击关闭");
        } else if (v.getId() == jumpButton.getId()) {
            // 用户点击横幅图片执行跳转
            if (jumpInfo == null) {
                // 内部默认跳转
                jumpInfo = new JumpInfo();
                // The default JumpInfo is stored in the field, so later taps reuse it instead of
                // building a new one.
                jumpInfo.setOpenBox(1);
                jumpInfo.setType(97);
            }
            // The source label is set on both caller-provided and default jump info before
            // dispatch.
            jumpInfo.setLocalToAppSource("SDK超级省钱卡弹窗");
            // The jump is dispatched before the exit animation starts, so navigation does not wait
            // the 400 ms.
            JumpHelper.dispatchJump(jumpInfo);
            // 播放平移退出动画
            playExitAnimation();

            SdkEvents.onSuperSaveMoneyCardDialogOp("点击跳转");
        }
    }

    @Override
    public void show() {
        super.show();

        // Reported after super.show, on every show call.
        SdkEvents.onSuperSaveMoneyCardDialogOp("界面显示");
    }

}
