/*
 * Draws one line of text that a self-reposting Runnable moves left by speed pixels every 16 ms
 * while scrolling is true. step advances xLocation, counts a finished pass once the text (plus the
 * gap in continuous mode) has left the left edge, and notifies the listener; onDraw only paints at
 * the current xLocation. The started flag delays placing the text at its start position until it
 * is first drawn or stepped. setContent, and startScroll with resetLocation, clear that flag to
 * send the text back to the start. Taps pause and resume scrolling only when clickableStop is set.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 自绘的跑马灯：文字从右向左滚动，每滚完一轮通知一次
 */
public class SdkNewMarqueeView extends View {

    public static final int REPET_ONCETIME = 0; // 只滚一轮
    public static final int REPET_INTERVAL = 1; // 一轮滚完再从右边进入
    public static final int REPET_CONTINUOUS = 2; // 首尾相接连续滚动

    public static final long FRAME_DELAY = 16L;

    /**
     * 跑马灯监听。两组名字指同一件事：onOnceEnd 即 onMarqueeLoop，onClose 即 onNoticeClosed，
     * 实现任意一组即可。
     */
    public interface OnMarqueeListener {
        /**
         * Each default forwards to the other name. Overriding onOnceEnd therefore replaces the
         * onMarqueeLoop call unless the override calls it itself.
         */
        default void onOnceEnd(int repetCount) {
            onMarqueeLoop(repetCount);
        }

        default void onClose() {
            onNoticeClosed();
        }

        default void onMarqueeLoop(int currentLoopTime) {
        }

        default void onNoticeClosed() {
        }
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String content = "";
    public float textWidth;
    public float xLocation; // 文字当前的起始 x
    public float speed = 1f; // 每帧移动的像素
    public int textDistance = 20; // 连续滚动时两段文字的间隔（像素）
    public float startLocationDistance = 1f; // 起始位置占宽度的比例，1 即从右边缘进入
    public int repetType = REPET_CONTINUOUS;
    public boolean clickableStop = false; // 点击暂停/继续
    public boolean resetLocation = true; // 重新开始时回到起始位置
    public int repetCount = 0; // 已滚完的轮数
    public boolean scrolling = false;
    public boolean started = false; // 是否已摆好起始位置
    public OnMarqueeListener listener;

    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // stopScroll clears this flag, so a frame that is already queued ends the loop here
            // instead of reposting.
            if (!scrolling) {
                return;
            }
            step();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public SdkNewMarqueeView(Context context) {
        this(context, null);
    }

    public SdkNewMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SdkNewMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int textColor = Color.WHITE;
        // The default text size is 14 dp, converted to pixels.
        float textSize = 14 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.StyleableRes.sdkNewMarqueeView);
            clickableStop = a.getBoolean(ResourceUtil.StyleableRes.sdkNewMarqueeViewMarqueeviewIsclickalbeStop, clickableStop);
            resetLocation = a.getBoolean(ResourceUtil.StyleableRes.sdkNewMarqueeViewMarqueeviewIsResetLocation, resetLocation);
            speed = a.getFloat(ResourceUtil.StyleableRes.sdkNewMarqueeViewMarqueeviewTextSpeed, speed);
            textSize = a.getDimension(ResourceUtil.StyleableRes.sdkNewMarqueeViewMarqueeviewTextSize, textSize);
            textColor = a.getColor(ResourceUtil.StyleableRes.sdkNewMarqueeViewMarqueeviewTextColor, textColor);
            textDistance = a.getInteger(ResourceUtil.StyleableRes.sdkNewMarqueeViewMarqueeviewTextDistance, textDistance);
            startLocationDistance = a.getFloat(ResourceUtil.StyleableRes.sdkNewMarqueeViewMarqueeviewTextStartlocationdistance, startLocationDistance);
            repetType = a.getInt(ResourceUtil.StyleableRes.sdkNewMarqueeViewMarqueeviewRepetType, repetType);
            a.recycle();
        }
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickableStop) {
                    return;
                }
                if (scrolling) {
                    stopScroll();
                } else {
                    startScroll();
                }
            }
        });
    }

    public void setListener(OnMarqueeListener listener) {
        this.listener = listener;
    }

    public void setRepetCount(int repetCount) {
        this.repetCount = repetCount;
    }

    public int getRepetCount() {
        return repetCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        // The width is measured with the current paint. Resetting started puts the new text back
        // at its start position on the next draw or step.
        textWidth = paint.measureText(this.content);
        started = false;
        invalidate();
    }

    public void startScroll() {
        // This runs before the scrolling check, so calling startScroll while already scrolling
        // still sends the text back to its start.
        if (resetLocation) {
            started = false;
        }
        if (scrolling) {
            return;
        }
        scrolling = true;
        // Removing any queued task first keeps only one frame chain running.
        removeCallbacks(scrollTask);
        post(scrollTask);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public final float getStartLocation() {
        // With startLocationDistance 1 the text enters at the right edge; with 0.5 it starts in
        // the middle of the view.
        return getWidth() * startLocationDistance;
    }

    /**
     * 前进一帧；文字完全移出左边界即算滚完一轮
     */
    public final void step() {
        if (!started) {
            xLocation = getStartLocation();
            started = true;
        }
        xLocation -= speed;
        // Example: with textWidth 100 and textDistance 20, continuous mode gives loopWidth 120.
        // When xLocation reaches -120 it becomes 0, which is where the trailing copy was drawn, so
        // the scroll shows no jump.
        float loopWidth = repetType == REPET_CONTINUOUS ? textWidth + textDistance : textWidth;
        if (xLocation + loopWidth <= 0) {
            repetCount++;
            if (repetType == REPET_CONTINUOUS) {
                xLocation += loopWidth;
            } else {
                // The other modes restart at the right edge, using the full width rather than
                // startLocationDistance.
                xLocation = getWidth();
            }
            if (repetType == REPET_ONCETIME) {
                // ONCETIME stops after its first pass. The listener below is still called, with
                // repetCount already incremented.
                stopScroll();
            }
            if (listener != null) {
                listener.onOnceEnd(repetCount);
            }
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height needed for one line of text plus vertical padding. resolveSize lets an exact
        // or at-most spec override it.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(textHeight, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (content.isEmpty()) {
            return;
        }
        if (!started) {
            xLocation = getStartLocation();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the glyph box vertically. With height 40, ascent -15 and descent 4, baseline =
        // 20 + 5.5 = 25.5.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(content, xLocation, baseline, paint);
        if (repetType == REPET_CONTINUOUS) {
            // 连续模式下后一段紧随其后
            float next = xLocation + textWidth + textDistance;
            // The trailing copy is painted only if it begins inside the view.
            if (next < getWidth()) {
                canvas.drawText(content, next, baseline, paint);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Queued frames are dropped on detach while scrolling stays true, so reattaching restarts
        // the frame loop where it left off.
        if (scrolling) {
            removeCallbacks(scrollTask);
            post(scrollTask);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
