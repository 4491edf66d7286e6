/*
 * Shows an image popup that slides in from the right over a fading mask, loading one URL
 * regardless of orientation. setContent and setJumpInfo must be called before show(), since
 * onCreate runs initViews, which loads imageUrl. Tapping the image logs a click event with the
 * title, dispatches the jump and plays the slide-out. Tapping close only plays the slide-out,
 * which dismisses the dialog when it finishes. Each show logs a show event with the title.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivivia.sdk.common.base.StyledDialog;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class SecondPopupDialog extends StyledDialog implements View.OnClickListener {
    public static final int ANIMATION_DURATION = 400;

    public String imageUrl;
    public JumpInfo jumpInfo;
    public ImageView closeView;
    public ImageView imageView;
    public FrameLayout contentLayout;
    public FrameLayout maskLayout;
    /**
     * Not displayed by this class; it serves only as the label for the show and click events.
     */
    public String title;

    public SecondPopupDialog(Context context) {
        super(context, ResourceUtil.StyleRes.popupDialogStyle);
        this.contentLayout = null;
        this.maskLayout = null;
    }

    /**
     * Runs from onCreate. The views are looked up before the listeners, the image load and the
     * animation, all of which use them.
     */
    public final void initViews() {
        // Outside touches and the back key are ignored, so the close button and the image tap are
        // the only exits.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourceUtil.LayoutRes.secondPopupDialog);
        this.closeView = (ImageView) findViewById(ResourceUtil.IdRes.closeButton);
        this.imageView = (ImageView) findViewById(ResourceUtil.IdRes.popupImage);
        this.contentLayout = (FrameLayout) findViewById(ResourceUtil.IdRes.contentLayout);
        this.maskLayout = (FrameLayout) findViewById(ResourceUtil.IdRes.maskLayout);
        this.closeView.setOnClickListener(this);
        this.imageView.setOnClickListener(this);
        new ImageLoader().loadImage(this.imageView, ResourceUtil.DrawableRes.popupImagePlaceholder, ResourceUtil.DrawableRes.popupImagePlaceholder, this.imageUrl);
        playShowAnimation();
    }

    /**
     * Both animators run together for 400ms: the content slides from 1000px right to its place
     * while the mask fades in.
     */
    public void playShowAnimation() {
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
     * dismiss runs only in onAnimationEnd, so the dialog stays until the reverse animation
     * finishes.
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
                SecondPopupDialog.this.dismiss();
            }
        });
        animatorSet.start();
    }

    /**
     * Returns this so it can be chained with setJumpInfo before show().
     */
    public SecondPopupDialog setContent(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        return this;
    }

    public SecondPopupDialog setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.closeView.getId()) {
            playDismissAnimation();
        } else if (view.getId() == this.imageView.getId()) {
            // The click is logged before the jump is dispatched, and the slide-out starts after
            // both.
            SdkEvents.onActivityDialogClick(this.title);
            JumpHelper.dispatchJump(this.jumpInfo);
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
        super.show();
        // Logged after super.show() on every call, including repeated shows of the same instance.
        SdkEvents.onActivityDialogShow(this.title);
    }
}
