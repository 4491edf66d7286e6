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

import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.Point;
import com.evtarix.emuclicklib.cache.CacheExecutor;
import com.evtarix.emuclicklib.cache.CacheManager;
import com.evtarix.emuclicklib.cache.CacheManager2;
import com.evtarix.emuclicklib.canvas.view.CanvasOverlayManager;
import com.evtarix.emuclicklib.canvas.view.PointOverlayManager;
import com.evtarix.emuclicklib.canvas.view.TouchSpotView;
import com.evtarix.emuclicklib.helper.PlanPlayer;
import com.evtarix.emuclicklib.plan.ClickerFloatingController;
import com.evtarix.emuclicklib.plan.ClickerMenuView;
import com.evtarix.emuclicklib.plan.PlanEditor;
import com.evtarix.emuclicklib.plan.PlanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/** A clicker plan through ClickToolAPI and its float menu on a game activity. */
@RunWith(RobolectricTestRunner.class)
public class ClickerPlanTest {
    private Activity activity;
    private final List<float[]> touches = new ArrayList<>();
    private final List<String> broadcasts = new ArrayList<>();

    /** The tool's state lives in statics: drop it, as a new process would, and init again. */
    private void restartTool() throws Exception {
        Field config = ClickToolAPI.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
        CacheManager.instance = null;
        CacheManager2.preferenceCache = null;
        ClickToolAPI.init(activity, "u1");
        PlanManager.instance = null;
        PlanManager.plans = new ArrayList<>();
        PlanEditor.instance = null;
        PlanPlayer.instance = null;
        CanvasOverlayManager.instance = null;
        PointOverlayManager.instance = null;
        ClickerFloatingController.isShowing = false;
        ClickerFloatingController.current = null;
    }

    @Test
    public void clickerMenuPlaysBothSpotsPausesSavesExitsAndReplaysAfterRestart() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        View game = new View(activity);
        game.setOnTouchListener((v, e) -> touches.add(new float[]{e.getAction(), e.getRawX(), e.getRawY()}));
        activity.setContentView(game, new ViewGroup.LayoutParams(-1, -1));
        idle(0);
        restartTool();
        // The host's side of the broadcasts, as the SDK's ClickToolHelper does when the player
        // picks "保存并退出" in its exit dialog.
        IntentFilter filter = new IntentFilter("ACTION_DO_PLAY_CLICKER");
        filter.addAction("ACTION_OPEN_DIALOG_EXIT_PLAN");
        filter.addAction("ACTION_OPEN_DIALOG_EDIT_POINT");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                broadcasts.add(i.getAction() + " " + i.getBooleanExtra("POINT_HAD_MODIFY_POINT", false));
                if ("ACTION_OPEN_DIALOG_EXIT_PLAN".equals(i.getAction())) {
                    ClickToolAPI.savePlan(ClickToolAPI.getCurrentRunningPlan());
                    ClickToolAPI.exitPlan();
                }
            }
        }, filter);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        ClickToolAPI.startClickerPlan(null);
        idle(1000);
        ClickerMenuView menu = ClickerFloatingController.current.floatView;
        assertTrue(menu.isAttachedToWindow());
        assertEquals(View.VISIBLE, menu.addPointButton.getVisibility());
        assertEquals(1, spots(decor).size());

        menu.addPointButton.performClick();
        menu.addPointButton.performClick();
        idle(1000);
        assertEquals(3, spots(decor).size());
        menu.delPointButton.performClick();
        idle(100);
        assertEquals(2, spots(decor).size());
        assertEquals(2, ClickToolAPI.getCurrentRunningPlan().getPlanDetail().getPointList().size());
        // The new spot comes where the first one is: drag it away.
        float[] first = spotCentre(0);
        long t = SystemClock.uptimeMillis();
        touch(decor, t, MotionEvent.ACTION_DOWN, first[0], first[1]);
        touch(decor, t, MotionEvent.ACTION_MOVE, first[0] - 100, first[1] + 200);
        touch(decor, t, MotionEvent.ACTION_UP, first[0] - 100, first[1] + 200);
        idle(500);
        float[] second = spotCentre(1);
        assertEquals(first[0] - 100, second[0], 1f);
        assertEquals(first[1] + 200, second[1], 1f);
        assertTrue(touches.isEmpty());
        // a brief tap on a spot is no long press; holding it opens the spot's edit window
        t = SystemClock.uptimeMillis();
        touch(decor, t, MotionEvent.ACTION_DOWN, first[0], first[1]);
        touch(decor, t, MotionEvent.ACTION_UP, first[0], first[1]);
        idle(500);
        assertFalse(broadcasts.toString(), broadcasts.contains("ACTION_OPEN_DIALOG_EDIT_POINT false"));
        touch(decor, t, MotionEvent.ACTION_DOWN, first[0], first[1]);
        idle(500);
        touch(decor, t, MotionEvent.ACTION_UP, first[0], first[1]);
        assertTrue(broadcasts.toString(), broadcasts.contains("ACTION_OPEN_DIALOG_EDIT_POINT false"));

        menu.playButton.performClick();
        // A cycle: press and release each spot (80 ms press, 1 s between clicks), then 1 s to
        // the next cycle, which starts at 3160 ms.
        idle(3500);
        assertTaps(6, first, second, first);
        assertTrue(broadcasts.contains("ACTION_DO_PLAY_CLICKER false"));
        assertEquals(View.GONE, menu.addPointButton.getVisibility());

        menu.playButton.performClick();
        touches.clear();
        idle(5000);
        assertTrue(touches.isEmpty());

        menu.exitButton.performClick();
        idle(100);
        assertTrue(broadcasts.contains("ACTION_OPEN_DIALOG_EXIT_PLAN true"));
        assertFalse(ClickerFloatingController.isShowing);
        assertFalse(menu.isAttachedToWindow());
        assertEquals(0, spots(decor).size());
        assertNull(ClickToolAPI.getCurrentRunningPlan());
        FutureTask<Void> saved = new FutureTask<>(() -> null);
        CacheExecutor.executor.execute(saved);
        saved.get();

        restartTool();
        ClickToolAPI.initPlan(null);
        for (int i = 0; i < 100 && ClickToolAPI.getPlans().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, ClickToolAPI.getPlans().size());
        touches.clear();
        ClickToolAPI.startPlan(ClickToolAPI.getPlans().get(0));
        idle(100);
        assertEquals(2, spots(decor).size());
        ClickerFloatingController.current.floatView.playButton.performClick();
        idle(1500);
        assertTaps(4, first, second);
        ClickToolAPI.exitPlan();
        idle(100);
        assertEquals(0, spots(decor).size());
    }

    /** Where the plan's point i is on the screen, as the player computes it. */
    private static float[] spotCentre(int i) {
        Point p = PointOverlayManager.currentPlan.getPlanDetail().getPointList().get(i);
        return new float[]{p.getScaleX() * PointOverlayManager.pixelSizes[0], p.getScaleY() * PointOverlayManager.pixelSizes[1]};
    }

    /** The game got count taps (down, up) at the given spots in turn. */
    private void assertTaps(int count, float[]... at) {
        assertEquals(count, touches.size());
        for (int i = 0; i < count; i++) {
            float[] spot = at[i / 2];
            assertEquals(i % 2, touches.get(i)[0], 0f);
            assertEquals(spot[0], touches.get(i)[1], 0.5f);
            assertEquals(spot[1], touches.get(i)[2], 0.5f);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View decor, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        decor.dispatchTouchEvent(e);
        e.recycle();
    }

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
