/*
 * Drives the click tool through ClickToolAPI on a single-view Robolectric activity whose touch
 * listener records every event reaching the content. The tool keeps its state in static
 * singletons, so restartTool() clears them and inits again, as a new process would; saved config
 * and plans must survive that. One test records two taps, saves, exits, restarts, reloads the
 * plan, and plays it back onto the recorded coordinates before deleting it. The other starts a
 * clicker plan from two points, checks where their spots are placed, deletes one, and exits.
 */
package com.evtarix.emuclicklib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtarix.emuclicklib.base.ToolGlobalConfig;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.PlanDetail;
import com.evtarix.emuclicklib.bean.Point;
import com.evtarix.emuclicklib.cache.CacheExecutor;
import com.evtarix.emuclicklib.cache.CacheManager;
import com.evtarix.emuclicklib.cache.CacheManager2;
import com.evtarix.emuclicklib.canvas.view.CanvasOverlayManager;
import com.evtarix.emuclicklib.canvas.view.PointOverlayManager;
import com.evtarix.emuclicklib.canvas.view.TouchSpotView;
import com.evtarix.emuclicklib.helper.PlanPlayer;
import com.evtarix.emuclicklib.helper.TouchRecorder;
import com.evtarix.emuclicklib.plan.FloatingController;
import com.evtarix.emuclicklib.plan.PlanEditor;
import com.evtarix.emuclicklib.plan.PlanManager;
import com.evtarix.emuclicklib.plan.PlanState;
import com.evtarix.emuclicklib.plan.RecordPanelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/** The click tool through ClickToolAPI on a Robolectric activity. */
@RunWith(RobolectricTestRunner.class)
public class ClickToolAPITest {
    private Activity activity;
    /**
     * Each recorded touch is {action, rawX, rawY}, in arrival order.
     */
    private final List<float[]> touches = new ArrayList<>();

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        View target = new View(activity);
        // The lambda returns List.add's true, so the view consumes each event and gets the whole
        // down/up sequence.
        target.setOnTouchListener((v, e) -> touches.add(new float[]{e.getAction(), e.getRawX(), e.getRawY()}));
        activity.setContentView(target, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        restartTool();
    }

    /** The tool's state lives in statics: drop it, as a new process would, and init again. */
    private void restartTool() throws Exception {
        // The private static config is cleared by reflection, since the test cannot reach it
        // otherwise. Only in-memory references are dropped: the config read back below shows saved
        // data survives. Caches are cleared before init, plan singletons after it.
        Field config = ClickToolAPI.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
        CacheManager.instance = null;
        CacheManager2.preferenceCache = null;
        ClickToolAPI.init(activity, "u1");
        PlanManager.instance = null;
        PlanManager.plans = new ArrayList<>();
        PlanEditor.instance = null;
        PlanState.instance = null;
        PlanPlayer.instance = null;
        TouchRecorder.instance = null;
        CanvasOverlayManager.instance = null;
        PointOverlayManager.instance = null;
        FloatingController.isShowing = false;
    }

    @Test
    public void recordedPlanAndConfigAreSavedReloadedPlayedAndDeleted() throws Exception {
        List<Boolean> modified = new ArrayList<>();
        // Collects the modified flag of each exit-plan broadcast, in order.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                modified.add(i.getBooleanExtra("POINT_HAD_MODIFY_POINT", false));
            }
        }, new IntentFilter("ACTION_OPEN_DIALOG_EXIT_PLAN"));
        View decor = activity.getWindow().getDecorView();

        // The record button toggles recording; two taps of down + up make the 4 recorded entries
        // checked below.
        ClickToolAPI.startRecorderPlan(null);
        RecordPanelView panel = PlanState.getInstance().floatingController.view;
        panel.recordButton.performClick();
        tap(decor, 60, 200);
        tap(decor, 250, 400);
        panel.recordButton.performClick();
        Plan recorded = ClickToolAPI.getCurrentRunningPlan();
        assertEquals(4, recorded.getPlanDetail().getRecorderInfoList().size());

        // Exit before saving reports a modification (true); after savePlan the second exit reports
        // none (false).
        panel.exitButton.performClick();
        ClickToolAPI.savePlan(recorded);
        shadowOf(Looper.getMainLooper()).idle();
        panel.exitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), modified);
        ClickToolAPI.exitPlan();
        // Queues a no-op task on CacheExecutor.executor behind the writes already submitted and
        // blocks on get() until it has run, before the restart drops the caches.
        FutureTask<Void> saved = new FutureTask<>(() -> null);
        CacheExecutor.executor.execute(saved);
        saved.get();
        ToolGlobalConfig settings = new ToolGlobalConfig();
        settings.setOpenPowerSavingModeTimeS(60);
        ClickToolAPI.saveConfig(settings);

        restartTool();
        assertEquals(60, ClickToolAPI.getConfig().getOpenPowerSavingModeTimeS());
        ClickToolAPI.initPlan(null);
        // initPlan loads plans off the test thread; polls up to 100 times, 20 ms apart.
        for (int i = 0; i < 100 && ClickToolAPI.getPlans().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, ClickToolAPI.getPlans().size());
        Plan loaded = ClickToolAPI.getPlans().get(0);
        assertEquals(recorded.getPlanId(), loaded.getPlanId());
        assertEquals(4, ClickToolAPI.getPlanInCache(loaded.getPlanId()).getPlanDetail().getRecorderInfoList().size());

        touches.clear();
        ClickToolAPI.startPlan(loaded);
        RecordPanelView player = PlanState.getInstance().floatingController.view;
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        player.playButton.performClick();
        // 500 ms of looper time first, then small real-time steps while playback catches up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // a loaded machine may be later with the plan's start: wait for it in small steps
        for (int i = 0; i < 100 && touches.size() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(4, touches.size());
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; coordinates must land within half a pixel of
        // where they were recorded.
        float[][] expected = {{0, 60, 200}, {1, 60, 200}, {0, 250, 400}, {1, 250, 400}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], touches.get(i)[0], 0f);
            assertEquals(expected[i][1], touches.get(i)[1], 0.5f);
            assertEquals(expected[i][2], touches.get(i)[2], 0.5f);
        }

        ClickToolAPI.exitPlan();
        assertFalse(FloatingController.isShowing);
        ClickToolAPI.deletePlan(loaded);
        assertTrue(ClickToolAPI.getPlans().isEmpty());
        assertNull(ClickToolAPI.getPlanInCache(loaded.getPlanId()));
    }

    @Test
    public void clickerPlanShowsItsPointsAndDeletesOne() {
        // Two points: ids 1 and 2 at scaleX 0.25 and 0.5, both at scaleY 0.5.
        Plan plan = new Plan();
        plan.setPlanType(Plan.PLAN_TYPE_CLICKER);
        plan.setPlanId("c1");
        PlanDetail detail = new PlanDetail();
        List<Point> points = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Point p = new Point();
            p.setId(i);
            p.setScaleX(0.25f * i);
            p.setScaleY(0.5f);
            points.add(p);
        }
        detail.setPointList(points);
        plan.setPlanDetail(detail);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        ClickToolAPI.startPlan(plan);
        List<TouchSpotView> spots = spots(decor);
        assertEquals(2, spots.size());
        // A spot is centred on its scaled position, so translation = scale × pixel size − half the
        // point size; e.g. with 480 and a 40 px point, 0.5 × 480 − 20 = 220.
        float half = PointOverlayManager.currentPointSize / 2f;
        assertEquals(0.5f * PointOverlayManager.pixelSizes[0] - half, spots.get(1).getTranslationX(), 0.5f);
        assertEquals(0.5f * PointOverlayManager.pixelSizes[1] - half, spots.get(1).getTranslationY(), 0.5f);

        // Removes index 0 from the plan's own list object; the remaining point keeps scaleX 0.5
        // but is renumbered from id 2 to id 1.
        ClickToolAPI.deletePoint(0);
        assertEquals(1, points.size());
        assertEquals(1, points.get(0).getId());
        assertEquals(0.5f, points.get(0).getScaleX(), 0f);
        assertEquals(1, spots(decor).size());

        ClickToolAPI.exitPlan();
        assertEquals(0, spots(decor).size());
        assertNull(ClickToolAPI.getCurrentRunningPlan());
    }

    /**
     * Down and up share one timestamp and position, and each event is recycled once dispatched.
     */
    private static void tap(View decor, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            decor.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Only direct children of the decor view are counted, where the overlay's spots are expected.
     */
    private static List<TouchSpotView> spots(ViewGroup decor) {
        List<TouchSpotView> list = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TouchSpotView) {
                list.add((TouchSpotView) decor.getChildAt(i));
            }
        }
        return list;
    }
}
