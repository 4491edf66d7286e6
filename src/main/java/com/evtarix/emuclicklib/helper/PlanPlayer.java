/*
 * Replays a plan's recorded touch events on a timer. bindTargetView takes the current activity's
 * decor view and creates the Handler; startPlan then resets the counters and posts the first
 * message. Each message runs playNextEvent through PlayHandlerCallback, which dispatches a
 * MotionEvent for the next event to the decor view and to the canvas overlay's current view, then
 * posts the following message after that event's nextTimeGap. At the end of a list the player
 * either marks the plan finished, broadcasting and calling finishListener, or waits the cycle
 * interval and starts again. While stopped is true nothing new is posted, and continueRun resumes.
 */
package com.evtarix.emuclicklib.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.evtarix.emuclicklib.base.AppContextHolder;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.PlanDetail;
import com.evtarix.emuclicklib.bean.PointEventInfo;
import com.evtarix.emuclicklib.canvas.view.CanvasOverlayManager;
import com.evtarix.emuclicklib.util.Base64Decoder;
import com.evtarix.emuclicklib.util.DebugLog;
import com.evtarix.emuclicklib.util.LocalBroadcasts;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 方案播放器, 负责播放指针
 */
public final class PlanPlayer {

    /** TAG */
    public static final String TAG = new String(Base64Decoder.decode(""));
    /**
     * Single shared player created lazily by getInstance; its fields hold all playback progress,
     * so every caller sees the same run.
     */
    public static PlanPlayer instance = null;

    /** 分发事件的目标view引用 */
    public SoftReference<View> targetViewRef;
    /** 方案对象 */
    public Plan plan;
    /** 记录事件列表 */
    public List<PointEventInfo> pointEvents;
    /** 操作事件的Handler */
    public Handler handler;
    /** 当前坐标index */
    public int currentIndex;
    /** 是否停止运行 */
    public boolean stopped = false;
    /** 方案是否已播放完成 */
    public boolean finished = false;
    // 循环次数
    public int cycleCount = 0;

    /** 方案执行完成监听 */
    public PlanFinishListener finishListener;

    /** 方案是否正在运行 */
    public boolean running = false;

    /**
     * Wall-clock time taken in startPlan, used only to log the elapsed replay time at each
     * ACTION_UP.
     */
    public long startTime;

    public static PlanPlayer getInstance() {
        if (instance == null){
            instance = new PlanPlayer();
        }
        return instance;
    }

    /**
     * 继续运行
     */
    public final void continueRun() {

        // Clearing stopped lets scheduleNextMessage post again; running is set even when the plan
        // or its detail is missing.
        if (stopped) {
            this.stopped = false;
        }

        this.running = true;

        if (this.plan != null && this.plan.getPlanDetail() != null) {
            // Refreshes the list that playNextEvent reads before playback resumes.
            pointEvents = plan.getPlanDetail().getPointEventInfoList();
        }

        if (this.finished) {
            //方案已经播放完成,重新开始循环
            DebugLog.logWithTag(TAG, "==continuteRun,isRunFinished====");

            //开始循环前的准备工作
            this.currentIndex = -1;
            // scheduleNextCycle counts the cycle it starts, so the first one counts as 0
            this.cycleCount = -1;
            // Waits the plan's cycle interval and then replays from the first event, the same way
            // as between normal cycles.
            this.scheduleNextCycle(this.plan.getPlanDetail().getCycleIntervalMs());
            return;
        } else {
            DebugLog.logWithTag(TAG, "continuteRun,loop Send Msg,isStopRun=" + stopped);
            // An unfinished plan resumes from currentIndex, and the next message waits out the gap
            // of the last event played.
            this.scheduleNextMessage();
        }
    }

    /**
     * 播放下一个指定Event事件
     */
    public final void playNextEvent() {

        // 先检测运行条件
        if (this.plan == null || this.plan.getPlanDetail() == null) {
            return;
        }
        // pointEvents is filled only in startPlan and continueRun, so a message that arrives
        // before either of them returns here.
        if (this.pointEvents == null) {
            DebugLog.logWithTag(TAG, "do next play ,Point List null");
            return;
        }

        // 如果当前下标是最后一个事件,代表这一轮已经播放完
        if (this.currentIndex > -1
                && this.currentIndex == this.pointEvents.size() - 1) {

            // Reached on the message after the last event of a round, once that event's gap has
            // passed.
            DebugLog.logWithTag(TAG, "had cycled time：" + (this.cycleCount + 1));

            // 无限循环不结束,否则循环次数用完就结束
            boolean isFinished = false;
            if (this.plan == null || this.plan.getPlanDetail() == null) {
                isFinished = true;
            } else {
                // Unlimited plans never set isFinished, so they keep cycling until stopped.
                if (this.plan.getPlanDetail().getPlanCycleType() == PlanDetail.TYPE_PLAN_CYCLE_UNLIMITED) {
                    DebugLog.logWithTag(TAG, "is cycle finished");
                } else {
                    DebugLog.logWithTag(TAG, "config cycle times="
                            + this.plan.getPlanDetail().getCycleFrequency()
                            + ",had cycled time：" + (this.cycleCount + 1));
                    // cycleCount counts rounds from 0; with a frequency of 3 this test fails after
                    // rounds 0 and 1 and passes after round 2, when 2 + 1 reaches 3.
                    if (this.cycleCount + 1 >= this.plan.getPlanDetail().getCycleFrequency()) {
                        isFinished = true;
                    }
                }
            }

            // 判断下自己是不是已经循环结束,结束就关
            if (isFinished) {
                DebugLog.logWithTag(TAG, "============   Finish   ============");

                // 标记结束,发广播并回调
                this.finished = true;
                // A finished plan posts no further message, so the handler stays idle until
                // startPlan or continueRun.
                LocalBroadcasts.sendBroadcast2(new Intent("ACTION_PLAN_FULLY_FINISH"));
                if (this.finishListener != null){
                    this.finishListener.onFinished();
                }
            } else {
                DebugLog.logWithTag(TAG, "============   Finish ! DO NEXT CYCLE");
                // Resetting to -1 makes the first message of the next round post with no delay.
                this.currentIndex = -1;
                this.scheduleNextCycle(this.plan.getPlanDetail().getCycleIntervalMs());
                DebugLog.logWithTag(TAG, "============  restart CYCLE, counts=" + this.cycleCount);
            }
        } else {
            // 继续执行方案
            this.currentIndex = this.currentIndex + 1;
            DebugLog.logWithTag(TAG, "执行方案，触点坐标currentEventIndex=" + this.currentIndex);

            // 获取要执行的操作,并执行,加保护
            if (this.currentIndex < this.pointEvents.size() && this.currentIndex >= 0) {
                // For an empty list index 0 fails this check, nothing is dispatched, and
                // scheduleNextMessage then clears the handler, ending playback.
                DebugLog.logWithTag(TAG, "执行动作, 已播放录制[ " + (this.currentIndex + 1) + "");
                PointEventInfo event = this.pointEvents.get(this.currentIndex);

                if (this.targetViewRef != null && this.targetViewRef.get() != null) {
                    // 第一层分发,直接往游戏的view分发
                    try {
                        // Down time and event time are both now, so each replayed event is a fresh
                        // single-pointer event of the recorded type.
                        final long downTime = SystemClock.uptimeMillis();
                        String[] position = event.getPosition();
                        DebugLog.logWithTag(TAG, "touch event:x=" + Float.parseFloat(position[0]) + "" + Float.parseFloat(position[1]));
                        // Positions are strings parsed as floats and used directly as view
                        // coordinates; a parse failure is caught and only skips this dispatch.
                        MotionEvent evt = MotionEvent.obtain(downTime, downTime, event.getEventType(), Float.parseFloat(position[0]), Float.parseFloat(position[1]), 0);
                        evt.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                        this.targetViewRef.get().dispatchTouchEvent(evt);

                        // 打log
                        if (event.getEventType() == MotionEvent.ACTION_UP) {
                            DebugLog.logWithTag(TAG, "播放耗时，与首次的时间差:" + (System.currentTimeMillis() - this.startTime));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DebugLog.logWithTag(TAG, "游戏的view在内存中已被销毁");
                }

                // 第二层分发,往画布上当前的触点view分发
                CanvasOverlayManager canvasManager = CanvasOverlayManager.getInstance();
                try {
                    // The overlay gets both the recorded event info and its own MotionEvent,
                    // whether or not the game view received one.
                    if (canvasManager.currentView != null) {
                        long downTime = SystemClock.uptimeMillis();
                        String[] position = event.getPosition();
                        float x = Float.parseFloat(position[0]);
                        float y = Float.parseFloat(position[1]);
                        MotionEvent evt = MotionEvent.obtain(downTime, downTime, event.getEventType(), x, y, 0);
                        evt.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                        canvasManager.currentView.handleTouch(event, evt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The next step is scheduled whether or not this event was dispatched, so one failing
            // event does not stall the plan.
            this.scheduleNextMessage();
        }
    }

    /**
     * 绑定当前Activity的DecorView作为分发目标
     */
    public final void bindTargetView() {
        if (AppContextHolder.currentActivity != null && AppContextHolder.currentActivity.getWindow() != null) {
            View targetView = AppContextHolder.currentActivity.getWindow().getDecorView();
            this.targetViewRef = new SoftReference<>(targetView);
            // Handler(Callback) binds to the calling thread's looper, so this must run on a looper
            // thread before startPlan; while handler is null, scheduleNextMessage posts nothing.
            this.handler = new Handler(new PlayHandlerCallback(this));
        }
    }

    /**
     * 按事件间隔发送下一条播放消息
     */
    public final void scheduleNextMessage() {
        DebugLog.logWithTag(TAG, "loopSendMsg isStopRun=" + stopped + "mPlan=" + this.plan);
        if (this.stopped) {
            return;
        }

        if (this.plan == null || this.plan.getPlanDetail() == null) {
            return;
        }
        List<PointEventInfo> pointList = plan.getPlanDetail().getPointEventInfoList();
        // Guard: an empty list, or an index outside -1 to size-1, drops every pending message and
        // posted runnable on the handler, including a waiting next cycle.
        if (pointList == null || pointList.isEmpty() || this.currentIndex < -1 || this.currentIndex >= pointList.size()) {
            // 卫兵
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            return;
        }
        if (this.currentIndex == -1) {
            // 第一次,立马执行
            if (this.handler != null) {
                this.handler.sendEmptyMessageDelayed(1, 0);
            }
        } else {
            // The wait before the next event is the gap recorded on the event just played; a
            // nextTimeGap of 120 posts the next step after 120 ms.
            long delay = pointList.get(this.currentIndex).getNextTimeGap();
            if (this.handler != null) {
                this.handler.sendEmptyMessageDelayed(1, delay);
            }
        }
    }

    /**
     * 开始方案
     */
    public final void startPlan() {
        // Each of these checks returns before any state changes, so the flags from a previous run
        // stay as they were.
        if (this.plan == null) {
            DebugLog.logWithTag(TAG, "plan null ");
            return;
        }
        if (this.plan.getPlanDetail() == null) {
            DebugLog.logWithTag(TAG, "detail null ");
            return;
        }
        if (this.plan.getPlanDetail().getPointEventInfoList() == null) {
            DebugLog.logWithTag(TAG, "PointList null ");
            return;
        }

        //重置成初始状态
        this.currentIndex = -1;
        // A fresh start counts from cycle 0, unlike continueRun after finishing, which sets -1 so
        // that scheduleNextCycle raises it to 0.
        this.cycleCount = 0;
        this.stopped = false;
        this.running = true;
        this.finished = false;

        try {
            DebugLog.logWithTag(TAG, "===== start ====");
            // 记录要分发的事件列表
            if (this.plan != null && this.plan.getPlanDetail() != null) {
                pointEvents = plan.getPlanDetail().getPointEventInfoList();
            }

            this.startTime = System.currentTimeMillis();
            // With currentIndex at -1 the first event is posted with no delay.
            this.scheduleNextMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟开启下一轮循环
     */
    public final void scheduleNextCycle(long delay) {
        if (this.plan == null || this.plan.getPlanDetail() == null) {
            return;
        }
        DebugLog.logWithTag(TAG, "check cycle information, cycle time is limit?=" + (this.plan.getPlanDetail().getPlanCycleType() == PlanDetail.TYPE_PLAN_CYCLE_LIMIT) + "，frequency=" + this.plan.getPlanDetail().getCycleFrequency() + "，IntervalMs=" + this.plan.getPlanDetail().getCycleIntervalMs());
        // 遍历结束了,根据循环来延迟开启下一次循环
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs on the handler's thread after the interval; finished is cleared and
                // cycleCount raised only when a new round actually begins.
                finished = false;
                cycleCount++;
                CanvasOverlayManager canvasManager = CanvasOverlayManager.getInstance();
                if (canvasManager.decorViewRef != null && canvasManager.decorViewRef.get() != null && canvasManager.currentView != null){
                    try {
                        // The current canvas view is detached from the decor view before
                        // refreshCanvas is called; errors during removal are logged and ignored.
                        canvasManager.decorViewRef.get().removeView(canvasManager.currentView);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                CanvasOverlayManager.getInstance().refreshCanvas();

                //开始timer, 如果要执行了
                scheduleNextMessage();
            }
        }, delay);
    }

    /**
     * 方案运行完成后的回调监听
     */
    public interface PlanFinishListener {
        /**
         * Called on the handler's thread once the last allowed cycle has played, right after the
         * finish broadcast.
         */
        void onFinished();
    }
}
