/*
 * Shows a draggable floating ball over the current Activity as a window added through the
 * Activity's WindowManager, and docks the ball to the nearer side of the screen. Touches flow
 * through onTouch into onDown, onMove and onTouchFinished. A gesture either counts as a tap, which
 * reveals the server tips or opens the popup dialog, or as a drag that ends with the ball snapped
 * left or right. The presenters push in red-point labels, server tips and visibility changes, and
 * each of these rewrites layoutParams.x and calls applyLayout. A touchCount token shared by every
 * delayed HideHalfTask ensures that only the most recently scheduled task dims the ball and
 * half-hides it.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.entity.RedPointInfo;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.FloatViewPresenter;
import com.brivivia.sdk.presenter.RedPointPresenter;
import com.brivivia.sdk.presenter.ServerTipsPresenter;
import com.brivivia.sdk.ui.widget.FloatBarLabelView;

import java.util.List;

public class FloatBarHelper implements RedPointPresenter.RedPointView, View.OnTouchListener, FloatViewPresenter.FloatView,
        ServerTipsPresenter.ServerTipsView {
    /**
     * Static, so it is shared by every instance; isCurrentActivity compares against it by
     * reference, and release clears it.
     */
    private static Activity currentActivity;  //当前activity
    /**
     * Static mirror of whether floatBarView is currently added to the window; applyLayout only
     * calls updateViewLayout while this is true.
     */
    private static boolean attached = false;  //是否显示在了Activity上

    private WindowManager windowManager;      //全局WindowManager
    private WindowManager.LayoutParams layoutParams;
    private FloatBarLabelView floatBarView;

    /**
     * Distance in pixels past which a gesture becomes a drag; initWindowParams sets it to 10 dp,
     * for example 30 px at density 3.0.
     */
    private int touchSlop;

    private int downX;
    private int downY;
    /**
     * True once a HideHalfTask has run, and also before the first touch; while it is set, a tap
     * only slides the ball back in and shows tips instead of opening the dialog.
     */
    private boolean tapPending = true;

    /**
     * Index 0 is used as the screen width and index 1 as the height.
     */
    private int[] screenSize;
    private int halfScreenWidth;

    /**
     * When a notch is reported, safeInsetLeft replaces 0 as the left docking edge; it is only
     * non-zero in portrait.
     */
    private boolean hasCutout = false;
    private int safeInsetLeft = 0;

    private boolean dragging = false;
    private RedPointInfo redPointInfo = null;
    private FloatViewPresenter redPointPresenter;

    /**
     * Written only during a drag, so until the first drag lastX is 0 and every side check picks
     * the left edge.
     */
    private int lastX;
    private int lastY;

    /**
     * Token counter; each increment makes every HideHalfTask already posted with an older value do
     * nothing.
     */
    private int touchCount;

    private RedPointPresenter serverInfoPresenter;
    private ServerTipsPresenter userStatePresenter;

    public FloatBarHelper(Activity activity) {
        currentActivity = activity;

        touchCount = 0;

        initWindowParams();
        createFloatBar();
        initScreen();
    }

    /**
     * 判断是否已显示
     *
     * @return 如果显示中则为true
     */
    public static boolean isAttached() {
        return attached;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                onMove(ev);
                // Below the slop, dragging is false, so the MOVE event is reported as not
                // consumed.
                return dragging;

            case MotionEvent.ACTION_UP:
                onTouchFinished();
                break;
        }
        // Consuming DOWN is what keeps the following MOVE and UP events coming to this listener.
        return true;
    }

    /**
     * 判断activity是当前activity
     *
     * @param activity 判断的activity
     * @return 为true则认为是一个
     */
    public static boolean isCurrentActivity(Activity activity) {
        return currentActivity != null && currentActivity == activity;
    }

    @Override
    public void setVisible(boolean visible) {
        this.setAttachedState(visible);
    }

    @Override
    public void setHeight(int intVal) {
        // intVal is used as a delay in milliseconds; bumping the token first cancels any earlier
        // pending half-hide.
        touchCount++;
        SdkCallbackDispatcher.postDelayed(new HideHalfTask(touchCount), intVal);
    }

    @Override
    public void onTipShown(final String tip, final boolean hasChange) {
        if (floatBarView != null) {
            // Redraws only when the text differs from what is shown or the caller forces it with
            // hasChange.
            if (!tip.equals(floatBarView.getServerTips()) || hasChange) {
                floatBarView.setServerTips(tip);
                floatBarView.showServerTips();
                if (lastX > halfScreenWidth) {
                    // Right-hand docking puts the tips' right end at the screen edge, e.g. width
                    // 1080 and tips width 300 give x = 780.
                    layoutParams.x = screenSize[0] - floatBarView.getServerTipsWidth();
                    applyLayout(floatBarView, layoutParams, "onChangeTips right");
                    floatBarView.setServerTipsGravity(Gravity.END);
                } else {
                    int left = hasCutout ? safeInsetLeft : 0;
                    layoutParams.x = left;
                    applyLayout(floatBarView, layoutParams, "onChangeTips left");
                    floatBarView.setServerTipsGravity(Gravity.START);
                }
                floatBarView.setAlpha(1.0f);
                touchCount++;
                // A fresh token means this tip stays fully visible for 3 s, unless another touch
                // or tip replaces the task.
                SdkCallbackDispatcher.postDelayed(new HideHalfTask(touchCount), 3000);
            }
        }
    }

    /**
     * The image is reloaded on every request to show, even when the ball is already attached; the
     * state check that follows stops a second addView or removeView of the same view.
     */
    public void setAttachedState(boolean attach1) {
        if (attach1) {
            //显示时重新加载FloatBar图片
            floatBarView.loadFloatBarImage();
        }
        if (attached == attach1) {
            return;
        }
        attached = attach1;

        if (attach1) {
            windowManager.addView(floatBarView, layoutParams);
        } else {
            windowManager.removeView(floatBarView);
        }
    }

    @Override
    public void onLogout() {
        release();
    }

    @Override
    public void onServerInfoCleared() {
        if (lastX > halfScreenWidth) {
            // With the tips cleared, the ball shrinks back to its round width against the right
            // edge.
            layoutParams.x = screenSize[0] - floatBarView.getFloatRoundWidth();
            applyLayout(floatBarView, layoutParams, "onCloseServerInfo right");
        } else {
            int left = hasCutout ? safeInsetLeft : 0;
            layoutParams.x = left;
            applyLayout(floatBarView, layoutParams, "onCloseServerInfo left");
        }
    }

    /**
     * Skips the update while detached, and prints and swallows any exception from the
     * WindowManager so a layout change never throws to callers.
     */
    private void applyLayout(View view, WindowManager.LayoutParams params, String name) {
        try {
            if (attached) {
                windowManager.updateViewLayout(view, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRedPointsLoaded(List<RedPointInfo> infos) {
        // A null or empty list leaves the current label as it is.
        if (null != infos && infos.size() > 0) {
            RedPointInfo info = RedPointHelper.selectRedPoint(infos);
            if (info == null) {
                floatBarView.dismissRedLabel();
                return;
            }
            final String redMsg = info.getRedMsg();
            if (!TextUtils.isEmpty(redMsg)) {
                // Kept so a later tap can persist this point through
                // RedPointHelper.saveRedPointState.
                redPointInfo = info;
                floatBarView.showRedLabel(redMsg, Gravity.END);
            } else {
                floatBarView.dismissRedLabel();
            }
        }
    }

    /**
     * After either a tap or a drag, the ball is marked as fully shown and a half-hide is queued
     * for 3 s later with the current token; the next onDown bumps the token and cancels it.
     */
    private void onTouchFinished() {
        if (!dragging) {
            onFloatClick();
        } else {
            onTouchUp();
        }
        tapPending = false;
        SdkCallbackDispatcher.postDelayed(new HideHalfTask(touchCount), 3000);
    }

    private void onFloatClick() {
        // When the ball is half-hidden, the first tap only brings it back with its tips; a second
        // tap before the 3 s timer fires reaches the dialog below.
        if (tapPending) {
            if (null != floatBarView) {
                floatBarView.showServerTips();
                if (floatBarView.isServerTipsVisible()) {
                    if (lastX > halfScreenWidth) {
                        layoutParams.x = screenSize[0] - floatBarView.getServerTipsWidth();
                        applyLayout(floatBarView, layoutParams, "onClickFloatView right");
                    } else {
                        int left = hasCutout ? safeInsetLeft : 0;
                        layoutParams.x = left;
                        applyLayout(floatBarView, layoutParams, "onClickFloatView left");
                    }
                }
            }
            return;
        }
        boolean floatRight = lastX > halfScreenWidth;


        if (floatBarView.isRedLabelShown()) {
            if (floatRight) {
                // On the right, the ball is shifted so the round part minus padding shows, e.g.
                // 1080 - (120 - 10) = 970.
                int i = floatBarView.getFloatRoundWidth() - floatBarView.getPaddingValue();
                layoutParams.x = screenSize[0] - i;
                applyLayout(floatBarView, layoutParams, "onClickFloatView redlabel");
            }
            RedPointHelper.saveRedPointState(redPointInfo);
            redPointInfo = null;
            floatBarView.dismissRedLabel();
        }
        if (null != floatBarView) {
            floatBarView.closeServerTips(true);
        }
        // Reports the click, opens the popup dialog on the current Activity, then records the
        // analytics event.
        EventReporter.sendReport(11);
        JumpHelper.showPopupDialog(currentActivity);
        SdkEvents.onFloatBoxClick();
    }

    private void onTouchUp() {
        dragging = false;

        floatBarView.showServerTips();

        // On the left, the red label moves to the end away from the edge and the tips start from
        // the ball; the right side mirrors this.
        if (lastX <= halfScreenWidth) {
            floatBarView.setRedLabelGravity(Gravity.END);
            floatBarView.setServerTipsGravity(Gravity.START);
            int left = hasCutout ? safeInsetLeft : 0;
            layoutParams.x = left;
        } else {
            floatBarView.setRedLabelGravity(Gravity.START);
            layoutParams.x = screenSize[0] - floatBarView.getFloatRoundWidth();
            if (floatBarView.isServerTipsVisible()) {
                // Visible tips widen the window, so x moves left by the tips' width to keep the
                // tips on screen.
                layoutParams.x = screenSize[0] - floatBarView.getServerTipsWidth();
                floatBarView.setServerTipsGravity(Gravity.END);
            }
        }
        applyLayout(floatBarView, layoutParams, "touchUp");
        if (null != floatBarView) {
            floatBarView.showServerTips();
        }
    }

    private void onMove(MotionEvent ev) {
        // Compares raw screen coordinates against the ACTION_DOWN point, not against the previous
        // MOVE event.
        if (Math.abs(ev.getRawX() - downX) > touchSlop
                || Math.abs(ev.getRawY() - downY) > touchSlop) {
            dragging = true;
            floatBarView.setServerTipsGravity(Gravity.START);

            int floatWidth = floatBarView.getFloatRoundWidth();

            //计算移动坐标，并且把View局限在屏幕内
            int newX = (int) ev.getRawX() - floatWidth / 2;
            int newY = (int) ev.getRawY() - floatBarView.getMeasuredHeight() / 2;

            int leftX = hasCutout ? Math.max(newX, safeInsetLeft) : Math.max(newX, 0);

            int moveX = Math.min(leftX, screenSize[0] - floatWidth);
            // The vertical range runs from the status-bar height to the screen height minus the
            // measured view height.
            int moveY = Math.min(Math.max(newY, SdkUtil.getStatusBarHeight(currentActivity)),
                    screenSize[1] - floatBarView.getMeasuredHeight());

            layoutParams.x = lastX = moveX;
            layoutParams.y = lastY = moveY;

            applyLayout(floatBarView, layoutParams, "onMove");
        } else {
            // Moving back inside the slop clears the drag state, so releasing there counts as a
            // tap.
            dragging = false;
        }
    }

    /**
     * 显示在Activity上
     */
    public void show() {
        //如果用户未登录，不显示悬浮球
        if (!UserManager.isLoggedIn()) {
            return;
        }

        // Sets attached and adds the view directly; the initial y sits one view height above
        // centre, e.g. (2340 - 140) / 2 - 140 = 960.
        if (!attached) {
            attached = true;
            floatBarView.setAlpha(1.0f);
            int left = hasCutout ? safeInsetLeft : 0;
            layoutParams.x = left;
            layoutParams.y = (screenSize[1] - floatBarView.getMeasuredHeight()) / 2 - floatBarView.getMeasuredHeight();
            windowManager.addView(floatBarView, layoutParams);

            //创建presenter
            serverInfoPresenter = new RedPointPresenter(this);
            serverInfoPresenter.loadRedPoints();

            userStatePresenter = new ServerTipsPresenter(this);
            userStatePresenter.fetchAllServers();
        }
    }

    /**
     * Detaches the view if it is attached, drops the static Activity and destroys every presenter.
     */
    public void release() {
        if (attached) {
            attached = false;
            windowManager.removeView(floatBarView);
        }

        currentActivity = null;

        redPointPresenter.onDestroy();
        if (serverInfoPresenter != null) {
            serverInfoPresenter.onDestroy();
        }
        if (userStatePresenter != null) {
            userStatePresenter.onDestroy();
        }
    }

    private void initScreen() {
        screenSize = SdkUtils.getRealScreenSize();
        halfScreenWidth = screenSize[0] / 2;

        // This presenter drives setVisible, setHeight and onLogout.
        redPointPresenter = new FloatViewPresenter(this);
    }

    private void createFloatBar() {
        floatBarView = new FloatBarLabelView(currentActivity);
        floatBarView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Measuring with UNSPECIFIED specs makes getMeasuredHeight valid before the view is
        // attached; show and onMove rely on it.
        floatBarView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The listener sits on the inner float bar, so only the ball itself reacts to touches.
        floatBarView.getFloatBar().setOnTouchListener(this);
    }

    private void initWindowParams() {
        windowManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        // An application-type window taken from the Activity's WindowManager belongs to that
        // Activity's window and needs no overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // 设置悬浮球的效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;

        // 设置悬浮球的Flag
        // FLAG_NOT_FOCUSABLE(不可聚焦)及FLAG_NOT_TOUCH_MODAL(不影响后面的事件)大体意思就是开启这个这个Flag后
        // 就可以让后面的软件有焦点进行一些操作。
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // With START|TOP gravity, x and y are offsets from the top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (Build.VERSION.SDK_INT >= 28) {
            // Android 9.0新功能，支持刘海屏机型
            // 短边模式：全屏应用在短边延伸到刘海中
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        DisplayMetrics dm = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(dm);

        touchSlop = (int) (10 * dm.density);

        hasCutout = NotchUtil.hasNotch(currentActivity.getWindow());
        safeInsetLeft = 0;
        // Outside portrait, safeInsetLeft stays 0, so a notch alone does not move the left edge.
        if (BtgoSdk.isPortrait()) {
            safeInsetLeft = NotchUtil.getNotchHeight();
        }
    }

    /**
     * A new token cancels any pending half-hide, and the ball is restored to full opacity and
     * pulled fully onto the screen.
     */
    private void onDown(MotionEvent ev) {
        ++touchCount;
        dragging = false;
        floatBarView.setAlpha(1.0f);

        downX = (int) ev.getRawX();
        downY = (int) ev.getRawY();
        if (floatBarView.isServerTipsVisible()) {
            floatBarView.hideServerTips();
        }
        // The side is chosen from the touch-down point here, not from lastX.
        if (downX <= halfScreenWidth) {
            floatBarView.setServerTipsGravity(Gravity.START);
            int left = hasCutout ? safeInsetLeft : 0;
            layoutParams.x = left;
        } else {
            layoutParams.x = screenSize[0] - floatBarView.getFloatRoundWidth();
            floatBarView.setServerTipsGravity(Gravity.END);
        }
        applyLayout(floatBarView, layoutParams, "onDown");
    }

    /**
     * Captures touchCount when it is posted and acts only if no touch or tip has changed the
     * counter since.
     */
    class HideHalfTask implements Runnable {
        private final int token;

        public HideHalfTask(int token) {
            this.token = token;
        }

        @Override
        public void run() {
            if (this.token == touchCount) {
                tapPending = true;
                floatBarView.setAlpha(0.5f);
                // Chooses the side from the round part's position, e.g. x 0 with tips 300 and
                // round 120 gives 180 <= 540, so left; x 780 gives 960, so right.
                if (layoutParams.x + floatBarView.getServerTipsWidth() - floatBarView.getFloatRoundWidth() <= halfScreenWidth) {
                    if (hasCutout) {
                        layoutParams.x = safeInsetLeft - floatBarView.getFloatRoundWidth() / 2;
                    } else {
                        // Half of the round width goes off screen, e.g. x = -60 on the left, or
                        // 1080 - 60 = 1020 on the right.
                        layoutParams.x = -floatBarView.getFloatRoundWidth() / 2;
                    }
                } else {
                    layoutParams.x = screenSize[0] - floatBarView.getFloatRoundWidth() / 2;
                }
                applyLayout(floatBarView, layoutParams, "hideHalf");
                floatBarView.closeServerTips(false);
            }
        }
    }
}
