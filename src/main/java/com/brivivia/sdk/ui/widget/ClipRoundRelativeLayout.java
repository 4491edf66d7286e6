/*
 * During dispatchDraw, clips child drawing to a rounded rectangle sized to the current view
 * bounds. Only children are clipped, not the layout's own background.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 把子 View 裁剪成圆角矩形的 RelativeLayout
 */
public class ClipRoundRelativeLayout extends RelativeLayout {

    /**
     * Corner radius in pixels. Zero or less skips clipping entirely.
     */
    public int radius = 0;
    /**
     * Path and rect are reused across frames so drawing allocates nothing.
     */
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();

    public ClipRoundRelativeLayout(Context context) {
        super(context);
    }

    public ClipRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // invalidate redraws with the new radius; size is unaffected, so no relayout is needed.
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        clipPath.reset();
        // The path is rebuilt every frame, so size changes are picked up without extra hooks.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring to this count keeps the clip from applying to drawing after the
        // children.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
