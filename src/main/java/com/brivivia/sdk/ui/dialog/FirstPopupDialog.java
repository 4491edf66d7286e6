/*
 * Shows an image popup that slides in from the right over a fading mask, sized for the current
 * orientation and loaded from the URL for that orientation. Callers set the URLs, jump target and
 * first-time flag through the chained setters or showDialog before show(), because onCreate runs
 * initViews, which lays out and loads the image. Tapping the image opens the jump target, and
 * tapping close only closes; both log an event and play the reverse animation, which dismisses the
 * dialog when it ends. The first-time flag picks the event labels and decides whether showing
 * records a preference flag.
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
import com.brivivia.sdk.common.statistic.thinking.event.InterceptEvents;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class FirstPopupDialog extends StyledDialog implements View.OnClickListener {
    public static final int ANIMATION_DURATION = 400;

    public String portraitImageUrl;
    public String title;
    public String landscapeImageUrl;
    public JumpInfo jumpInfo;
    public ImageView closeView;
    public ImageView imageView;
    public FrameLayout contentLayout;
    public FrameLayout maskLayout;
    /**
     * Picks between the two sets of event labels. When true, it also makes show() set the stored
     * guide-shown preference.
     */
    public boolean isFirstTime;

    public FirstPopupDialog(Context context) {
        super(context, ResourceUtil.StyleRes.popupDialogStyle);
        this.contentLayout = null;
        this.maskLayout = null;
        this.isFirstTime = false;
    }

    // Fits the image inside the screen with a 16:9 ratio and loads the image for the current orientation
    public final void adjustImageSize() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        boolean isLandscape = BtgoSdk.isLandscape();
        // A 26dp margin in pixels, applied left and right in landscape and top and bottom in
        // portrait.
        int dpToPx = SdkUtils.dpToPx(26.0f);
        // The cast requires the content layout's parent to supply margin-capable layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.contentLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        // Example assuming a 78px margin: landscape 2400x1080 gives width 2244 and height 3989.
        // That exceeds 1080, so height becomes 924 and width 519.
        if (isLandscape) {
            marginLayoutParams.leftMargin = dpToPx;
            marginLayoutParams.rightMargin = dpToPx;
            layoutParams.width = widthPixels - (dpToPx * 2);
            layoutParams.height = (int) (layoutParams.width * 1.7778f);
            if (layoutParams.height > heightPixels) {
                layoutParams.height = heightPixels - (dpToPx * 2);
                layoutParams.width = (int) (layoutParams.height * 0.5625d);
            }
        } else {
            marginLayoutParams.topMargin = dpToPx;
            marginLayoutParams.bottomMargin = dpToPx;
            // Example assuming a 78px margin: portrait 1080x2400 gives height 2244 and width 3989.
            // That exceeds 1080, so width becomes 924 and height 519.
            layoutParams.height = heightPixels - (dpToPx * 2);
            int scaledWidth = (int) (layoutParams.height * 1.7778f);
            layoutParams.width = scaledWidth;
            if (scaledWidth > widthPixels) {
                layoutParams.width = widthPixels - (dpToPx * 2);
                layoutParams.height = (int) (layoutParams.width * 0.5625d);
            }
        }
        new ImageLoader().loadImage(this.imageView, ResourceUtil.DrawableRes.popupImagePlaceholder, ResourceUtil.DrawableRes.popupImagePlaceholder, isLandscape ? this.landscapeImageUrl : this.portraitImageUrl);
    }

    /**
     * The four views must be found before adjustImageSize, the listeners and the animation, since
     * all of them use these fields.
     */
    public final void initViews() {
        // Outside touches and the back key are ignored, leaving the close button and the image tap
        // as the only exits.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourceUtil.LayoutRes.firstPopupDialog);
        this.closeView = (ImageView) findViewById(ResourceUtil.IdRes.closeButton);
        this.imageView = (ImageView) findViewById(ResourceUtil.IdRes.popupImage);
        this.contentLayout = (FrameLayout) findViewById(ResourceUtil.IdRes.contentLayout);
        this.maskLayout = (FrameLayout) findViewById(ResourceUtil.IdRes.maskLayout);
        adjustImageSize();
        this.closeView.setOnClickListener(this);
        this.imageView.setOnClickListener(this);
        playShowAnimation();
    }

    public void playShowAnimation() {
        // Content starts 1000px to the right and slides to its laid-out place while the mask fades
        // from transparent to opaque. Both run together for 400ms.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.contentLayout, "translationX", 1000.0f, 0.0f);
        ofFloat.setDuration(400L);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.maskLayout, "alpha", 0.0f, 1.0f);
        ofFloat2.setDuration(400L);
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat).with(ofFloat2);
        animatorSet.start();
    }

    /**
     * Reverses the show animation and dismisses only from onAnimationEnd, so the window stays
     * until the slide-out finishes.
     */
    public final void playDismissAnimation() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.contentLayout, "translationX", 0.0f, 1000.0f);
        ofFloat.setDuration(400L);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.maskLayout, "alpha", 1.0f, 0.0f);
        ofFloat2.setDuration(400L);
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat).with(ofFloat2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                FirstPopupDialog.this.dismiss();
            }
        });
        animatorSet.start();
    }

    /**
     * Builds and shows a popup with an empty title. The setters run before show() because the
     * first show triggers onCreate, which reads these fields.
     */
    public static FirstPopupDialog showDialog(Activity activity, String portraitUrl, String landscapeUrl, JumpInfo jumpInfo, boolean firstTime) {
        FirstPopupDialog firstPopupDialog = new FirstPopupDialog(activity);
        firstPopupDialog.setContent("", portraitUrl, landscapeUrl).setJumpInfo(jumpInfo).setFirstTime(firstTime).show();
        return firstPopupDialog;
    }

    public FirstPopupDialog setContent(String title, String portraitImageUrl, String landscapeImageUrl) {
        this.title = title;
        this.portraitImageUrl = portraitImageUrl;
        this.landscapeImageUrl = landscapeImageUrl;
        return this;
    }

    public FirstPopupDialog setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    public FirstPopupDialog setFirstTime(boolean firstTime) {
        this.isFirstTime = firstTime;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id, so the close button and the image need different ids.
        if (view.getId() == this.closeView.getId()) {
            if (this.isFirstTime) {
                InterceptEvents.onInterceptRegisterOp("首个（未登录）弹窗-关闭");
            } else {
                InterceptEvents.onInterceptRegisterOp("二次弹窗-关闭");
            }
            playDismissAnimation();
        } else if (view.getId() == this.imageView.getId()) {
            if (this.isFirstTime) {
                InterceptEvents.onInterceptRegisterOp("首个（未登录）弹窗-转跳");
            } else {
                InterceptEvents.onInterceptRegisterOp("二次弹窗-转跳");
            }
            // The jump starts before the dismiss animation, so it does not wait for the 400ms
            // slide-out.
            JumpHelper.openNoPageUrl(this.jumpInfo, "正在为您拉起微信，请稍后");
            playDismissAnimation();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    @Override
    public void show() {
        // Recording happens only after super.show() returns. A first-time popup sets the
        // guide-shown preference on every show, and then one show event is logged with the label
        // for its kind.
        super.show();
        if (this.isFirstTime) {
            AppSettingPreferences.getInstance().setForceRegGuideDialogShowed(true);
        }
        if (this.isFirstTime) {
            InterceptEvents.onInterceptRegisterOp("首个（未登录）弹窗-显示");
        } else {
            InterceptEvents.onInterceptRegisterOp("二次弹窗-显示");
        }
    }
}
