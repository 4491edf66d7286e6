package com.evtarix.emuclicklib.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evtarix.emuclicklib.base.AppContextHolder;
import com.evtarix.emuclicklib.base.BaseReceiver;
import com.evtarix.emuclicklib.base.ToolGlobalConfig;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.PlanDetail;
import com.evtarix.emuclicklib.bean.Point;
import com.evtarix.emuclicklib.cache.CacheExecutor;
import com.evtarix.emuclicklib.cache.CacheHelper;
import com.evtarix.emuclicklib.cache.CacheManager;
import com.evtarix.emuclicklib.cache.CacheManager2;
import com.evtarix.emuclicklib.cache.LoadPlansTask;
import com.evtarix.emuclicklib.cache.PreferenceCache;
import com.evtarix.emuclicklib.cache.SavePlanTask;
import com.evtarix.emuclicklib.canvas.view.CanvasOverlayManager;
import com.evtarix.emuclicklib.canvas.view.PointOverlayManager;
import com.evtarix.emuclicklib.canvas.view.TouchSpotView;
import com.evtarix.emuclicklib.helper.PlanPlayer;
import com.evtarix.emuclicklib.helper.ReceiverHolder;
import com.evtarix.emuclicklib.helper.TouchRecorder;
import com.evtarix.emuclicklib.plan.CallbackAdapter;
import com.evtarix.emuclicklib.plan.ClickerFloatingController;
import com.evtarix.emuclicklib.plan.EmptyCallback;
import com.evtarix.emuclicklib.plan.FloatingController;
import com.evtarix.emuclicklib.plan.PlanEditor;
import com.evtarix.emuclicklib.plan.PlanManager;
import com.evtarix.emuclicklib.plan.PlanState;
import com.evtarix.emuclicklib.util.DebugLog;
import com.evtarix.emuclicklib.util.LocalBroadcasts;
import com.evtarix.emuclicklib.util.ResourceIds;
import com.evtarix.emuclicklib.util.ScreenUtils;
import com.evtarix.emuclicklib.util.ToastUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClickToolAPI {

    //当前登录的用户id
    private static String sUserId;

    private static ToolGlobalConfig config;

    /**
     * 初始化工具相关的东西
     */
    public static void init(Activity context, String userId){
        // The global context holders must be set before any other API method is called, because
        // the plan and cache code reads them.
        AppContextHolder.currentActivity = context;
        AppContextHolder.appContext = context;
        AppContextHolder.baseContext = context.getApplicationContext();
        ResourceIds.appContext =  context.getApplicationContext();
        // The package list is created only once. Later init calls with a different activity keep
        // the first package name.
        if(ResourceIds.resourcePackages==null){
            ResourceIds.resourcePackages = new ArrayList<>();
            ResourceIds.resourcePackages.add(context.getPackageName());
        }

        sUserId = userId;

        PreferenceCache preferenceCache = CacheManager2.getPreferenceCache();
        // The flag is stored per user by appending the user id to the key. It is set to true again
        // on every init call.
        String key = "KEY_SHOW_FIRST_PLAY_TOAST" + sUserId;
        preferenceCache.context.getSharedPreferences(preferenceCache.prefsName, 0).edit().putBoolean(key, true).commit();
    }


    /**
     * 向工具注入方案列表，传null时从缓存中异步加载
     */
    public static void initPlan(List<Plan> plans){
        PlanManager planManager = PlanManager.getInstance();
        // A non-null list replaces PlanManager's list by reference, so later add and remove calls
        // change the caller's list. With null, the load runs on a new thread only when a disk
        // cache exists, and nothing happens otherwise.
        if(plans!=null){
            planManager.plans = plans;
        }else{
            EmptyCallback listener = new EmptyCallback();
            CacheManager cacheManager = CacheManager.getInstance();
            CallbackAdapter callback = new CallbackAdapter(listener);
            try {
                CacheHelper cacheHelper = cacheManager.cacheHelper;
                if(cacheHelper!=null){
                    CacheHelper.DiskCache diskCache = cacheHelper.diskCache;
                    if(diskCache!=null){
                        new Thread(new LoadPlansTask(diskCache, callback)).start();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据id，从Cache里面获取方案
     */
    public static Plan getPlanInCache(String planId){
        if(TextUtils.isEmpty(planId)){
            return null;
        }

        Plan plan = null;
        try{
            DebugLog.log("getPlanInCache ,id="+planId);
            // The cached Parcel is unmarshalled with Plan.CREATOR. Any failure is logged and null
            // is returned.
            Parcel cacheParcel = CacheManager.getInstance()
                    .getCache(planId);
            if(null!=cacheParcel){
                plan = Plan.CREATOR.createFromParcel(cacheParcel);
                if(null!=plan){
                    DebugLog.log("get Plan Cache success。");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return plan;
    }


    /**
     * 批量保存方案到缓存
     */
    public static void savePlans(List<Plan> plans){
        if(null==plans){
            return;
        }

        try {
            // One SavePlanTask is queued per plan on the shared executor, so the saves finish
            // after this method returns. A null element throws and stops the remaining plans from
            // being queued.
            for(Plan p:plans){
                CacheManager cacheManager = CacheManager.getInstance();
                SavePlanTask task = new SavePlanTask(cacheManager, p.getPlanId(), p);
                CacheExecutor.executor.execute(task);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存单个方案，同时更新内存中的方案列表
     */
    public static void savePlan(Plan p){
        if(null==p){
            return;
        }
        try {
            DebugLog.log("savePlan ,id="+p.getPlanId());
            //如果当前编辑器的方案跟自己保存的是同一个方案，重置触点的移动标记
            PointOverlayManager pointOverlayManager = PointOverlayManager.getInstance();
            ArrayList pointViews = pointOverlayManager.pointViews;
            // The moved markers are reset only when the saved plan has the same id as the plan
            // being edited.
            if(null!=pointViews&&pointViews.size()!=0){
                Plan currentPlan = PointOverlayManager.currentPlan;
                if(currentPlan !=null
                        && TextUtils.equals(currentPlan.getPlanId(),p.getPlanId()))
                {
                    for (TouchSpotView spotView:(ArrayList<TouchSpotView>) pointOverlayManager.pointViews) {
                        spotView.setHadMoved(false);
                    }
                }
            }

            //更新本类 内部的 plan列表
            PlanManager.getInstance().addPlanOrUpdate(p);

            CacheManager cacheManager = CacheManager.getInstance();
            SavePlanTask task = new SavePlanTask(cacheManager, p.getPlanId(), p);
            CacheExecutor.executor.execute(task);

            // The broadcast tells the float view to clear its modified flag.
            LocalBroadcasts.sendBroadcast2(new Intent("ACTION_RESET_FLOAT_VIEW_MODIFY_FLAG"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除方案
     * 从方案列表和缓存中同时删除
     */
    public static void deletePlan(Plan plan){
        if(null==plan){
            return;
        }

        PlanManager planManager = PlanManager.getInstance();
        try {
            // The plan is removed from the list by equals. The cache file is deleted even if it
            // was not in the list.
            planManager.plans.remove(plan);
        }catch (Exception e){
            e.printStackTrace();
        }

        CacheManager cacheManager = CacheManager.getInstance();
        String planId = plan.getPlanId();
        boolean b;
        try {
            if(cacheManager.cacheHelper!=null){
                DebugLog.logWithTag("ECLCacheManager", "delete,key:" + planId);
                CacheHelper cacheHelper = cacheManager.cacheHelper;
                String key = "" + planId;
                CacheHelper.DiskCache diskCache = cacheHelper.diskCache;
                if(diskCache!=null){
                    //缓存文件以key的hashCode命名
                    File file = new File(diskCache.cacheDir, "" + key.hashCode());
                    Long now = System.currentTimeMillis();
                    file.setLastModified(now);
                    // The usage map is updated with the File object before the delete. b records
                    // whether the file was actually removed, and it is false whenever the helper
                    // or the disk cache is missing.
                    diskCache.lastUsageDates.put(file, now);
                    b = file.delete();
                }else{
                    b = false;
                }
            }else{
                b = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            b = false;
        }
        DebugLog.log("delete?"+b);
    }

    /**
     * 开启连点方案，传null时创建默认方案
     */
    public static void startClickerPlan(Plan plan){
        // A plan counts as running whenever PlanManager.currentPlan is non-null. That field is set
        // before the Activity check below, so it stays set even when startup fails with a null
        // plan or an "empty Context" toast, until exitPlan clears it.
        if(isPlanRunning()){
            return;
        }

        if(null==plan){
            PlanManager planManager = PlanManager.getInstance();
            try {
                Plan defaultPlan = new Plan();
                defaultPlan.setPlanType(Plan.PLAN_TYPE_CLICKER);
                // The id joins the plan type, user id and creation time in ms, e.g. "pt" + type +
                // "_u1_1700000000000". Two defaults made in the same millisecond by the same user
                // would get the same id.
                defaultPlan.setPlanId("pt" + Plan.PLAN_TYPE_CLICKER + "_" + getUserId() + "_" + System.currentTimeMillis());
                // The suffix is the current list size plus one, so an empty list gives "...1".
                // Names can repeat after a deletion.
                defaultPlan.setPlanName("默认连点方案" + (planManager.plans.size() + 1));
                defaultPlan.setPlanDesc("我的连点");
                // Screen size is cached on PlanManager as "width:height" and computed only while
                // the text is empty, so a rotation after the first plan keeps the old value.
                if(TextUtils.isEmpty(planManager.screenSizeText)){
                    int[] size = ScreenUtils.getWindowSize();
                    planManager.screenSizeText = size[0] + ":" + size[1];
                }
                defaultPlan.setScreenSize(planManager.screenSizeText);
                float density = 0.0F;
                // A density of 0 means it has not been read yet. If there is no activity or no
                // display, 0 is stored and this lookup runs again next time.
                if(planManager.density == 0.0F){
                    Activity activity = AppContextHolder.currentActivity;
                    if(activity != null){
                        DisplayMetrics metrics = new DisplayMetrics();
                        if(activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null){
                            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            density = metrics.density;
                        }
                    }
                    planManager.density = density;
                }
                defaultPlan.setDensity(planManager.density);
                PlanDetail detail = new PlanDetail();
                detail.setPlanCycleType(PlanDetail.TYPE_PLAN_CYCLE_UNLIMITED);
                detail.setPlanStartMode(PlanDetail.TYPE_PLAN_START_IMMEDIATELY);
                // Frequency 0 with the unlimited cycle type and a 1000 ms interval are the
                // defaults for a new plan. The clicker plan starts with an empty point list, and
                // addFirstPoint fills it below.
                detail.setCycleFrequency(0);
                detail.setCycleIntervalMs(1000L);
                detail.setPointList(new ArrayList<>());
                defaultPlan.setPlanDetail(detail);
                plan = defaultPlan;
            }catch (Exception e){
                e.printStackTrace();
                plan = null;
            }
            PlanEditor.getInstance().useOldPlan = false;
        }else{
            //传入
            PlanEditor.getInstance().useOldPlan = true;
        }

        // currentPlan may be null here if building the default plan threw. The later isPlanRunning
        // checks then treat no plan as running.
        PlanManager.getInstance().currentPlan = plan;
        PlanEditor planEditor = PlanEditor.getInstance();
        if(plan == null){
            ToastUtils.show3("未创建方案");
        }else{
            Activity activity = AppContextHolder.currentActivity;
            if(activity != null && activity.getWindow() != null){
                planEditor.plan = plan;
                planEditor.activity = AppContextHolder.currentActivity;
                PlanPlayer.getInstance().bindTargetView();
                PointOverlayManager.getInstance().activity = planEditor.activity;
                PointOverlayManager.pixelSizes = ScreenUtils.getWindowSize();
                PointOverlayManager pointOverlayManager = PointOverlayManager.getInstance();
                Plan editingPlan = planEditor.plan;
                pointOverlayManager.currentPlan = editingPlan;
                CanvasOverlayManager overlayManager = CanvasOverlayManager.getInstance();
                Activity currentActivity = AppContextHolder.currentActivity;
                overlayManager.activity = currentActivity;
                if(currentActivity != null && currentActivity.getWindow() != null){
                    // Only a SoftReference to the decor view is kept, so the overlay removal in
                    // exitPlan checks get() for null before using it.
                    overlayManager.decorViewRef = new SoftReference<>((ViewGroup) overlayManager.activity.getWindow().getDecorView());
                }
                // useOldPlan decides whether saved points are redrawn or a fresh first point is
                // added. It was set from whether the caller passed a plan.
                if(planEditor.useOldPlan){
                    PointOverlayManager.getInstance().fromSavedPlan = true;
                    PointOverlayManager.getInstance().showPoints();
                }else{
                    PlanEditor.addPoint();
                }
                ClickerFloatingController floatingController = new ClickerFloatingController(AppContextHolder.currentActivity);
                planEditor.floatingController = floatingController;
                //浮窗居中显示在屏幕水平方向、垂直方向中间
                if(!ClickerFloatingController.isShowing){
                    ClickerFloatingController.isShowing = true;
                    // Centers the float view horizontally from the screen width minus its measured
                    // width, e.g. a 1080 px screen and a 200 px view give x = 440. The y value is
                    // half the screen height, so the view's top edge sits at mid-screen rather
                    // than the view itself being centered vertically.
                    floatingController.layoutParams.x = (floatingController.screenSize[0] - floatingController.floatView.getMeasuredWidth()) / 2;
                    WindowManager.LayoutParams layoutParams = floatingController.layoutParams;
                    layoutParams.y = floatingController.screenSize[1] / 2;
                    floatingController.windowManager.addView(floatingController.floatView, layoutParams);
                }
            }else{
                ToastUtils.show3("Context为空");
            }
        }
    }

    //开始播放 方案列表中的某个方案
    public static void startPlan(Plan plan){
        if(null==plan){
            return;
        }

        if(isPlanRunning()){
            return;
        }

        // Any type other than PLAN_TYPE_CLICKER is started as a recorder plan.
        if(plan.getPlanType() ==Plan.PLAN_TYPE_CLICKER){
            startClickerPlan(plan);
        }else {
            startRecorderPlan(plan);
        }
    }

    //开启录制方案，传null时创建默认录制方案
    public static void startRecorderPlan(Plan plan){
        if(isPlanRunning()){
            return;
        }
        if(null==plan){
            PlanManager planManager = PlanManager.getInstance();
            try {
                Plan defaultPlan = new Plan();
                defaultPlan.setPlanType(Plan.PLAN_TYPE_RECORDER);
                defaultPlan.setPlanId("pt" + Plan.PLAN_TYPE_RECORDER + "_" + getUserId() + "_" + System.currentTimeMillis());
                defaultPlan.setPlanName("默认录制方案" + (planManager.plans.size() + 1));
                defaultPlan.setPlanDesc("我的录制");
                if(TextUtils.isEmpty(planManager.screenSizeText)){
                    int[] size = ScreenUtils.getWindowSize();
                    planManager.screenSizeText = size[0] + ":" + size[1];
                }
                defaultPlan.setScreenSize(planManager.screenSizeText);
                float density = 0.0F;
                if(planManager.density == 0.0F){
                    Activity activity = AppContextHolder.currentActivity;
                    if(activity != null){
                        DisplayMetrics metrics = new DisplayMetrics();
                        if(activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null){
                            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            density = metrics.density;
                        }
                    }
                    planManager.density = density;
                }
                defaultPlan.setDensity(planManager.density);
                PlanDetail detail = new PlanDetail();
                detail.setPlanCycleType(PlanDetail.TYPE_PLAN_CYCLE_UNLIMITED);
                detail.setPlanStartMode(PlanDetail.TYPE_PLAN_START_IMMEDIATELY);
                detail.setCycleFrequency(0);
                detail.setCycleIntervalMs(1000L);
                detail.setPointEventInfoList(new ArrayList<>());
                detail.setRecorderInfoList(new ArrayList<>());
                defaultPlan.setPlanDetail(detail);
                plan = defaultPlan;
            }catch (Exception e){
                e.printStackTrace();
                plan = null;
            }
            // The recorder flow keeps its own useOldPlan flag on PlanState, separate from
            // PlanEditor's flag used by clicker plans.
            PlanState.getInstance().ready = false;
        }else{
            PlanState.getInstance().ready = true;
        }
        PlanManager.getInstance().currentPlan = plan;

        PlanState planState = PlanState.getInstance();
        if(plan == null){
            ToastUtils.show3("未创建方案");
        }else{
            Activity activity = AppContextHolder.currentActivity;
            if(activity != null && activity.getWindow() != null){
                planState.plan = plan;
                TouchRecorder touchRecorder = TouchRecorder.instance;
                if(touchRecorder == null){
                    touchRecorder = new TouchRecorder();
                    TouchRecorder.instance = touchRecorder;
                }
                //包装窗口回调以拦截触摸事件
                Window.Callback callback = AppContextHolder.currentActivity.getWindow().getCallback();
                // The window callback is wrapped only once per TouchRecorder instance. A later
                // call keeps the first wrapper, which still delegates to the callback that was
                // current when it was created.
                if(touchRecorder.windowCallback == null){
                    touchRecorder.windowCallback = touchRecorder.new RecordingWindowCallback(callback);
                    AppContextHolder.currentActivity.getWindow().setCallback(touchRecorder.windowCallback);
                }
                touchRecorder.screenSize = ScreenUtils.getWindowSize();
                PlanPlayer.getInstance().bindTargetView();
                Plan recordPlan = planState.plan;
                if(recordPlan != null){
                    TouchRecorder recorder = TouchRecorder.instance;
                    if(recorder == null){
                        recorder = new TouchRecorder();
                        TouchRecorder.instance = recorder;
                    }
                    recorder.plan = recordPlan;
                    PlanPlayer.getInstance().plan = planState.plan;
                }
                planState.screenSize = ScreenUtils.getWindowSize();
                CanvasOverlayManager overlayManager = CanvasOverlayManager.getInstance();
                Activity currentActivity = AppContextHolder.currentActivity;
                overlayManager.activity = currentActivity;
                if(currentActivity != null && currentActivity.getWindow() != null){
                    overlayManager.decorViewRef = new SoftReference<>((ViewGroup) overlayManager.activity.getWindow().getDecorView());
                }
                FloatingController floatingController = new FloatingController(AppContextHolder.currentActivity);
                planState.floatingController = floatingController;
                if(!FloatingController.isShowing){
                    FloatingController.isShowing = true;
                    floatingController.layoutParams.x = (floatingController.screenSize[0] - floatingController.view.getMeasuredWidth()) / 2;
                    WindowManager.LayoutParams layoutParams = floatingController.layoutParams;
                    layoutParams.y = floatingController.screenSize[1] / 2;
                    floatingController.windowManager.addView(floatingController.view, layoutParams);
                }
            }else{
                ToastUtils.show3("Context为空");
            }
        }
    }

    //获取当前运行的方案
    public static Plan getCurrentRunningPlan(){
        Plan runningPlan = PlanManager.getInstance().currentPlan;
        return runningPlan;
    }

    //判断是否有方案正在播放
    public static boolean isPlanRunning(){
        // This check also shows a toast whenever it returns true, so callers that only want to
        // query the state will trigger it too.
        Plan plan = getCurrentRunningPlan();
        if(null!=plan){
            ToastUtils.show3("已经有方案在运行，请先退出方案");
            return true;
        }else{
            return false;
        }
    }

    //停止播放,退出方案
    public static void exitPlan(){
        Plan runningPlan = getCurrentRunningPlan();
        if(null==runningPlan){
            return;
        }

        if(runningPlan.getPlanType() == Plan.PLAN_TYPE_CLICKER){
            PlanEditor planEditor = PlanEditor.getInstance();
            try {
                PlanPlayer planPlayer = PlanPlayer.getInstance();
                Handler handler = planPlayer.handler;
                if(handler != null){
                    // Passing null removes every pending callback and message on the player's
                    // handler, so no queued click runs after exit. This happens before the player
                    // state is reset.
                    handler.removeCallbacksAndMessages(null);
                }
                planPlayer.stopped = true;
                planPlayer.plan = null;
                // The index is reset to -1 and the cycle count to 0, so a later prepare starts
                // from the beginning.
                planPlayer.currentIndex = -1;
                planPlayer.cycleCount = 0;
                planPlayer.running = false;
                CanvasOverlayManager overlayManager = CanvasOverlayManager.getInstance();
                try {
                    SoftReference<ViewGroup> decorViewRef = overlayManager.decorViewRef;
                    if(decorViewRef != null && decorViewRef.get() != null && overlayManager.overlayView != null){
                        try {
                            overlayManager.decorViewRef.get().removeView(overlayManager.overlayView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    SoftReference<ViewGroup> panelDecorViewRef = overlayManager.decorViewRef;
                    if(panelDecorViewRef != null && panelDecorViewRef.get() != null && overlayManager.currentView != null){
                        try {
                            overlayManager.decorViewRef.get().removeView(overlayManager.currentView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ClickerFloatingController floatingController = planEditor.floatingController;
                // The receiver is unregistered before the view is removed, and only while the view
                // is showing. floatingController is dereferenced only inside this branch.
                if(ClickerFloatingController.isShowing){
                    ClickerFloatingController.isShowing = false;
                    ReceiverHolder receiverHolder = floatingController.floatView.receiverHolder;
                    if(receiverHolder != null){
                        BaseReceiver receiver = receiverHolder.receiver;
                        if(receiver != null){
                            LocalBroadcasts.unregisterReceiver2(receiver);
                        }
                    }
                    floatingController.windowManager.removeView(floatingController.floatView);
                }
                // The static current reference is cleared even when the float view was not
                // showing.
                ClickerFloatingController.current = null;
                PointOverlayManager pointOverlayManager = PointOverlayManager.getInstance();
                pointOverlayManager.currentPlan = null;
                pointOverlayManager.hidePoints();
                // The overlay and panel views are removed a second time after the point views are
                // cleared. Each removal is wrapped on its own, so one failure does not stop the
                // other.
                CanvasOverlayManager overlayManager2 = CanvasOverlayManager.getInstance();
                try {
                    SoftReference<ViewGroup> decorViewRef = overlayManager2.decorViewRef;
                    if(decorViewRef != null && decorViewRef.get() != null && overlayManager2.overlayView != null){
                        try {
                            overlayManager2.decorViewRef.get().removeView(overlayManager2.overlayView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    SoftReference<ViewGroup> panelDecorViewRef = overlayManager2.decorViewRef;
                    if(panelDecorViewRef != null && panelDecorViewRef.get() != null && overlayManager2.currentView != null){
                        try {
                            overlayManager2.decorViewRef.get().removeView(overlayManager2.currentView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                planEditor.plan = null;
            }catch (Throwable e){
                e.printStackTrace();
            }

        }else {
            PlanState planState = PlanState.getInstance();
            try {
                PlanPlayer planPlayer = PlanPlayer.getInstance();
                Handler handler = planPlayer.handler;
                if(handler != null){
                    handler.removeCallbacksAndMessages(null);
                }
                planPlayer.stopped = true;
                planPlayer.plan = null;
                planPlayer.currentIndex = -1;
                planPlayer.cycleCount = 0;
                planPlayer.running = false;
                CanvasOverlayManager overlayManager = CanvasOverlayManager.getInstance();
                try {
                    SoftReference<ViewGroup> decorViewRef = overlayManager.decorViewRef;
                    if(decorViewRef != null && decorViewRef.get() != null && overlayManager.overlayView != null){
                        try {
                            overlayManager.decorViewRef.get().removeView(overlayManager.overlayView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    SoftReference<ViewGroup> panelDecorViewRef = overlayManager.decorViewRef;
                    if(panelDecorViewRef != null && panelDecorViewRef.get() != null && overlayManager.currentView != null){
                        try {
                            overlayManager.decorViewRef.get().removeView(overlayManager.currentView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The recorder branch mirrors the clicker teardown, but uses the
                // FloatingController and PlanState objects instead.
                FloatingController floatingController = planState.floatingController;
                if(FloatingController.isShowing){
                    FloatingController.isShowing = false;
                    ReceiverHolder receiverHolder = floatingController.view.receiverHolder;
                    if(receiverHolder != null){
                        BaseReceiver receiver = receiverHolder.receiver;
                        if(receiver != null){
                            LocalBroadcasts.unregisterReceiver2(receiver);
                        }
                    }
                    floatingController.windowManager.removeView(floatingController.view);
                }
                FloatingController.current = null;
                PointOverlayManager pointOverlayManager = PointOverlayManager.getInstance();
                pointOverlayManager.currentPlan = null;
                pointOverlayManager.hidePoints();
                CanvasOverlayManager overlayManager2 = CanvasOverlayManager.getInstance();
                try {
                    SoftReference<ViewGroup> decorViewRef = overlayManager2.decorViewRef;
                    if(decorViewRef != null && decorViewRef.get() != null && overlayManager2.overlayView != null){
                        try {
                            overlayManager2.decorViewRef.get().removeView(overlayManager2.overlayView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    SoftReference<ViewGroup> panelDecorViewRef = overlayManager2.decorViewRef;
                    if(panelDecorViewRef != null && panelDecorViewRef.get() != null && overlayManager2.currentView != null){
                        try {
                            overlayManager2.decorViewRef.get().removeView(overlayManager2.currentView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                planState.plan = null;
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        //无论哪个方案不管存在不存在,类内部的方案都应该置为空
        PlanManager.getInstance().currentPlan = null;
    }

    /**
     * 获取方案列表
     */
    public static List<Plan> getPlans(){
        return PlanManager.getInstance().plans;
    }

    /**
     * 删除当前方案中的指定触点
     */
    public static void deletePoint(int i){
        Plan plan = getCurrentRunningPlan();
        if(null==plan){
            return;
        }
        if(null==plan.getPlanDetail()){
            return;
        }
        List<Point> pointList = plan.getPlanDetail().getPointList();
        if(pointList==null){
            return;
        }
        // Only the upper bound is checked. A negative index is passed on to removePoint, and any
        // exception it throws is caught below.
        if (i >= pointList.size()) {
            return;
        }
        // At least one point must remain in a plan, so the last point cannot be deleted.
        if (pointList.size() == 1) {
            ToastUtils.show3("不能删除所有触点");
            return;
        }
        try{
            PointOverlayManager.getInstance().removePoint(i);
            PointOverlayManager pointOverlayManager = PointOverlayManager.getInstance();
            // The labeled block lets a missing plan or point list skip renumbering, while the
            // views are still redrawn after the try.
            updatePoints: {
                //删除后重新给剩余触点编号
                try {
                    Plan editingPlan = PointOverlayManager.currentPlan;
                    if(editingPlan == null){
                        break updatePoints;
                    }
                    PlanDetail planDetail = editingPlan.getPlanDetail();
                    if(planDetail == null || planDetail.getPointList() == null){
                        break updatePoints;
                    }
                    List<Point> points = planDetail.getPointList();
                    for(int index = 0; index < points.size(); index++){
                        Point point = points.get(index);
                        // Ids are renumbered starting at 1 in list order, e.g. after deleting the
                        // second of points 1, 2 and 3, the rest become 1 and 2.
                        point.setId(index + 1);
                        points.set(index, point);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                pointOverlayManager.hidePoints();
                pointOverlayManager.showPoints();
            }
            // Editing is paused after a point is deleted.
            PlanEditor.getInstance().paused = true;

            // The toast shows a 1-based number, matching the ids assigned above.
            ToastUtils.show3("触点" + (i+1)+"已删除");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置全局配置对象，如果输入是null的话，将清除内存中的 配置对象，保存的硬盘上的对象不会清除
     */
    public static void saveConfig(ToolGlobalConfig c){
        // The in-memory config is replaced before anything is written. Preferences are stored
        // under a key that includes the user id, so each user has a separate entry.
        config = c;
        String userId = sUserId;
        try {
            JSONObject object = new JSONObject();
            object.put("canShowPointType", c.getCanShowPointType());
            object.put("clickerPointSizeType", c.getClickerPointSizeType());
            object.put("openPowerSavingMode", c.isOpenPowerSavingMode());
            object.put("openPowerSavingModeTimeS", c.getOpenPowerSavingModeTimeS());
            String json = object.toString();
            DebugLog.log(json);
            PreferenceCache preferenceCache = CacheManager2.getPreferenceCache();
            String key = "KEY_SAVE_CONFIG" + userId;
            // commit() writes synchronously on the calling thread.
            preferenceCache.context.getSharedPreferences(preferenceCache.prefsName, 0).edit().putString(key, json).commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static ToolGlobalConfig getConfig(){
        // The config is loaded lazily once and then cached. If no JSON is stored or it fails to
        // parse, the exception is caught and a default ToolGlobalConfig is cached and returned.
        if(null==config){
            String userId = sUserId;
            ToolGlobalConfig globalConfig = new ToolGlobalConfig();
            try {
                PreferenceCache preferenceCache = CacheManager2.getPreferenceCache();
                String key = "KEY_SAVE_CONFIG" + userId;
                String json = preferenceCache.context.getSharedPreferences(preferenceCache.prefsName, 0).getString(key, null);
                JSONObject object = new JSONObject(json);
                // optInt, optBoolean and optLong return 0 or false for missing fields, so older
                // saves that lack a field fall back to these defaults.
                int canShowPointType = object.optInt("canShowPointType");
                int clickerPointSizeType = object.optInt("clickerPointSizeType");
                boolean openPowerSavingMode = object.optBoolean("openPowerSavingMode");
                long openPowerSavingModeTimeS = object.optLong("openPowerSavingModeTimeS");
                globalConfig.setCanShowPointType(canShowPointType);
                globalConfig.setClickerPointSizeType(clickerPointSizeType);
                globalConfig.setOpenPowerSavingMode(openPowerSavingMode);
                globalConfig.setOpenPowerSavingModeTimeS(openPowerSavingModeTimeS);
            }catch (Exception e){
                e.printStackTrace();
            }
            config = globalConfig;
        }
        return config;
    }

    public static void setCurrentActivity(Activity activity){
        DebugLog.log("setCurrentActivity="+(null==activity?"activity_is_null":activity.getLocalClassName()));
        // Both holders are replaced together. Passing null clears them, and starting a plan will
        // then show the "empty Context" toast.
        AppContextHolder.currentActivity = activity;
        AppContextHolder.appContext = activity;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static void setUserId(String id) {
        sUserId = id;
    }
}
