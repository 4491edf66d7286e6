/*
 * Hosts a content view in its own window added to the Activity's WindowManager and placed by the x
 * and y of its LayoutParams. The call order is attachViews to set content and start position,
 * addToWindow to show, and removeFromWindow to take it down. The attached flag guards both of the
 * last two, so repeated calls do nothing. Dragging the handle rewrites x and y and calls
 * updateViewLayout, and on release the final position and size go to OnDragListener.
 */
package com.brivivia.sdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 通过 WindowManager 加在 Activity 窗口上的悬浮窗：装一个内容视图，按住拖动把手可以移动，
 * 松手后把位置告诉监听器
 */
public class CommonFloatWindowView extends FrameLayout {

    public interface OnDragListener {
        /**
         * x and y are the window offsets from the top-start corner; width and height are this
         * view's current size.
         */
        void onDragPosition(int x, int y, int width, int height);
    }

    public final Activity activity;
    public final WindowManager windowManager;
    /**
     * A single params object, changed by attachViews and by drags; getWindowLayoutParams returns
     * this same instance.
     */
    public final WindowManager.LayoutParams layoutParams;
    public View contentView;
    public View dragView;
    public OnDragListener onDragListener;
    /**
     * True only between a successful addView and the next removeFromWindow.
     */
    public boolean attached = false;

    /**
     * Raw touch position and window offset saved at ACTION_DOWN; each move is measured from these.
     */
    public float downRawX;
    public float downRawY;
    public int downX;
    public int downY;

    public CommonFloatWindowView(Activity activity) {
        super(activity);
        this.activity = activity;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // An application window belongs to the activity's window rather than the whole system.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the activity. NOT_TOUCH_MODAL passes touches outside
        // this window to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Top-start gravity makes x and y plain offsets from the left and top edges.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 放入内容视图，dragHandle（内容中的某个视图，可为 null）作为拖动把手，(x, y) 为初始位置
     */
    public void attachViews(View content, View dragHandle, int x, int y) {
        // Drops any content from an earlier attachViews call.
        removeAllViews();
        // A view with a parent cannot be added again, so it is taken out of its old parent first.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        this.contentView = content;
        // A null handle makes the whole content the drag target.
        this.dragView = dragHandle == null ? content : dragHandle;
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // If the window is already attached, this position shows only after the next updateLayout.
        layoutParams.x = x;
        layoutParams.y = y;
        dragView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onDragTouch returns true for down, move, up and cancel, so the handle consumes
                // those events and its own click handling does not run.
                return onDragTouch(event);
            }
        });
    }

    public void setOnDragListener(OnDragListener listener) {
        this.onDragListener = listener;
    }

    public final boolean onDragTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = layoutParams.x;
                downY = layoutParams.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is computed from the down snapshot, not by adding each step, so no
                // rounding error builds up. For example, down at raw 200 with x 50, then a move to
                // raw 230, gives x 80.
                layoutParams.x = downX + (int) (event.getRawX() - downRawX);
                layoutParams.y = downY + (int) (event.getRawY() - downRawY);
                updateLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both report, and the position is not clamped to the screen.
                if (onDragListener != null) {
                    onDragListener.onDragPosition(layoutParams.x, layoutParams.y, getWidth(), getHeight());
                }
                return true;
            default:
                return false;
        }
    }

    public final void updateLayout() {
        // Updates are skipped when the view is not in the window, so drags before addToWindow only
        // change the stored params.
        if (attached) {
            try {
                windowManager.updateViewLayout(this, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addToWindow() {
        // A finishing activity gets no new window, and a second add is ignored.
        if (attached || activity.isFinishing()) {
            return;
        }
        try {
            windowManager.addView(this, layoutParams);
            // Set only after addView succeeds, so a failed add can be tried again.
            attached = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFromWindow() {
        if (!attached) {
            return;
        }
        // Cleared before the removal call, so even a failed removal leaves the view treated as
        // detached.
        attached = false;
        try {
            // removeViewImmediate takes the view out of the window synchronously.
            windowManager.removeViewImmediate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAttached() {
        return attached;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return layoutParams;
    }
}
