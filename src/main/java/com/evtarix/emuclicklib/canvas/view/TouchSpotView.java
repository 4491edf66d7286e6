/*
 * Shows one numbered touch spot as an overlay view. The view is sized from
 * PointOverlayManager.currentPointSize and placed so that its center sits at the point's screen
 * fraction times the pixel screen size. While allowMove is set, onTouchEvent drags the spot inside
 * the screen bounds. On release it writes the new center back as fractions into the current plan's
 * point at touchSpotIndex, and a press held still for 400 ms broadcasts a request to edit that
 * point. playAnimation pops the spot in. setTouchSpotIndex must run before a release or long
 * press, because both use the index it stores.
 */
package com.evtarix.emuclicklib.canvas.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.base.ToolGlobalConfig;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.Point;
import com.evtarix.emuclicklib.helper.PlanPlayer;
import com.evtarix.emuclicklib.util.DebugLog;
import com.evtarix.emuclicklib.util.LocalBroadcasts;
import com.evtarix.emuclicklib.util.ResourceIds;
import com.evtarix.emuclicklib.util.ScreenUtils;

/**
 * 代表一个坐标点的显示View
 */
public final class TouchSpotView extends LinearLayout {

    /** 代表触点下标值的 */
    public TextView indexText;
    /** 触点按钮view */
    public ImageView touchSpotIv;
    /** 编辑菜单浮层 */
    public LinearLayout menuLayout;
    /**
     * Zero-based position of this spot in the plan's point list; setTouchSpotIndex stores the
     * shown number minus one.
     */
    public int touchSpotIndex;

    //是否允许拖动
    public boolean allowMove;

    /**
     * Raw screen position of the last handled touch; each accepted move resets it, so every move
     * is measured from the previous step, not from the first press.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Current top-left translation of the view, kept equal to what setTranslationX/Y were given so
     * that drag deltas add to it.
     */
    public float viewX;
    public float viewY;
    /**
     * Index 0 is used to scale x and index 1 to scale y, both on creation and when saving on
     * release.
     */
    public final int[] screenSize;
    /**
     * Center of the spot in pixels: the point's fraction times the screen size, so a fraction of
     * 0.5 on a 1080 px side gives 540.
     */
    public final float scaledX;
    public final float scaledY;
    /**
     * Longer and shorter screen side, used to clamp drags by orientation whatever order screenSize
     * holds.
     */
    public final int  maxSide;
    public final int minSide;
    /** 长按事件Runnable */
    public Runnable longPressRunnable;
    /** 长按期间有没拖动过 */
    public boolean hasMoved;
    /**
     * Becomes true once a release has written coordinates into the plan; setHadMoved lets callers
     * reset it.
     */
    public boolean hadMoved = false;
    public AnimatorSet animatorSet;


    /**
     * 构造方法
     */
    public TouchSpotView(Activity context, final Point point) {
        super(context);

        ScreenUtils.dpToPx(17.0F);
        hadMoved = false;
        this.screenSize = PointOverlayManager.getPixelSizes();
        this.scaledX = screenSize[0] * point.getScaleX();
        this.scaledY = screenSize[1] * point.getScaleY();
        this.minSide = Math.min(this.screenSize[0], this.screenSize[1]);
        this.maxSide = Math.max(this.screenSize[0], this.screenSize[1]);

        this.initView(context);
    }

    public final void initView(Activity context) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.clickTouchSpotLayout, this);
        this.indexText = findViewById(ResourceIds.IdRes.touchSpotIndexTv);
        this.touchSpotIv = findViewById(ResourceIds.IdRes.touchSpotIv);
        this.menuLayout = findViewById(ResourceIds.IdRes.touchSpotMenuLayout);

        // 坐标属性
        float pointSizeHalf = PointOverlayManager.currentPointSize /2.0f;

        // Shifting by half the spot size puts the spot's center, not its corner, on the point;
        // with scaledX 540 and a size of 60 this gives 510.
        this.viewX = this.scaledX - pointSizeHalf;
        this.viewY = this.scaledY - pointSizeHalf;
        this.setTranslationX(this.viewX);
        this.setTranslationY(this.viewY);
        this.bringToFront();

        //不要切割子View的layout,不然菜单浮层会被切割掉
        this.setClipChildren(false);

        // lp
        ViewGroup.LayoutParams lp3 = touchSpotIv.getLayoutParams();
        // The icon and the number text both take the configured spot size as a square.
        lp3.width = PointOverlayManager.currentPointSize;
        lp3.height = PointOverlayManager.currentPointSize;
        this.touchSpotIv.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp2 = indexText.getLayoutParams();
        lp2.width = PointOverlayManager.currentPointSize;
        lp2.height = PointOverlayManager.currentPointSize;
        this.indexText.setLayoutParams(lp2);

        // 设置数字字体的大小
        ToolGlobalConfig gConfig = ClickToolAPI.getConfig();
        if (gConfig != null){
            // Size type 2 gives 16, type 0 gives 13 and any other type 14, in setTextSize's
            // default scaled-pixel unit; with no config the layout's own size stays.
            if (gConfig.getClickerPointSizeType() == 2) {
                indexText.setTextSize(16);
            } else if (gConfig.getClickerPointSizeType() == 0) {
                indexText.setTextSize(13);
            } else {
                indexText.setTextSize(14);
            }
        }

        ViewGroup.MarginLayoutParams menuLp = (MarginLayoutParams) this.menuLayout.getLayoutParams();
        // The menu starts 6 dp past the spot's width, so it opens beside the spot rather than on
        // top of it.
        menuLp.setMarginStart(PointOverlayManager.currentPointSize + ScreenUtils.dpToPx(6.0F));
        this.menuLayout.setLayoutParams(menuLp);

        this.createLongPressTask();
    }

    /**
     * 长按任务
     */
    public final void createLongPressTask() {
        // The runnable is posted on press and removed on release or on a real drag, so it only
        // runs when a press is held still for the delay.
        this.longPressRunnable = this::openEditDialog;
    }

    public final void playAnimation() {
        // Both animators take these same holders, so the icon and the number scale from 0 through
        // 1.2 and 1.5 to 1.0 and fade in on identical 700 ms curves, running in parallel.
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1.5f, 1.0f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f,  1.2f, 1.5f, 1.0f);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

        ObjectAnimator touchAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this.touchSpotIv, holderX, holderY, holderAlpha);
        ObjectAnimator indexAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this.indexText, holderX, holderY,holderAlpha);
        touchAnimator.setDuration(700);
        indexAnimator.setDuration(700);

        this.animatorSet = new AnimatorSet();
        this.animatorSet.play(touchAnimator).with(indexAnimator);
        this.animatorSet.addListener(new AnimationCancelEndListener());
        this.animatorSet.start();
    }

    public ImageView getTouchSpotIv() {
        return touchSpotIv;
    }

    public static final class AnimationCancelEndListener implements Animator.AnimatorListener {

        @Override
        public final void onAnimationStart(Animator animation) {
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
            // A cancel coming from onTouchEvent arrives here, and end() is then called on the
            // cancelled animator.
            animation.end();
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 先看下菜单有没打开，是否需要关闭
        if (this.menuLayout.getVisibility() == VISIBLE) {
            // Event coordinates are relative to this view, so a touch more than 36 dp right of or
            // below its top-left corner counts as outside and closes the menu.
            float touchX = event.getX();
            float touchY = event.getY();
            boolean flag = false;
            if ((float)ScreenUtils.dpToPx(36.0F) < touchX || (float)ScreenUtils.dpToPx(36.0F) < touchY) {
                flag = true;
            }

            if (flag) {
                this.menuLayout.setVisibility(GONE);
                if (this.animatorSet != null) {
                    // Cancelling stops a pop-in that is still running when the menu is dismissed.
                    this.animatorSet.cancel();
                }
            }
        }

        // 允许移动时才可以拖动
        if (this.allowMove) {
            // In move mode every action is consumed by this view; otherwise the LinearLayout
            // default handling runs.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view itself moves under the
                    // finger during a drag.
                    this.downRawX = event.getRawX();
                    this.downRawY = event.getRawY();
                    this.hasMoved = false;
                    // 如果方案在运行中,不添加长按监听
                    if (!PlanPlayer.getInstance().running){
                        //要添加长按监听的
                        this.postDelayed(longPressRunnable, 400);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 松开时不再是长按
                    this.removeCallbacks(this.longPressRunnable);
                    // 更新corrdinate
                    try {
                        // The lookup uses the zero-based touchSpotIndex; a missing plan or an
                        // index out of range throws and is caught, which leaves the point
                        // unchanged and hadMoved unset.
                        Point point = PointOverlayManager.currentPlan.getPlanDetail().getPointList().get(this.touchSpotIndex);
                        // Inverse of the placement in initView: left edge plus half the spot size,
                        // over the screen width; getX 510, size 60 and width 1080 give 0.5. This
                        // runs on every release, even when there was no drag.
                        float scaleX = (this.getX() + PointOverlayManager.currentPointSize/2.0f) / this.screenSize[0];
                        float scaleY = (this.getY() + PointOverlayManager.currentPointSize/2.0f) / this.screenSize[1];
                        point.setScaleX(scaleX);
                        point.setScaleY(scaleY);
                        this.hadMoved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float rawCurrentX = event.getRawX();
                    float rawCurrentY = event.getRawY();
                    float moveX = rawCurrentX - downRawX;
                    float moveY = rawCurrentY - downRawY;
                    // Moves of 3 px or less are ignored, so small jitter neither cancels the long
                    // press nor shifts the view; such events still count as consumed.
                    double dist = Math.sqrt(Math.pow(moveX, 2) + Math.pow(moveY, 2));
                    if (dist > 3){
                        this.removeCallbacks(this.longPressRunnable);
                        this.hasMoved = true;
                        float newViewX = this.viewX + moveX;
                        float newViewY = this.viewY + moveY;

                        //边缘检测, 根据屏幕的方向来检测
                        float resultViewX;
                        float resultViewY;
                        int orientation = this.getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_PORTRAIT ) {
                            // In portrait the shorter side bounds x and the longer side bounds y,
                            // and the reverse in landscape; with minSide 1080 and width 100, x
                            // 1050 clamps to 980 and x -20 clamps to 0.
                            resultViewX = Math.max(0f, Math.min(newViewX, this.minSide - this.getWidth()));
                            resultViewY = Math.max(0f, Math.min(newViewY, this.maxSide - this.getHeight()));
                        }  else    {
                            resultViewX = Math.max(0f, Math.min(newViewX, this.maxSide - this.getWidth()));
                            resultViewY = Math.max(0f, Math.min(newViewY, this.minSide - this.getHeight()));
                        }

                        //更新指针位置
                        this.setTranslationX(resultViewX);
                        this.setTranslationY(resultViewY);
                        this.bringToFront();

                        //更新坐标
                        this.downRawX = rawCurrentX;
                        // The next move is measured from here, so a delta is never applied twice.
                        this.downRawY = rawCurrentY;
                        this.viewX = resultViewX;
                        this.viewY = resultViewY;
                        return false;
                    }
                    break;
                default:
                    break;
            }
            // 移动模式的情况,消耗事件
            return true;
        } else {
            // 当不是移动模式时,默认逻辑
            return super.onTouchEvent(event);
        }
    }

    public void setAllowMove(boolean allowMove) {
        this.allowMove = allowMove;
    }

    public void setHadMoved(boolean hadMoved) {
        this.hadMoved = hadMoved;
    }

    public void setTouchSpotIndex(int touchSpotIndex) {
        // The text keeps the one-based number while the stored index is zero-based, so number 1
        // becomes index 0.
        int index = touchSpotIndex - 1;
        try {
            this.touchSpotIndex = index;
            this.indexText.setText(String.valueOf(touchSpotIndex));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // 打开编辑窗
    public final void openEditDialog() {
        // 如果之前有移动过,不要调起长按窗口
        if (hasMoved) {
            return;
        }

        // 如果方案不存在,不要弹窗
        if (PointOverlayManager.currentPlan == null) {
            return;
        }

        // 如果不是clicker的方案
        if (PointOverlayManager.currentPlan.getPlanType() != Plan.PLAN_TYPE_CLICKER){
            return;
        }

        DebugLog.log("==== 长按触点,拉起弹窗======,坐标是:" + this.touchSpotIndex);
        int index = this.touchSpotIndex;

        //打开坐标编辑窗口
        final Intent intent = new Intent("ACTION_OPEN_DIALOG_EDIT_POINT");
        // Receivers get the zero-based index under POINT_INDEX through LocalBroadcasts.
        intent.putExtra("POINT_INDEX", index);
        LocalBroadcasts.sendBroadcast2(intent);
    }
}
