/*
 * Builds a slide-to-unlock bar from a label that fills the bar and a block image pinned to its
 * start. ViewDragHelper moves the block horizontally only. Every position change, including the
 * settle back after release, goes through onBlockMoved, which turns the block's left edge into a
 * distance from its start and reports progress. Reaching within remain of the end sets unlocked
 * once. From then on the block can no longer be captured and is not sent back on release.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 滑动解锁条：把滑块拖到距右端 remain 以内即解锁，否则松手后滑块回到起点
 */
public class SlideToggleView extends FrameLayout {

    public interface SlideToggleListener {
        void onSlideProgress(SlideToggleView view, int progress, int current, int total);

        void onSlideUnlocked(SlideToggleView view);
    }

    public TextView textView;
    public ImageView blockView;
    public ViewDragHelper dragHelper;
    public SlideToggleListener slideToggleListener;

    public int blockLeftMargin;
    public int blockTopMargin;
    public int blockRightMargin;
    public int blockBottomMargin;
    public int remain; // 距右端多少以内算解锁
    public boolean unlocked = false;

    public SlideToggleView(Context context) {
        this(context, null);
    }

    public SlideToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        String text = null;
        int textColor = Color.WHITE;
        float textSize = 14 * density;
        Drawable block = null;
        // The default unlock tolerance is 10 dp in pixels; the remain attribute replaces it if
        // given.
        remain = (int) (10 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.StyleableRes.slideToggleView);
            blockLeftMargin = a.getDimensionPixelSize(ResourceUtil.StyleableRes.slideToggleViewPpxStvBlockLeftMargin, 0);
            blockTopMargin = a.getDimensionPixelSize(ResourceUtil.StyleableRes.slideToggleViewPpxStvBlockTopMargin, 0);
            blockRightMargin = a.getDimensionPixelSize(ResourceUtil.StyleableRes.slideToggleViewPpxStvBlockRightMargin, 0);
            blockBottomMargin = a.getDimensionPixelSize(ResourceUtil.StyleableRes.slideToggleViewPpxStvBlockBottomMargin, 0);
            remain = a.getDimensionPixelSize(ResourceUtil.StyleableRes.slideToggleViewPpxStvRemain, remain);
            block = a.getDrawable(ResourceUtil.StyleableRes.slideToggleViewPpxStvSlideBlock);
            text = a.getString(ResourceUtil.StyleableRes.slideToggleViewPpxStvText);
            textColor = a.getColor(ResourceUtil.StyleableRes.slideToggleViewPpxStvTextColor, textColor);
            textSize = a.getDimension(ResourceUtil.StyleableRes.slideToggleViewPpxStvTextSize, textSize);
            a.recycle();
        }

        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        // The label is added first and fills the bar, so the block draws on top of it.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        blockView = new ImageView(context);
        if (block != null) {
            blockView.setImageDrawable(block);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL);
        lp.setMargins(blockLeftMargin, blockTopMargin, blockRightMargin, blockBottomMargin);
        addView(blockView, lp);

        // Sensitivity 1.0 keeps ViewDragHelper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setSlideToggleListener(SlideToggleListener listener) {
        this.slideToggleListener = listener;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * 滑块可移动的总距离
     */
    public final int getTotal() {
        // The travel from the block's start position to the point where its right edge meets the
        // right margin and padding. Example: width 300, no padding, all margins 4, block width 40
        // gives start 4 and total 300 - 4 - 40 - 4 = 252. A bar narrower than this gives 0 rather
        // than a negative value.
        return Math.max(0, getWidth() - getPaddingRight() - blockRightMargin - blockView.getWidth() - getBlockStart());
    }

    public final int getBlockStart() {
        return getPaddingLeft() + blockLeftMargin;
    }

    /**
     * 滑块移到 current 时通知进度；到达 total - remain 即解锁（只通知一次）
     */
    public final void onBlockMoved(int left) {
        int total = getTotal();
        // current is clamped to 0..total, and progress is an integer percent; for example, current
        // 126 of 252 gives 50.
        int current = Math.max(0, Math.min(left - getBlockStart(), total));
        int progress = total == 0 ? 0 : current * 100 / total;
        if (slideToggleListener != null) {
            slideToggleListener.onSlideProgress(this, progress, current, total);
        }
        // With remain 30 and total 252, unlocking happens at current 222. If remain is at least
        // total, any reported position unlocks, provided total is above 0.
        if (!unlocked && total > 0 && current >= total - remain) {
            unlocked = true;
            if (slideToggleListener != null) {
                slideToggleListener.onSlideUnlocked(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle started in onViewReleased. Invalidating each frame
        // keeps computeScroll running until the settle finishes.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the block can be dragged, and only until the bar is unlocked.
            return child == blockView && !unlocked;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int start = getBlockStart();
            // Keeps the block's left edge between start and start + total.
            return Math.max(start, Math.min(left, start + getTotal()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top prevents any vertical movement.
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero horizontal range lets the helper treat sideways motion as a drag of this
            // child.
            return getTotal();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onBlockMoved(left);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (!unlocked) {
                // 未到达终点：回到起点
                dragHelper.settleCapturedViewAt(getBlockStart(), releasedChild.getTop());
                // This invalidate starts the computeScroll cycle that animates the block back to
                // its start.
                invalidate();
            }
        }
    }
}
