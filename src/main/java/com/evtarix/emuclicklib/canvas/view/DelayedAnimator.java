/*
 * A ValueAnimator that keeps its own copies of the duration and start delay, returns them from the
 * getters and computes the total duration from them.
 */
package com.evtarix.emuclicklib.canvas.view;

import android.animation.ValueAnimator;

/**
 * 自行记录时长与启动延迟的数值动画
 */
public final class DelayedAnimator extends ValueAnimator {
    public long duration = 300L;
    public long startDelay = 0L;

    @Override
    public final DelayedAnimator setDuration(long duration) {
        this.duration = duration;
        return (DelayedAnimator) super.setDuration(duration);
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    @Override
    public final long getStartDelay() {
        return startDelay;
    }

    @Override
    public final void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        super.setStartDelay(startDelay);
    }

    @Override
    public final long getTotalDuration() {
        // Infinite repeat (-1) returns -1; otherwise the result is the delay plus one duration per
        // run. For example, delay 0, duration 500 and repeatCount 0 give 500.
        return getRepeatCount() == -1 ? -1L : startDelay + duration * (long) (getRepeatCount() + 1);
    }
}
