/*
 * Copies each animated int into the point's ripple alpha without invalidating, so the new value
 * shows on the redraw that the radius animator's listener requests.
 */
package com.evtarix.emuclicklib.canvas.view;

import android.animation.ValueAnimator;

import com.evtarix.emuclicklib.canvas.bean.PointViewInfo;

/**
 * 波纹Alpha监听
 */
public final class RippleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final PointViewInfo pointInfo;

    public RippleAlphaListener(PointViewInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        this.pointInfo.setRippleAlpha((Integer) value.getAnimatedValue());
    }
}
