/*
 * Runs the example game end to end inside a Robolectric test. It starts a local PlatformServer,
 * points the SDK's preferences at it, grants permissions, adds an external directory and then
 * launches GameActivity. After each step, settle pumps the main looper and opens any activity the
 * code started, so foreground always holds the most recently opened activity. The screen helpers
 * read the showing dialog if there is one, else the foreground window. They print its visible
 * texts and click the consent button up to twice. The server is stopped in finally, so an early
 * return or an exception still shuts it down.
 */
package com.brivivia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the example game under Robolectric, its host, against the
 * platform server stand-in on 127.0.0.1, and prints what the SDK puts on screen and the host's
 * callbacks. Run with {@code mvn -B -Pexample test}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * The activity whose window is read and whose started intents are polled. open replaces it
     * each time an intent is launched, and it is null until the first buildActivity returns.
     */
    private Activity foreground;

    @Test
    public void run() throws Exception {
        PlatformServer server = PlatformServer.start(0, GameActivity.APP_KEY);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The setting that points the SDK's dev environment at the stand-in.
            app.getSharedPreferences("btgo_setting", 0).edit()
                    .putInt("SERVER_HOST_TYPE", 2)
                    .putString("DEV_API_HOST", server.getHostAndPort())
                    .putString("DEV_UNION_HOST", server.getHostAndPort())
                    .commit();
            // Granted before GameActivity is built, so anything its onCreate does already sees
            // these permissions.
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // The device has an external storage volume (the SDK's file-access check reads it).
            ShadowEnvironment.addExternalDir("sdcard");

            // setup() runs create, start and resume, so the plugin's onCreate work and its privacy
            // dialog are already under way when this returns.
            foreground = Robolectric.buildActivity(GameActivity.class).setup().get();
            // Lets the privacy dialog and any network replies arrive before the screen is read.
            settle();
            printScreen("privacy");
            // Searches the showing dialog first, because windowView prefers it over the activity
            // window.
            View agree = findByText(windowView(), "同意");
            if (agree == null) {
                GameActivity.print("no consent button on screen");
                // Returning here still runs the finally block, so the server is stopped.
                return;
            }
            agree.performClick();
            settle();
            printScreen("after consent and login");
            // The config that login loads carries a newer privacy version: consent is asked again,
            // then the login page opens.
            agree = findByText(windowView(), "同意");
            // A missing second prompt is not an error; the run just ends with the last printed
            // screen.
            if (agree != null) {
                agree.performClick();
                settle();
                printScreen("after consent to the config's version");
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper while background work (network, tasks) finishes, and opens started activities. */
    private void settle() throws InterruptedException {
        // At most 100 rounds. A round that opens an activity skips the 30 ms sleep, so sleeping is
        // bounded by about 100 × 30 ms = 3 s, plus the looper work.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Intents started from the application context are checked first, then those started
            // by the current foreground activity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && foreground != null) {
                next = shadowOf(foreground).getNextStartedActivity();
            }
            if (next != null) {
                open(next);
                // Loops straight back, so activities the new one starts are picked up without
                // sleeping.
                continue;
            }
            // Gives background threads time to post their results to the main looper before the
            // next idle.
            Thread.sleep(30);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            // Needs an explicit component. An implicit intent makes getComponent null, and the
            // resulting exception is caught and printed like any other failure to build.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Passing the intent lets the new activity read its extras through getIntent.
            foreground = Robolectric.buildActivity(type, intent).setup().get();
        } catch (Exception e) {
            GameActivity.print("could not open " + intent.getComponent() + ": " + e);
        }
    }

    private View windowView() {
        // Only the most recent dialog is checked; once it is dismissed, the activity window is
        // read instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        // Needs foreground to be set, which run ensures before any screen is read.
        return foreground.getWindow().getDecorView();
    }

    private void printScreen(String when) {
        List<String> texts = new ArrayList<>();
        collectTexts(windowView(), texts);
        GameActivity.print("screen (" + when + ", " + describeForeground() + "):");
        for (String text : texts) {
            GameActivity.print("  | " + text);
        }
    }

    private String describeForeground() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getClass().getSimpleName() + " over " + foreground.getClass().getSimpleName();
        }
        return foreground.getClass().getSimpleName();
    }

    /**
     * Walks depth-first in child order, so the printed lines follow the order of the view tree.
     */
    private static void collectTexts(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree, so its children are not visited either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only text is skipped and kept text is trimmed, so padding does not show
            // in the output.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given string exactly, or null
     * when nothing matches. Unlike collectTexts, it does not skip invisible views.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
