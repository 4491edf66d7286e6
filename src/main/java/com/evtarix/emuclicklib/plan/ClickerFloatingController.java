/*
 * Puts the clicker menu view in an application-level window anchored at the top-left and moves
 * that window as the user drags it. The constructor order matters: createLayoutParams gets the
 * window manager and computes touchSlop, createView passes that slop to the menu and measures it,
 * and updateScreenSize supplies the bounds that onTouch clamps against. The newest instance is
 * kept in the static current, and isShowing gates every window update.
 */
package com.evtarix.emuclicklib.plan;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evtarix.emuclicklib.util.ScreenUtils;

/**
 * Window-manager overlay of the clicker plan's menu, dragged by touch.
 */
public final class ClickerFloatingController implements View.OnTouchListener {

    public Activity activity;
    public ClickerMenuView floatView;
    /**
     * Real screen width and height in pixels, at index 0 and 1. Refreshed only by
     * updateScreenSize.
     */
    public int[] screenSize;
    public WindowManager windowManager;
    public static boolean isShowing;
    public static ClickerFloatingController current;
    public WindowManager.LayoutParams layoutParams;

    public int touchSlop;

    /**
     * Raw screen coordinates of the last ACTION_DOWN. The slop test compares against them, not
     * against the previous move.
     */
    public int downX;
    public int downY;
    public boolean moved = false;

    public ClickerFloatingController(Activity activity) {
        this.activity = activity;
        // Must run before createView, which copies touchSlop into the menu view.
        createLayoutParams();
        createView();
        updateScreenSize();
        current = this;
    }

    public void updateScreenSize() {
        this.screenSize = ScreenUtils.getRealScreenSize();
    }

    public void createView() {
        this.floatView = new ClickerMenuView(activity);
        this.floatView.setTouchSlop(touchSlop);
        this.floatView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Unspecified specs give the view its natural size, which onTouch uses to centre and clamp
        // the window.
        this.floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.floatView.setOnTouchListener(this);
    }

    public void createLayoutParams() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.flags =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | // 窗口不获得焦点
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | // 窗口以外的区域穿透
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | // 窗口以外接收事件,允许穿透的部分也要接受事件
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;


        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Ten density-independent pixels: at density 3.0 this is 30 px.
        touchSlop = (int) (dm.density * 10.0F);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is more than touchSlop from the down point on either axis, the
                // window follows it.
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    moved = true;
                    int x = (int) event.getRawX();
                    // Centres the view on the finger, then clamps it inside the screen. With
                    // screen width 1080, view width 200 and the finger at x 1050, x becomes 950
                    // and then 880.
                    x -= floatView.getMeasuredWidth() / 2;
                    x = Math.max(x, 0);
                    x = Math.min(x, screenSize[0] - floatView.getMeasuredWidth());

                    int y = (int) event.getRawY();
                    y -= floatView.getMeasuredHeight() / 2;
                    // Stays -1 when the status bar dimension isn't found, so the floor for y is
                    // then one pixel above the screen top.
                    int statusBarHeight = -1;
                    if (activity != null) {
                        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resId > 0) {
                            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
                        }
                    }
                    y = Math.max(y, statusBarHeight);
                    y = Math.min(y, screenSize[1] - floatView.getMeasuredHeight());
                    layoutParams.x = x;
                    layoutParams.y = y;
                    try {
                        // Moves are applied only while the window is showing. A failed update is
                        // logged and the drag carries on.
                        if (isShowing) {
                            windowManager.updateViewLayout(floatView, layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    moved = false;
                }
                // Returning true consumes the move while dragging. Coming back within the slop
                // returns false again.
                return moved;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    moved = false;
                }
                break;
        }
        // DOWN and UP are never consumed, so the view still handles its own taps.
        return false;
    }
}
