/*
 * Floating overlay menu that records touch input into a plan and plays it back. Each button tap
 * goes through onClick, which acts as a small state machine driven by the isRecording and
 * isPlaying flags. It switches button visibility and icons, and drives the shared singletons
 * PlanState, TouchRecorder, PlanPlayer and CanvasOverlayManager. Recording puts a fresh
 * full-screen ClickPointLayout on the overlay container. Playing first converts the plan's stored
 * relative positions into screen-pixel PointEventInfo entries, then starts PlanPlayer; edit and
 * exit only send local broadcasts. onInterceptTouchEvent lets taps reach the buttons but claims
 * the gesture once a finger moves beyond touchSlop.
 */
package com.evtarix.emuclicklib.plan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.PointEventInfo;
import com.evtarix.emuclicklib.bean.RecorderInfo;
import com.evtarix.emuclicklib.cache.CacheManager2;
import com.evtarix.emuclicklib.cache.PreferenceCache;
import com.evtarix.emuclicklib.canvas.view.CanvasOverlayManager;
import com.evtarix.emuclicklib.canvas.view.ClickPointLayout;
import com.evtarix.emuclicklib.helper.PlanPlayer;
import com.evtarix.emuclicklib.helper.PowerSaveHandler;
import com.evtarix.emuclicklib.helper.ReceiverHolder;
import com.evtarix.emuclicklib.helper.TouchRecorder;
import com.evtarix.emuclicklib.util.Base64Decoder;
import com.evtarix.emuclicklib.util.DebugLog;
import com.evtarix.emuclicklib.util.LocalBroadcasts;
import com.evtarix.emuclicklib.util.ResourceIds;
import com.evtarix.emuclicklib.util.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Floating recorder menu.
 */
public final class RecordPanelView extends OverlayView implements View.OnClickListener {

    /**
     * Created in initViews on the main looper; onClick cancels its message 32 on every tap and
     * calls startPowerSaveTimer after each play start or resume.
     */
    public PowerSaveHandler handler;
    /**
     * Toggled by the record button: false means the next tap starts recording, true means it
     * stops.
     */
    public boolean isRecording = false;
    /**
     * Set true when a recording starts and cleared by refresh(); its value is sent as the
     * POINT_HAD_MODIFY_POINT extra when exit is tapped.
     */
    public boolean hasModifiedPoints;
    public ReceiverHolder receiverHolder;
    public TextView recordButton;
    public TextView playButton;
    public TextView editButton;
    public TextView exitButton;
    public View divider;
    /**
     * Toggled by the play button: false means the next tap plays or resumes, true means it pauses.
     */
    public boolean isPlaying = false;
    /**
     * When true, the next play tap rebuilds the point list and starts the plan fresh instead of
     * calling continueRun; that tap clears it again.
     */
    public boolean resumeRequested = false;
    /**
     * True until the first play tap, so the first play always takes the fresh-start branch.
     */
    public boolean firstRun = true;
    /**
     * Movement threshold in pixels for onInterceptTouchEvent; it stays 0 until setTouchSlop is
     * called, so any movement is intercepted.
     */
    public int touchSlop;

    public RecordPanelView(Activity activity) {
        super(activity);
        initViews(activity);
    }

    /**
     * Inflates the menu layout and wires all four buttons to this listener. It picks the starting
     * buttons from PlanState.ready: play, edit and exit when a plan is ready, otherwise record and
     * exit. It must run before any tap, because onClick compares the tapped view against these
     * fields.
     */
    public final void initViews(Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View contentView = layoutInflater.inflate(ResourceIds.LayoutRes.floatRecorderMenu, null);
        recordButton = (TextView) contentView.findViewById(ResourceIds.IdRes.startRecord);
        playButton = (TextView) contentView.findViewById(ResourceIds.IdRes.playRecord);
        editButton = (TextView) contentView.findViewById(ResourceIds.IdRes.editPlan);
        exitButton = (TextView) contentView.findViewById(ResourceIds.IdRes.exitPlan);
        divider = contentView.findViewById(ResourceIds.IdRes.viewLine);
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        if (PlanState.getInstance().ready) {
            recordButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
        } else {
            recordButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.VISIBLE);
        }
        addView(contentView);

        // Registers a ViewResetTask for this panel as the player's finish listener, replacing any
        // listener set earlier on the shared PlanPlayer.
        PlanPlayer.getInstance().finishListener = new ViewResetTask(this);
        handler = new PowerSaveHandler(Looper.getMainLooper(), this);
        receiverHolder = new ReceiverHolder(this);
    }

    /**
     * Dispatches on the tapped view by identity. The record and play buttons each toggle between
     * two states through their flag, and edit and exit only broadcast an intent for another
     * component to handle.
     */
    @Override
    public final void onClick(View view) {
        // Any tap cancels pending message 32 on the handler before the tap is handled.
        if (handler != null) {
            DebugLog.log(new String(Base64Decoder.decode("")));
            handler.removeMessages(32);
        }
        if (view == recordButton) {
            // Start recording: only the record button stays visible, now showing the stop icon and
            // text, so no other action can happen while recording.
            if (!isRecording) {
                isRecording = true;
                recordButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);

                final Drawable drawable = getResources().getDrawable(ResourceIds.DrawableRes.recorderMenuStop);
                // Compound drawables show nothing unless bounds are set, so the intrinsic minimum
                // size is applied first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                recordButton.setCompoundDrawables(null, drawable, null, null);
                recordButton.setText(getResources().getString(ResourceIds.StringRes.stopRecord));

                // The recorder singleton is created lazily if absent, then switched on with a
                // start timestamp and mode 1.
                TouchRecorder recorder = TouchRecorder.instance;
                if (recorder == null) {
                    recorder = new TouchRecorder();
                    TouchRecorder.instance = recorder;
                }
                recorder.recording = true;
                recorder.recordStartTime = System.currentTimeMillis();
                TouchRecorder.recordMode = 1;
                DebugLog.log("============   start rec  ============");

                // Replace the recording layer with a fresh one on top of the container
                CanvasOverlayManager overlayManager = CanvasOverlayManager.getInstance();
                SoftReference<ViewGroup> containerRef = overlayManager.decorViewRef;
                // The container is held through a SoftReference, so both the reference and its
                // referent are checked. The old ClickPointLayout is removed before a new one is
                // added, which keeps only one layout stacked on the container.
                if (containerRef != null && containerRef.get() != null) {
                    try {
                        ViewGroup container = overlayManager.decorViewRef.get();
                        ClickPointLayout oldLayout = overlayManager.overlayView;
                        if (oldLayout != null) {
                            container.removeView(oldLayout);
                        }
                        overlayManager.overlayView = new ClickPointLayout(overlayManager.activity);
                        overlayManager.overlayView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Any failure while swapping layouts is only printed; the recorder stays
                        // switched on either way.
                        overlayManager.overlayView.setDrawMode(3);
                        container.addView(overlayManager.overlayView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hasModifiedPoints = true;
            } else {
                isRecording = false;
                recordButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);

                PlanState planState = PlanState.getInstance();
                TouchRecorder recorder = TouchRecorder.instance;
                if (recorder == null) {
                    recorder = new TouchRecorder();
                    TouchRecorder.instance = recorder;
                }
                recorder.recording = false;

                CanvasOverlayManager overlayManager = CanvasOverlayManager.getInstance();
                SoftReference<ViewGroup> containerRef = overlayManager.decorViewRef;
                // Removes the recording layout, but only when the container is still reachable and
                // a layout exists.
                if (containerRef != null && containerRef.get() != null && overlayManager.overlayView != null) {
                    try {
                        overlayManager.decorViewRef.get().removeView(overlayManager.overlayView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only logs the size of the recorder list; every link in the plan chain is
                // null-checked first.
                Plan plan = planState.plan;
                if (plan != null && plan.getPlanDetail() != null
                        && planState.plan.getPlanDetail().getRecorderInfoList() != null) {
                    DebugLog.log("stop, plan, record [ "
                            + planState.plan.getPlanDetail().getRecorderInfoList().size() + "");
                }
                DebugLog.log("============   stop   ============");
            }
        } else if (view == playButton) {
            // Start or resume playback: the play button switches to the pause icon and text, and
            // edit is hidden while playing.
            if (!isPlaying) {
                recordButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);

                isPlaying = true;
                final Drawable drawable = getResources().getDrawable(ResourceIds.DrawableRes.clickerMenuPause);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                playButton.setCompoundDrawables(null, drawable, null, null);
                playButton.setText(getResources().getString(ResourceIds.StringRes.pausePlay));
                // Fresh start on the first play, on a requested resume, or when the player is not
                // stopped. Otherwise the player was paused by the branch below, which sets stopped
                // to true, and continueRun resumes it.
                if (firstRun || resumeRequested || !PlanPlayer.getInstance().stopped) {
                    firstRun = false;
                    resumeRequested = false;
                    DebugLog.log("========= rec,  start Run");
                    //第一次执行允许，显示一次toast
                    PreferenceCache cache = CacheManager2.getPreferenceCache();
                    String key = "KEY_SHOW_FIRST_PLAY_TOAST" + ClickToolAPI.getUserId();
                    // The toast shows only when the stored per-user flag is true (a missing key
                    // reads as false). The flag is then written false with a synchronous commit,
                    // so the toast appears at most once until the flag is set true again.
                    if (cache.context.getSharedPreferences(cache.prefsName, 0).getBoolean(key, false)) {
                        ToastUtils.show3(new String(Base64Decoder.decode("")));
                        PreferenceCache updateCache = CacheManager2.getPreferenceCache();
                        String updateKey = "KEY_SHOW_FIRST_PLAY_TOAST" + ClickToolAPI.getUserId();
                        updateCache.context.getSharedPreferences(updateCache.prefsName, 0).edit()
                                .putBoolean(updateKey, false).commit();
                    }

                    PlanState planState = PlanState.getInstance();
                    DebugLog.log("============  rec play   ============");
                    DebugLog.log("rec doPlay mPlan=" + planState.plan);
                    // Without a plan, nothing is cleared or started, but the
                    // ACTION_DO_PLAY_RECORDER broadcast below is still sent.
                    if (planState.plan != null) {
                        CanvasOverlayManager overlayManager = CanvasOverlayManager.getInstance();
                        SoftReference<ViewGroup> containerRef = overlayManager.decorViewRef;
                        // Removes the overlay manager's current view from the container before
                        // refreshCanvas runs.
                        if (containerRef != null && containerRef.get() != null && overlayManager.currentView != null) {
                            try {
                                overlayManager.decorViewRef.get().removeView(overlayManager.currentView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        CanvasOverlayManager.getInstance().refreshCanvas();

                        // Convert the recorded relative positions to screen coordinates
                        Plan plan = planState.plan;
                        if (plan != null && plan.getPlanDetail() != null
                                && planState.plan.getPlanDetail().getRecorderInfoList() != null) {
                            // The point list is created if null and cleared before filling.
                            // Without the clear, repeated fresh starts would append duplicate
                            // points.
                            if (planState.plan.getPlanDetail().getPointEventInfoList() == null) {
                                planState.plan.getPlanDetail().setPointEventInfoList(new ArrayList<>());
                            }
                            planState.plan.getPlanDetail().getPointEventInfoList().clear();
                            List<RecorderInfo> recorderInfoList = planState.plan.getPlanDetail().getRecorderInfoList();
                            for (int i = 0; i < recorderInfoList.size(); i++) {
                                RecorderInfo recorderInfo = recorderInfoList.get(i);
                                // Stored coordinates are fractions of the screen size. For
                                // example, scaleX 0.25 with screenSize[0] = 1080 gives x = 270 px,
                                // and scaleY 0.5 with screenSize[1] = 1920 gives y = 960 px. The
                                // time gap and event type are copied unchanged.
                                float x = recorderInfo.getScaleX() * planState.screenSize[0];
                                float y = recorderInfo.getScaleY() * planState.screenSize[1];
                                PointEventInfo pointEventInfo = new PointEventInfo();
                                pointEventInfo.setPosition(x, y);
                                pointEventInfo.setNextTimeGap(recorderInfo.getNextTimeGap());
                                pointEventInfo.setEventType(recorderInfo.getEventType());
                                planState.plan.getPlanDetail().getPointEventInfoList().add(pointEventInfo);
                            }
                        }
                        PlanPlayer.getInstance().startPlan();
                    }
                    LocalBroadcasts.sendBroadcast2(new Intent("ACTION_DO_PLAY_RECORDER"));
                } else {
                    DebugLog.log("========= rec,  continuteRun");
                    PlanPlayer.getInstance().continueRun();
                }
                if (handler != null) {
                    handler.startPowerSaveTimer();
                }
            } else {
                // Pause: edit becomes available again and the play button switches back to the
                // start icon and text.
                recordButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);

                isPlaying = false;
                final Drawable drawable = getResources().getDrawable(ResourceIds.DrawableRes.clickerMenuStart);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                playButton.setCompoundDrawables(null, drawable, null, null);
                playButton.setText(getResources().getString(ResourceIds.StringRes.startPlay));

                PlanPlayer player = PlanPlayer.getInstance();
                Handler playerHandler = player.handler;
                if (playerHandler != null) {
                    // Dropping every queued callback and message on the player's handler halts
                    // pending steps. The player is then marked stopped and not running, so the
                    // next play tap takes the continueRun branch.
                    playerHandler.removeCallbacksAndMessages(null);
                }
                player.stopped = true;
                player.running = false;
            }
        } else if (view == editButton) {
            LocalBroadcasts.sendBroadcast2(new Intent("ACTION_OPEN_DIALOG_EDIT_PLAN"));
        } else if (view == exitButton) {
            // The exit dialog receives hasModifiedPoints, so it can tell whether a recording was
            // made since the last refresh().
            final Intent intent = new Intent("ACTION_OPEN_DIALOG_EXIT_PLAN");
            intent.putExtra("POINT_HAD_MODIFY_POINT", hasModifiedPoints);
            LocalBroadcasts.sendBroadcast2(intent);
        }
    }

    @Override
    public final void refresh() {
        hasModifiedPoints = false;
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, truncated to whole pixels; the move check
     * measures distance from them.
     */
    public int downX;
    public int downY;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                boolean xMoved = Math.abs(event.getRawX() - downX) > touchSlop;
                boolean yMoved = Math.abs(event.getRawY() - downY) > touchSlop;
                return xMoved || yMoved;
            }
            case MotionEvent.ACTION_UP: {
                return false;
            }
            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * Sets the drag threshold used by onInterceptTouchEvent; a value of 0 makes any movement count
     * as a drag.
     */
    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }
}
