/*
 * Records touches by wrapping a window's Window.Callback. When recording is on and recordMode is
 * 1, each touch is first handed to the canvas overlay. Then the first DOWN of a gesture, the MOVEs
 * while pressed and the closing UP each become a RecorderInfo in the plan detail. Positions are
 * stored as fractions of screenSize, and each entry later receives the time until the next stored
 * entry, so replay can reproduce both place and rhythm. Whatever the state, every touch still goes
 * on to the wrapped callback.
 */
package com.evtarix.emuclicklib.helper;

import android.view.MotionEvent;
import android.view.Window;

import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.PlanDetail;
import com.evtarix.emuclicklib.bean.RecorderInfo;
import com.evtarix.emuclicklib.canvas.WindowCallbackWrapper;
import com.evtarix.emuclicklib.canvas.view.CanvasOverlayManager;
import com.evtarix.emuclicklib.canvas.view.ClickPointLayout;
import com.evtarix.emuclicklib.util.DebugLog;

import java.util.List;

/**
 * 触点录制器
 */
public final class TouchRecorder {

    //录制模式, 1 为窗口录制
    public static int recordMode = 2;

    public static TouchRecorder instance;
    /** 记录器代理指针 */
    public RecordingWindowCallback windowCallback;
    public Plan plan;
    /** 触摸状态 1 按下中, 2 已抬起 */
    public int touchState = 2;
    /** 是否正在录制 */
    public boolean recording = false;

    /**
     * Pixel width and height used to turn event x and y into fractions; if this is null, the
     * exception is caught and the event is lost.
     */
    public int[] screenSize;
    /**
     * Start of the recording session; the gap from here to the first touch is stored on the plan
     * detail.
     */
    public long recordStartTime = 0;
    /**
     * Wall time of the last stored event, so the next stored event can set the gap on the entry
     * before it.
     */
    public long lastEventTime = 0;
    // 保存一下首次触点的时间
    public long firstEventTime = 0;

    /**
     * 记录一个触点事件
     */
    public final void recordEvent(MotionEvent point) {
        if (this.plan == null) {
            return;
        }
        // Events are dropped unless the plan has a detail with a recorder list.
        if (this.plan.getPlanDetail() != null && this.plan.getPlanDetail().getRecorderInfoList() != null) {
            try {
                long nowTime = System.currentTimeMillis();

                PlanDetail detail = this.plan.getPlanDetail();
                // 还没有记录时,记下首次触点的时间
                if (detail.getRecorderInfoList().isEmpty()) {
                    this.firstEventTime = nowTime;
                    DebugLog.logWithTag("emuRecord", "开始录制的时间:" + nowTime);
                    // The first entry's lead time is kept on the detail rather than on an entry.
                    detail.setRecorderFirstGapMillis(nowTime - this.recordStartTime);
                } else {
                    //查看最后一个记录点
                    List<RecorderInfo> recordInfoList = detail.getRecorderInfoList();
                    RecorderInfo lastRecordInfo = recordInfoList.get(recordInfoList.size() - 1);
                    float lastXPx = lastRecordInfo.getScaleX() * this.screenSize[0];
                    float lastYPx = lastRecordInfo.getScaleY() * this.screenSize[1];
                    // Two MOVEs in a row closer than 5 px on both axes are skipped; with width
                    // 1080 and a last fraction of 0.5 (540 px), a move to x 543 is dropped. A
                    // skipped move leaves lastEventTime alone, so its time folds into the next
                    // stored gap.
                    if (lastRecordInfo.getEventType() == MotionEvent.ACTION_MOVE && point.getAction() == MotionEvent.ACTION_MOVE) {
                        if (Math.abs(lastXPx - point.getX()) < 5 && Math.abs(lastYPx - point.getY()) < 5){
                            return;
                        }
                    }

                    // The gap is written onto the previous entry, so the newest entry has none of
                    // its own until another event is stored.
                    lastRecordInfo.setNextTimeGap(nowTime - this.lastEventTime);
                }

                this.lastEventTime = nowTime;

                //Up
                if (point.getAction() == MotionEvent.ACTION_UP){
                    DebugLog.logWithTag("emuRecord", "" + nowTime);
                    DebugLog.logWithTag("emuRecord", "录制，与首次的时间差:" + (nowTime - this.firstEventTime));
                }

                // 记录坐标点触点信息
                RecorderInfo recordInfo = new RecorderInfo();
                // For example, x 270 on a 1080 px wide screen is stored as 0.25.
                recordInfo.setScaleX(point.getX() / this.screenSize[0]);
                recordInfo.setScaleY(point.getY() / this.screenSize[1]);
                recordInfo.setEventType(point.getAction());
                detail.getRecorderInfoList().add(recordInfo);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 拦截器窗口代理,用来拦截touch事件的
    public final class RecordingWindowCallback extends WindowCallbackWrapper {
        public RecordingWindowCallback(final Window.Callback delegate) {
            super(delegate);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {

            // 首先判断是不是记录状态,如果不是,就不要管触点
            if (!recording) {
                // Touches pass straight through whenever recording is off or recordMode is not 1.
                return delegate.dispatchTouchEvent(event);
            }

            //如果不是窗口录制模式, 直接不录制
            if (recordMode != 1) {
                return delegate.dispatchTouchEvent(event);
            }

            // 先把事件在CanvasTool上面做处理
            CanvasOverlayManager canvasManager = CanvasOverlayManager.getInstance();
            try {
                ClickPointLayout pointLayout = canvasManager.overlayView;
                if (pointLayout != null) {
                    // The overlay receives the live event with no recorded info.
                    pointLayout.handleTouch(null, event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //把事件抛到上一层去，不录制
            if (recordMode == 2) {
                return delegate.dispatchTouchEvent(event);
            }

            // touchState keeps one DOWN per gesture and accepts MOVEs only between DOWN and UP;
            // other action values, such as cancel or extra pointers, match no case and are only
            // passed on.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (touchState == 1) {
                        // 已在按下状态
                        break;
                    }
                    // it's the first down
                    recordEvent(event);
                    touchState = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 1) {
                        // 按下中,直接添加Move
                        recordEvent(event);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchState == 1) {
                        recordEvent(event);
                        // Returning to state 2 lets the next DOWN start a new gesture.
                        touchState = 2;
                    }
                    break;
            }


            // After any recording, the app still receives the touch.
            return delegate.dispatchTouchEvent(event);
        }
    }
}
