/*
 * Draws a rounded rectangle filled with a four-stop gradient running left to right. The colors
 * default to resource values and are replaced by any matching XML attribute. The corner radius
 * comes only from XML and is 0 otherwise, which gives square corners. The shader is rebuilt on
 * every draw from the current width, so changes to the public color fields take effect on the next
 * invalidate.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 圆角的多段渐变色背景（从左到右：start, afterStart, beforeEnd, end）
 */
public class GradualColor extends View {

    public int colorStart;
    public int colorAfterStart;
    public int colorBeforeEnd;
    public int colorEnd;
    public float round;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public GradualColor(Context context) {
        this(context, null);
    }

    public GradualColor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradualColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorStart = context.getResources().getColor(ResourceUtil.ColorRes.ppxGradientcolorStart, null);
        colorAfterStart = context.getResources().getColor(ResourceUtil.ColorRes.ppxGradientcolorAfterStart, null);
        colorBeforeEnd = context.getResources().getColor(ResourceUtil.ColorRes.ppxGradientcolorBeforeEnd, null);
        colorEnd = context.getResources().getColor(ResourceUtil.ColorRes.ppxGradientcolorEnd, null);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.StyleableRes.ppxGradient);
            colorStart = a.getColor(ResourceUtil.StyleableRes.ppxGradientGradientcolorStart, colorStart);
            colorAfterStart = a.getColor(ResourceUtil.StyleableRes.ppxGradientGradientcolorafterStart, colorAfterStart);
            colorBeforeEnd = a.getColor(ResourceUtil.StyleableRes.ppxGradientGradientcolorbeforeEnd, colorBeforeEnd);
            colorEnd = a.getColor(ResourceUtil.StyleableRes.ppxGradientGradientcolorEnd, colorEnd);
            round = a.getDimension(ResourceUtil.StyleableRes.ppxGradientGradientround, 0f);
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn until the view has a non-zero width and height.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The stops sit at fixed fractions of the width: for w = 300, colorAfterStart falls at x =
        // 99 and colorBeforeEnd at x = 198. The gradient is horizontal only, so the height never
        // changes the colors.
        paint.setShader(new LinearGradient(0, 0, w, 0,
                new int[]{colorStart, colorAfterStart, colorBeforeEnd, colorEnd},
                new float[]{0f, 0.33f, 0.66f, 1f}, Shader.TileMode.CLAMP));
        rect.set(0, 0, w, h);
        // round is used for both the x and y radius, so every corner is a circular arc.
        canvas.drawRoundRect(rect, round, round, paint);
    }
}
