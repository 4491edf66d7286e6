/*
 * Gives cashier tests a logged-in session plus a view of what the player sees. pages() reads
 * ActivityHolder's stack bottom to top, and top() is the highest page not finishing. window() is
 * the newest live dialog or else that page, and texts and tap work on it. After every action
 * returnResults hands each newly finished page's result to the nearest live page below it. The
 * answered set makes each page hand down at most once; the constructor seeds it with the pages
 * already present after login.
 */
package com.brivivia.sdk.common.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.testing.HostSession;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Test helper for the cashier's tests: a logged-in player of the example host (with the host's
 * role), and the device's part that HostSession leaves out: a finished page's result goes back to
 * the page under it, and the window the player sees is the page (or dialog) on top of the SDK's
 * page stack.
 */
final class CashierPages {
    /**
     * Exposed so tests can buy, reach the server's orders and routes, read host events and stop
     * the session.
     */
    final HostSession session;
    /**
     * Pages whose results were already handed down, or that existed before any purchase;
     * returnResults skips them.
     */
    private final Set<Activity> answered = new HashSet<>();

    CashierPages() throws Exception {
        session = HostSession.start();
        // as on a device with no pay app installed: a link no app opens is refused
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // nanoTime modulo 100000 gives a suffix from 0 to 99999, so successive sessions usually
        // register different names.
        session.registerAndLogin("buyer" + System.nanoTime() % 100000, "pass1234");
        // The role set here is what orders carry as "role", such as r100.
        session.plugin.setGameRoleInfo(new RoleInfoBean("7", "S7", "r100", "hero", "1"), false);
        // Pages present before any purchase must never send their results down, so they count as
        // answered from the start.
        answered.addAll(pages());
    }

    int count(String prefix) {
        int n = 0;
        for (String event : session.events) {
            // Prefix matching lets "pay failed" count "pay failed 支付取消或失败" as well.
            n += event.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** The player leaves an unpaid channel page: back twice. */
    void leave(Activity page) {
        // Side-title pages take back through onBackClicked; any other page is left through the
        // latest dialog's back keys. Two presses are sent either way.
        if (page instanceof BaseSideTitleActivity) {
            ((BaseSideTitleActivity<?>) page).onBackClicked();
            ((BaseSideTitleActivity<?>) page).onBackClicked();
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        // Settling lets the page finish before its result is handed down.
        session.settle();
        returnResults();
    }

    /** The window the player sees: the latest dialog still showing, else the page on top. */
    View window() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, so the dialog on top wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            Context owner = dialog.getContext();
            // A dialog's context may be a wrapper around its page, so wrappers are peeled off
            // until an Activity or a non-wrapper remains.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // a finished page's dialog goes with it (the device destroys the page)
            if (dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing())) {
                return dialog.getWindow().getDecorView();
            }
        }
        // With no live dialog, the window is the top page's decor view.
        return top().getWindow().getDecorView();
    }

    List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(window(), out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so hidden texts never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-blank trimmed text is kept, in depth-first order from the window root.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        // The instanceof test sits in the loop condition, so plain views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the view showing the text (or its clickable parent) in the player's window. */
    void tap(String text) {
        View view = HostSession.findByText(window(), text);
        assertNotNull("no '" + text + "' on " + texts(), view);
        // Climbs until a view with a click listener or the root; if none has one, the root itself
        // gets the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        session.settle();
        // Every tap ends with settling and result delivery, so the next texts() call sees the
        // resulting page.
        returnResults();
    }

    /** The stand-in marks the order paid; the pay page hands the result back to the page under it. */
    void paid(JsonObject order) {
        session.server.markPaid(order.get("orderid").getAsString());
        // More settle rounds than a tap uses, so the pay page can notice the paid order.
        session.settle(200);
        returnResults();
    }

    JsonObject lastOrder() {
        List<JsonObject> orders = session.server.orders();
        // The newest recorded order; calling this before any order exists throws.
        return orders.get(orders.size() - 1);
    }

    List<Activity> pages() {
        List<Activity> list = new ArrayList<>();
        // Counts n up until getActivityOfAfter returns null, inserting each page at the front. The
        // page at n = 0 ends last, which is the end top() treats as the top.
        for (int n = 0; ActivityHolder.getInstance().getActivityOfAfter(n) != null; n++) {
            list.add(0, ActivityHolder.getInstance().getActivityOfAfter(n));
        }
        return list;
    }

    Activity top() {
        List<Activity> list = pages();
        // Searches from the top and skips finishing pages; with none left it falls back to the
        // game activity.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) {
                return list.get(i);
            }
        }
        return session.game;
    }

    /** Hands each finished page's result to the page under it, as the device does. */
    void returnResults() {
        // Repeats until a full pass delivers nothing, since a delivered result and its settling
        // can finish further pages.
        for (boolean again = true; again; ) {
            again = false;
            List<Activity> list = pages();
            // Stops the pass after one delivery so the stack is re-read before the next.
            for (int i = list.size() - 1; i >= 0 && !again; i--) {
                Activity done = list.get(i);
                // add() both checks and records, so a finished page is handled only on the first
                // pass that sees it.
                if (!done.isFinishing() || !answered.add(done)) {
                    continue;
                }
                // The result goes to the nearest page below that is not finishing; finished pages
                // in between are passed over, and with none the result is dropped.
                for (int j = i - 1; j >= 0; j--) {
                    if (!list.get(j).isFinishing()) {
                        // Sends the finished page's own intent with its result code and result
                        // intent, matching what onActivityResult receives.
                        shadowOf(list.get(j)).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                                shadowOf(done).getResultIntent());
                        break;
                    }
                }
                // Settling lets the receiving page act on the result before the stack is read
                // again.
                session.settle();
                again = true;
            }
        }
    }
}
