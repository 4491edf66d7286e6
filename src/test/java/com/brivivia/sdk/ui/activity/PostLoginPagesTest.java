/*
 * Checks what a player meets right after the first login through HostSession, and that the notice
 * stays away at the second login. A lifecycle callback registered before the session starts
 * records every created activity in opened. opened() reads that list, and so do find() and the
 * final check. find also scans the game's and those pages' window managers for views added
 * straight to a window. The test idles the main looper in half-second steps to reach the delayed
 * top notice, pauses the closed notice page by hand, then logs in again with the list cleared.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brivivia.sdk.ui.dialog.SecondPopupDialog;
import com.brivivia.sdk.ui.widget.SdkPromotionFloatView;
import com.brivivia.sdk.ui.widget.SdkTopNoticeView;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * What a new player meets after logging in through the example host, against the stand-in: the
 * game activity notice (814), the popup (815) once it closes, the push message and the update
 * offer (1001), the promotion float button and top notice (821) and the promoted game handed to
 * the host (802); "don't show again" keeps the notice shut at the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class PostLoginPagesTest {

    private HostSession session;
    /**
     * Copy-on-write, so an activity created while a loop below iterates this list cannot cause a
     * ConcurrentModificationException.
     */
    private final List<Activity> opened = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Registered before HostSession.start so the very first pages the session opens are
        // already recorded.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Opened());
        session = HostSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void afterLoginTheNoticePushUpdatePromotionAndPopupShow() throws Exception {
        session.registerAndLogin("notice01", "pass1234");
        session.settle();
        // An empty crash list here means the post-login pages opened without throwing, which every
        // later check depends on.
        assertTrue(session.crashes.toString(), session.crashes.isEmpty());

        // the notice page lists 814's activities
        GameActivityNoticeActivity notice = opened(GameActivityNoticeActivity.class);
        assertTrue(texts(notice.getWindow().getDecorView()).containsAll(List.of("开服冲级赛", "累计充值返利", "今日不再显示")));

        // 1001: the maintenance message, and the update offer on its own page
        List<String> message = texts(opened(MessageActivity.class).getWindow().getDecorView());
        assertTrue(message.toString(), message.containsAll(List.of("维护公告", "我知道了")));
        List<String> update = texts(opened(UpdateActivity.class).getWindow().getDecorView());
        assertTrue(update.toString(), update.containsAll(List.of("发现新版本 1.1.0", "下次再说", "立即更新")));

        // 821: the float button on the game; the top notice at its first time (a minute after login)
        SdkPromotionFloatView floatButton = window(SdkPromotionFloatView.class);
        assertEquals("新游推荐", floatButton.jumpInfo.getTitle());
        SdkTopNoticeView topNotice = null;
        // Polls up to 140 times, advancing the main looper 500 ms each time, so up to 70 seconds
        // of looper time pass, enough for a view due a minute after login; the loop stops as soon
        // as the view appears.
        for (int i = 0; i < 140 && topNotice == null; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            topNotice = find(SdkTopNoticeView.class);
        }
        assertNotNull("no top notice on a page's window", topNotice);
        assertEquals("全服双倍经验活动进行中，今晚24点结束", topNotice.marqueeView.content);
        assertEquals("去看看", topNotice.actionText.getText().toString());
        // 802: the promoted game reached the host at login
        assertTrue(session.plugin.getPromotionGameInfo(), session.plugin.getPromotionGameInfo().contains("示例游戏一"));

        // "don't show again", close: the page goes, and 815's popup follows
        notice.dontShowCheckBox.performClick();
        notice.closeView.performClick();
        // Robolectric does not pause a finishing activity by itself, so the pause a device would
        // make is done here before settling.
        new Instrumentation().callActivityOnPause(notice); // the device pauses the finishing page
        session.settle();
        assertTrue(notice.isFinishing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof SecondPopupDialog && popup.isShowing());
        // Only the end of the image URL is checked, so the host part of the address may differ.
        assertTrue(((SecondPopupDialog) popup).imageUrl.endsWith("/uploads/popup1.png"));
        ((SecondPopupDialog) popup).closeView.performClick();
        session.settle();
        assertFalse(popup.isShowing());

        // the next login of the same player: no notice page
        opened.clear();
        session.plugin.login(session.game);
        // Waits at most 100 settles for the sub-account choice; if it never shows, the click finds
        // nothing and the login count check below fails instead.
        for (int i = 0; i < 100 && !(session.foreground() instanceof ChooseSubAccountActivity); i++) {
            session.settle(3);
        }
        session.click("小号1");
        session.settle();
        // Two login events: one from registerAndLogin and one from the login just made.
        assertEquals(2, session.events.stream().filter(e -> e.startsWith("login ")).count());
        for (Activity page : opened) {
            assertFalse(page.toString(), page instanceof GameActivityNoticeActivity);
        }
    }

    /**
     * Returns the first recorded page of the type that is not finishing, so an earlier closed copy
     * is skipped; it fails with the whole recorded list when none matches.
     */
    private <T extends Activity> T opened(Class<T> type) {
        for (Activity page : opened) {
            if (type.isInstance(page) && !page.isFinishing()) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " open: " + opened);
    }

    /**
     * A view the SDK put on a page's window manager (float button, top notice): the game's, or that
     * of the page the SDK first held (the top notice keeps the activity it was first made with).
     */
    private <T extends View> T window(Class<T> type) {
        T view = find(type);
        if (view == null) {
            throw new AssertionError("no " + type.getSimpleName() + " on a page's window");
        }
        return view;
    }

    /**
     * The game activity is put first, so its window is searched before the SDK's pages.
     * Shadow.extract reaches Robolectric's record of the views added through each page's window
     * manager. Returns null when no window holds a view of the type.
     */
    private <T extends View> T find(Class<T> type) {
        List<Activity> pages = new ArrayList<>(opened);
        pages.add(0, session.game);
        for (Activity page : pages) {
            WindowManager windowManager = (WindowManager) page.getSystemService(Context.WINDOW_SERVICE);
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
                if (type.isInstance(view)) {
                    return type.cast(view);
                }
            }
        }
        return null;
    }

    /**
     * Gathers the trimmed, non-empty texts of all visible TextViews under view, in depth-first
     * order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so the recursion stops here as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses match too, so button labels are part of the texts.
        if (view instanceof android.widget.TextView) {
            String text = ((android.widget.TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Records the pages the device opens. */
    private class Opened implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only creation is recorded and pages are never removed, which is why opened() skips
            // finishing pages.
            opened.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
