/*
 * Logs a player in through HostSession and finds the float bar on the game's window by scanning
 * the views Robolectric's window manager shadow holds. It taps the bar with synthetic touch events
 * and checks that the red label hides. It then switches account through the UI by its visible
 * labels, logs in again with the password, picks a sub-account and expects a new bar whose label
 * is the unread count "1". Every UI step is followed by settle rounds so queued work runs before
 * the next check.
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;
import com.brivivia.sdk.ui.widget.FloatBarLabelView;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The float bar's red label after login through the example host, against the stand-in: the VIP
 * tag first (802 carries the VIP service), gone once the player taps the bar, then the server's
 * unread-message count when the bar next loads its red points.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBarLabelTest {
    /**
     * Started inside the test and stopped in tearDown; the null check covers a failure inside
     * HostSession.start.
     */
    private HostSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void vipTagThenTapThenUnreadCount() throws Exception {
        session = HostSession.start();
        session.registerAndLogin("float01", "pass1234");
        session.settle();

        // The bar only counts once its label shows, so this waits for the login work that sets it.
        FloatBarLabelView bar = awaitLabel();
        assertEquals("VIP特权", bar.redLabelView.getText().toString());

        // the first tap shows the server tips; the next opens the personal center
        tap(bar);
        tap(bar);
        // After the two taps the label is hidden, and the personal center singleton exists.
        assertFalse(bar.isRedLabelShown());
        assertNotNull(PersonalCenterDialog.getInstance());

        // change account, and the same player logs in again with the password
        session.click("设置");
        session.click(session.foreground(), "切换账号");
        // Switching account must reach the host as a logout before login is asked for again.
        assertTrue(session.events.contains("logout"));
        session.plugin.login(session.game);
        session.awaitPage(LoginActivity.class);
        session.click("账号登录");
        session.type("密码", "pass1234");
        session.click("登录");
        session.click("同意并继续");
        // Waits at most 100 rounds of settle(3) for the sub-account page. If it never comes, the
        // click below fails on a missing text.
        for (int i = 0; i < 100 && !(session.foreground() instanceof ChooseSubAccountActivity); i++) {
            session.settle(3);
        }
        session.click("小号1");
        FloatBarLabelView next = awaitLabel();
        // A reference comparison: the bar shown after the new login is a fresh view, not the old
        // one reused.
        assertTrue(next != bar);
        assertEquals("1", next.redLabelView.getText().toString());
    }

    /** The float bar on the game's window once its label shows. */
    private FloatBarLabelView awaitLabel() {
        // The game activity's window manager; its shadow lists every view added to it, float
        // windows included.
        WindowManager windowManager = (WindowManager) session.game.getSystemService(Context.WINDOW_SERVICE);
        // Up to 100 scans with settle(3) between them, then the test fails with a message instead
        // of hanging.
        for (int i = 0; i < 100; i++) {
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
                if (view instanceof FloatBarLabelView && ((FloatBarLabelView) view).isRedLabelShown()) {
                    return (FloatBarLabelView) view;
                }
            }
            session.settle(3);
        }
        throw new AssertionError("no float bar label on the game's window");
    }

    private void tap(FloatBarLabelView bar) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point (10, 300), 50 ms apart, dispatched straight to the bar
        // view, so it sees a short press with no movement.
        bar.getFloatBar().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        bar.getFloatBar().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 300, 0));
        // Settling after each tap lets the tap's handling finish before the next tap or check.
        session.settle();
    }
}
