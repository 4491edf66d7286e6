/*
 * Runs the SDK the way a host game would, against a local PlatformServer, with Robolectric
 * activities and the main looper driven by hand. The constructor points the SDK at the server
 * through saved settings, grants permissions, builds the game activity and plugin, and wires host
 * callbacks into the events list. From then on, every wait goes through settle(), which advances
 * the looper, sleeps so background work can progress, and opens any activity the SDK starts,
 * tracking it as the foreground. click(), type() and the text queries search the visible view tree
 * of the latest showing dialog, or else of the foreground page. Helpers such as registerAndLogin
 * and buy chain these to walk the player flows.
 */
package com.brivivia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.server.PlatformServer;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.plugin.BTGoSdkPlugin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the game as the example host runs it, against the platform server stand-in on
 * 127.0.0.1. It creates the plugin, consents to privacy, logs a player in through the login page
 * and the sub-account choice, opens every activity the SDK starts (as the device would) and
 * records the host's callbacks in {@link #events}.
 */
public class HostSession {
    /**
     * The key is given both to PlatformServer.start and to plugin.configure, so the server and the
     * SDK share it.
     */
    public static final long APP_ID = 10086L;
    public static final String APP_KEY = "example-app-key";

    public final PlatformServer server;
    public final Activity game;
    public final BTGoSdkPlugin plugin;
    /**
     * These lists are written from callbacks and page opens while the polling loops iterate them;
     * copy-on-write iteration reads a snapshot, so adding mid-loop cannot throw
     * ConcurrentModificationException.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final List<String> crashes = new CopyOnWriteArrayList<>();
    /** The pages opened, in order. */
    public final List<Activity> opened = new CopyOnWriteArrayList<>();
    /**
     * The page opened last; it may since have finished, so readers go through foreground().
     */
    private Activity foreground;

    private HostSession(PlatformServer server, int orientation) {
        this.server = server;
        Application app = RuntimeEnvironment.getApplication();
        // the setting that points the SDK's dev environment at the stand-in
        app.getSharedPreferences("btgo_setting", 0).edit()
                .putInt("SERVER_HOST_TYPE", 2)
                .putString("DEV_API_HOST", server.getHostAndPort())
                .putString("DEV_UNION_HOST", server.getHostAndPort())
                .commit();
        // Granted up front so the SDK's flows do not stop at permission requests.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        foreground = game;
        // The plugin is built on the application, not the game activity, and only gets the
        // activity through onCreate.
        plugin = new BTGoSdkPlugin(app);
        plugin.configure(APP_ID, APP_KEY, orientation);
        // Each callback adds a fixed-prefix string such as "login <id>", which awaitEvent matches
        // by prefix.
        plugin.setHostCallback(new AbsSdkPlugin.HostCallback() {
            @Override
            public void onLoginSuccess(UserInfo user) {
                events.add("login " + user.getUserId());
            }

            @Override
            public void onPaySuccess() {
                events.add("pay success");
            }

            @Override
            public void onPayFailed(String msg) {
                events.add("pay failed " + msg);
            }

            @Override
            public void onPayCancel() {
                events.add("pay cancelled");
            }
        });
        plugin.setStateChangeCallback(new AbsSdkPlugin.StateChangeCallback() {
            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onSwitchAccount(String oldUserId, String newUserId) {
                events.add("switch " + oldUserId + " -> " + newUserId);
            }
        });
        // onCreate before onUSDKInit; tests that recreate the activity repeat this order.
        plugin.onCreate(game);
        plugin.onUSDKInit();
    }

    /** Starts the stand-in and the host (0 portrait, 1 landscape), which has inited the SDK; no consent yet. */
    public static HostSession create(int orientation) throws Exception {
        // The first argument to PlatformServer.start is passed through unchanged; the server's key
        // matches APP_KEY.
        return new HostSession(PlatformServer.start(0, APP_KEY), orientation);
    }

    /** Starts the stand-in and the host, and consents to privacy as the player does. */
    public static HostSession start() throws Exception {
        HostSession session = create(0);
        // The dialog appears only after settle() runs the looper; click() returns false when no
        // consent button shows, and that result is ignored, so start() then returns without
        // consent and without an error.
        session.plugin.showPrivacyDialog(session.game, () -> session.events.add("privacy agreed"));
        session.settle();
        session.click("同意");
        return session;
    }

    /**
     * Registers a new player on the login page (as its register button does), then goes through
     * the sub-account choice until the host hears "login". Returns the host's user id.
     */
    public String registerAndLogin(String name, String password) throws Exception {
        // Each round settles briefly, then tries the consent button, since the config's privacy
        // dialog shows at an unknown moment; click() is harmless when the button is absent. The
        // loop ends once the foreground is a LoginActivity, or after 200 rounds.
        plugin.login(game);
        LoginActivity page = null;
        for (int i = 0; i < 200 && page == null; i++) {
            settle(5);
            click("同意"); // the config's privacy version, asked once more
            page = foreground instanceof LoginActivity ? (LoginActivity) foreground : null;
        }
        if (page == null) {
            throw new AssertionError("login page not open: " + foreground);
        }
        // Calls the page's presenter directly instead of filling in and clicking the form.
        page.mPresenter.login(name, password, "张三", "11010119900307123X");
        // Waits for the sub-account page by simple class name; if it never shows, the clicks below
        // return false and awaitEvent fails with the screen's texts.
        for (int i = 0; i < 100 && !foreground().getClass().getSimpleName().equals("ChooseSubAccountActivity"); i++) {
            settle(3);
        }
        // a new player adds a sub-account, then enters the game with it
        click("+ 添加小号");
        type("请输入小号名称", "hero");
        click("确定");
        click("小号1");
        // The event is "login <id>", so dropping the prefix gives the id, e.g. "login 42" -> "42".
        return awaitEvent("login ").substring("login ".length());
    }

    /** The host's pay call, as the example host's "buy" makes it. */
    public void buy(String orderId, int priceFen) {
        // The price is given in fen, matching MoneyUnit.Fen.
        plugin.pay(game, new PayInfoBean(orderId, priceFen, PayInfoBean.MoneyUnit.Fen, "ext"));
        settle();
    }

    /** Waits (settling) until the host hears an event that starts with the prefix, and returns it. */
    public String awaitEvent(String prefix) throws Exception {
        // Up to 300 rounds of settle(3). The first match in recording order is returned, so an
        // older event with the same prefix wins over a newer one.
        for (int i = 0; i < 300; i++) {
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            settle(3);
        }
        throw new AssertionError("no host event '" + prefix + "' in " + events + "; screen " + screenTexts());
    }

    /**
     * 60 rounds: up to about 1.2 s of looper time and as much real sleep, less when pages open.
     */
    public void settle() {
        settle(60);
    }

    /** Runs the main looper while background work finishes, and opens the activities the SDK starts. */
    public void settle(int rounds) {
        // Each round advances the looper 20 ms, then looks for a started intent: on the
        // application first, then the foreground page, then the game. An opened page skips the
        // sleep so chained starts open quickly; otherwise a 20 ms real sleep lets background
        // threads progress.
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(foreground).getNextStartedActivity();
            }
            // When the game is the foreground, it was already asked above.
            if (next == null && foreground != game) {
                next = shadowOf(game).getNextStartedActivity();
            }
            // An intent without a component has still been taken off the queue, so it is dropped
            // and never opened.
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Opens the activity an intent names, on top of the others, as the device would. A page that
     * crashes while opening is recorded in {@link #crashes} and left closed.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        // setup() runs create, start and resume. foreground is assigned before the looper is
        // idled, so pages this one starts are looked for on it. If building throws, foreground
        // keeps the previous page and null is returned.
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            foreground = Robolectric.buildActivity(type, intent).setup().get();
            opened.add(foreground);
            shadowOf(Looper.getMainLooper()).idle();
            return (T) foreground;
        } catch (ClassNotFoundException | RuntimeException e) {
            crashes.add(intent.getComponent().getShortClassName() + ": " + e);
            return null;
        }
    }

    /** Waits (settling) for a page of this type to open, and returns the latest one still open. */
    public <T extends Activity> T awaitPage(Class<T> type) {
        // Searches newest to oldest, skipping pages that are finishing, for up to 100 rounds of
        // settle(5).
        for (int i = 0; i < 100; i++) {
            for (int j = opened.size() - 1; j >= 0; j--) {
                if (type.isInstance(opened.get(j)) && !opened.get(j).isFinishing()) {
                    return type.cast(opened.get(j));
                }
            }
            settle(5);
        }
        throw new AssertionError("no " + type.getSimpleName() + " open: " + opened + "; crashes " + crashes);
    }

    /** The page on top; a finished one gives way to the game. */
    public Activity foreground() {
        // Falls back straight to the game, not to an earlier page still open in opened.
        if (foreground.isFinishing() || foreground.isDestroyed()) {
            return game;
        }
        return foreground;
    }

    /** The window the player sees: the latest showing dialog, else the page on top. */
    public View window() {
        // Only the latest dialog is looked at: if it was dismissed while an older one still shows,
        // the page's window is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return foreground().getWindow().getDecorView();
    }

    /**
     * Clicks the visible view that shows this text in the player's window, or the nearest of its
     * parents that listens for clicks (a list row); false when no view shows it.
     */
    public boolean click(String text) {
        View view = findByText(window(), text);
        if (view == null) {
            return false;
        }
        tap(view);
        return true;
    }

    /** Clicks, as {@link #click(String)} does, the view that shows this text on the page, a dialog over it or not. */
    public void click(Activity page, String text) {
        // Searches only the page's own view tree, so a dialog over the page does not hide the
        // view; the failure lists every visible text found on the page.
        View view = findByText(page.getWindow().getDecorView(), text);
        if (view == null) {
            List<String> texts = new ArrayList<>();
            collectTexts(page.getWindow().getDecorView(), texts);
            throw new AssertionError("no '" + text + "' on " + texts);
        }
        tap(view);
    }

    private void tap(View view) {
        // Climbs parents until one has a click listener, stopping at the root view, so a text
        // inside a list row clicks the row; then settle() lets whatever the click started run.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Types into the visible field of the player's window that shows this hint. */
    public void type(String hint, String text) {
        // Sets the text directly; no key events or focus changes are sent.
        EditText field = findByHint(window(), hint);
        if (field == null) {
            throw new AssertionError("no field '" + hint + "' on " + screenTexts());
        }
        field.setText(text);
    }

    /**
     * Depth-first in child order, skipping invisible subtrees; String.valueOf makes a missing hint
     * the text "null" instead of throwing.
     */
    private static EditText findByHint(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText && hint.contentEquals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findByHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of the player's window, in order. */
    public List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(window(), texts);
        return texts;
    }

    /**
     * Only the server is stopped; the activities opened are left as they are.
     */
    public void stop() {
        server.stop();
    }

    /**
     * Pre-order walk of visible views only; each text is trimmed, and blank texts are left out.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Exact match on the full, untrimmed text. Views whose visibility is not VISIBLE are skipped
     * with their whole subtree, and the first match in depth-first order wins.
     */
    public static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
