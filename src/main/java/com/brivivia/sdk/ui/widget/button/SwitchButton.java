/*
 * Draws a pill-shaped on/off switch whose state flips on every click and is reported to two
 * optional listeners. The state lives in toggleOn, while spotPosition (0 off, 1 on) drives the
 * drawing. moveSpot moves spotPosition toward the state either at once or with a 200 ms animation,
 * and each step invalidates so onDraw repaints the track, the shrinking inner area and the spot.
 * Colours, border width and animation come from XML attributes read in the three-argument
 * constructor. toggle notifies the listeners, but setToggleOn and setToggleOff do not.
 */
package com.brivivia.sdk.ui.widget.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 开关按钮：点击切换开/关，并通知监听器
 */
public class SwitchButton extends View {

    public int onColor = Color.parseColor("#FF4CD964"); // 打开时的颜色
    public int offBorderColor = Color.parseColor("#FFDADBDA"); // 关闭时的边框颜色
    public int offColor = Color.WHITE; // 关闭时的底色
    public int spotColor = Color.WHITE; // 圆点颜色
    /**
     * Given in dp here; the constructor multiplies it by density, so 2 at density 3 becomes 6 px,
     * unless the XML attribute overrides it.
     */
    public int borderWidth = 2; // 边框宽度
    public boolean animate = true; // 切换是否有动画

    public boolean toggleOn = false; // 当前状态
    public float spotPosition = 0f; // 圆点位置 0(关)..1(开)
    /**
     * Only the latest animator is kept, so moveSpot can cancel it before starting another.
     */
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public OnToggleChanged onToggleChanged;
    public OnToggleChangedListener onToggleChangedListener;

    public interface OnToggleChanged {
        void onToggle(View view, boolean on);
    }

    public interface OnToggleChangedListener {
        void onToggleChanged(View view, boolean isToggle);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted before the attributes are read, so the pixel value serves as the default for
        // getDimensionPixelSize.
        borderWidth = (int) (borderWidth * context.getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.StyleableRes.ppxSwitchButton);
            offBorderColor = a.getColor(ResourceUtil.StyleableRes.ppxSwitchButtonOffBorderColor, offBorderColor);
            onColor = a.getColor(ResourceUtil.StyleableRes.ppxSwitchButtonOnColor, onColor);
            spotColor = a.getColor(ResourceUtil.StyleableRes.ppxSwitchButtonSpotColor, spotColor);
            offColor = a.getColor(ResourceUtil.StyleableRes.ppxSwitchButtonOffColor, offColor);
            borderWidth = a.getDimensionPixelSize(ResourceUtil.StyleableRes.ppxSwitchButtonSbBorderWidth, borderWidth);
            animate = a.getBoolean(ResourceUtil.StyleableRes.ppxSwitchButtonSbAnimate, animate);
            // The TypedArray must be recycled once reading is done and must not be read
            // afterwards.
            a.recycle();
        }
        // The click listener is installed here, so a later setOnClickListener replaces the
        // toggling behaviour.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(animate);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.onToggleChanged = listener;
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.onToggleChangedListener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * 用户点击：切换状态并通知监听器
     */
    public void toggle(boolean animate) {
        // The state flips before moveSpot, which reads toggleOn to pick its target, and the
        // listeners receive the new value.
        toggleOn = !toggleOn;
        moveSpot(animate);
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(this, toggleOn);
        }
        if (onToggleChangedListener != null) {
            onToggleChangedListener.onToggleChanged(this, toggleOn);
        }
    }

    /**
     * 代码设置状态，不通知监听器
     */
    public void setToggleOn(boolean animate) {
        // Calling this while already on still runs moveSpot, which then snaps or animates to the
        // position it already has.
        toggleOn = true;
        moveSpot(animate);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        moveSpot(animate);
    }

    public final void moveSpot(boolean animate) {
        float target = toggleOn ? 1f : 0f;
        // Cancelling first stops an earlier animation from overwriting spotPosition after this
        // call.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            spotPosition = target;
            invalidate();
            return;
        }
        // Starting from the current spotPosition rather than 0 or 1 lets a reversal mid-animation
        // continue from where the spot is, for example from 0.6 back to 0.
        animator = ValueAnimator.ofFloat(spotPosition, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spotPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default 50x30 dp when the parent leaves the size open, takes an
        // exact size as given, and caps the default at an at-most limit.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The radius is half the height, so both ends of the track are semicircles whatever the
        // width.
        float radius = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        // 底：关闭时边框色，打开时打开色
        paint.setColor(toggleOn ? onColor : offBorderColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 关闭时内部底色，随圆点移动缩小
        float inner = (1f - spotPosition);
        if (inner > 0) {
            paint.setColor(offColor);
            float b = borderWidth;
            // At inner 1 the rect is the track inset by the border, and it shrinks toward the
            // centre as inner falls. Example with w 100, h 60, b 4 and inner 0.5: left is
            // 4+46*0.5=27, top is 4+26*0.5=17, right is 73 and bottom is 43.
            rect.set(b + (w / 2f - b) * (1 - inner), b + (h / 2f - b) * (1 - inner),
                    w - b - (w / 2f - b) * (1 - inner), h - b - (h / 2f - b) * (1 - inner));
            float r = rect.height() / 2f;
            canvas.drawRoundRect(rect, r, r, paint);
        }
        // 圆点
        float spotRadius = radius - borderWidth;
        // The spot centre runs from radius to w minus radius. With w 100 and h 60 that is 30 when
        // off, 70 when on and 50 halfway.
        float cx = radius + (w - 2 * radius) * spotPosition;
        paint.setColor(spotColor);
        canvas.drawCircle(cx, radius, spotRadius, paint);
    }
}
