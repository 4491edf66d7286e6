/*
 * Keeps a rotate animation running only while the image is both visible and attached to a window.
 * The animation is loaded once and reused. The attach, detach and visibility hooks start or stop
 * it, and startRotate leaves a running animation alone, so repeated calls do not restart it.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 旋转的加载图标：可见且已附着到窗口时转动，隐藏或移除时停止
 */
public class LoadingView extends ImageView {

    public Animation rotateAnimation;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void startRotate() {
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(getContext(), ResourceUtil.AnimRes.ppxLoading);
        }
        // Skips startAnimation when this animation is already set on the view, since starting it
        // again would replay it from its first frame.
        if (getAnimation() != rotateAnimation) {
            startAnimation(rotateAnimation);
        }
    }

    public final void stopRotate() {
        clearAnimation();
    }

    public boolean isRotating() {
        return getAnimation() != null && getAnimation() == rotateAnimation;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            startRotate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopRotate();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE and GONE both stop the rotation. VISIBLE before attachment waits for
        // onAttachedToWindow to start it.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (isAttachedToWindow()) {
                startRotate();
            }
        } else {
            stopRotate();
        }
    }
}
