/*
 * A lazily created singleton that adds one TouchSpotView per point of the shared currentPlan to
 * the activity's decor view, tracks those views in pointViews and removes them again. showPoints
 * first calls hidePoints, so views are never doubled. It registers lifecycle callbacks once, so
 * that a resume shows the points and a pause hides them, and it chooses the spot size from the
 * config. activity must be set before showing or removing points. removePoint removes a view and
 * the plan point at the same index.
 */
package com.evtarix.emuclicklib.canvas.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.base.AppContextHolder;
import com.evtarix.emuclicklib.base.ToolGlobalConfig;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.PlanDetail;
import com.evtarix.emuclicklib.bean.Point;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 创建删除悬浮层点位图
 */
public final class PointOverlayManager {
    /**
     * Created on the first getInstance call, without locking.
     */
    public static PointOverlayManager instance;
    public static Plan currentPlan;
    public final ArrayList<TouchSpotView> pointViews = new ArrayList<>();
    /**
     * Passed to each view when it is created, so a change only affects views built by the next
     * showPoints.
     */
    public boolean allowMove = true;
    public static int currentPointSize;
    /**
     * Computed once when the class is initialised; if appContext is still null at that moment,
     * these sizes are 0.
     */
    public static final int smallPointSize = PointOverlayManager.dpToPx(24F);
    public static final int mediumPointSize = PointOverlayManager.dpToPx(28F);
    public static final int largePointSize = PointOverlayManager.dpToPx(36F);

    public Activity activity;
    public boolean fromSavedPlan;
    public OverlayLifecycleCallbacks lifecycleCallbacks;
    public static int[] pixelSizes;

    /**
     * dp转px,以屏幕较短边的dp值按360dp为基准缩放
     */
    public static int dpToPx(float dp) {
        if (AppContextHolder.appContext == null) {
            return 0;
        }
        float density2 = AppContextHolder.appContext.getResources().getDisplayMetrics().density;

        WindowManager windowManager = (WindowManager) AppContextHolder.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int heightPixels = outMetrics.heightPixels;
        int widthPixels = outMetrics.widthPixels;
        float minDp = Math.min(heightPixels / density2, widthPixels / density2);
        return (int) (minDp * dp / 360F * density2 + 0.5f);
    }

    public static PointOverlayManager getInstance() {
        if (null == instance) {
            instance = new PointOverlayManager();
        }
        return instance;
    }

    public static int[] getPixelSizes() {
        return pixelSizes;
    }

    /**
     * Returns true as soon as any shown view reports hadMoved, and false when there are no views.
     */
    public final boolean hasActivePoint() {
        if (pointViews == null || pointViews.size() == 0) {
            return false;
        }
        for (TouchSpotView view : pointViews) {
            if (view.hadMoved) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers on the Application, so the callbacks fire for every activity in the app, yet they
     * always act on the stored activity. The null check keeps it to a single registration.
     */
    public final void registerLifecycle() {
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new OverlayLifecycleCallbacks();
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public final class OverlayLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            showPoints();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            hidePoints();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * 显示点
     */
    public final void showPoints() {
        try {
            if (currentPlan == null) {
                return;
            }
            PlanDetail planDetail = currentPlan.getPlanDetail();
            if (planDetail == null || planDetail.getPointList() == null) {
                return;
            }
            // Removes views already added to the decor view and clears the list, so no duplicate
            // views are left behind.
            hidePoints();
            // The decor view is read back immediately, and a null result stops the method before
            // anything is added.
            WeakReference<ViewGroup> rawFrameLayout = new WeakReference<ViewGroup>((ViewGroup) activity.getWindow().getDecorView());
            if (rawFrameLayout.get() == null) {
                return;
            }
            registerLifecycle();
            // Type 2 selects large and type 0 selects small; any other value or a null config
            // keeps medium.
            currentPointSize = mediumPointSize;
            ToolGlobalConfig config = ClickToolAPI.getConfig();
            if (config != null) {
                int sizeType = config.getClickerPointSizeType();
                if (sizeType == 2) {
                    currentPointSize = largePointSize;
                } else if (sizeType == 0) {
                    currentPointSize = smallPointSize;
                }
            }
            //添加触摸点
            for (int i = 0; i < currentPlan.getPlanDetail().getPointList().size(); i++) {
                Point point = currentPlan.getPlanDetail().getPointList().get(i);
                TouchSpotView tvPoint = new TouchSpotView(activity, point);
                tvPoint.setAllowMove(allowMove);
                // Spots are labelled from 1 in plan order, so list index i pairs with label i + 1
                // and plan point i.
                tvPoint.setTouchSpotIndex(i + 1);
                rawFrameLayout.get().addView(tvPoint);

                pointViews.add(tvPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏点
     */
    public final void hidePoints() {
        try {
            if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
                return;
            }
            if (pointViews.size() == 0) {
                return;
            }
            ViewGroup rawFrameLayout = (ViewGroup) activity.getWindow().getDecorView();
            for (int i = 0; i < pointViews.size(); i++) {
                rawFrameLayout.removeView(pointViews.get(i));
            }
            pointViews.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定点
     *
     * @param index 点脚标
     */
    public final void removePoint(int index) {
        if (activity != null && index >= 0) {
            try {
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    ViewGroup rawFrameLayout = (ViewGroup) activity.getWindow().getDecorView();
                    rawFrameLayout.setClipChildren(false);
                    rawFrameLayout.removeView(pointViews.get(index));
                    pointViews.remove(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentPlan != null && currentPlan.getPlanDetail() != null) {
            if (currentPlan.getPlanDetail().getPointList() == null) {
                return;
            }
            currentPlan.getPlanDetail().getPointList().remove(index);
        }
    }
}
