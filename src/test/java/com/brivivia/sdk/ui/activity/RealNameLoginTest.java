/*
 * Drives three login paths through one HostSession. With the server asking for a real name after
 * login, a player registered without one must fill in the identity page. That page refuses empty
 * and invalid input, and the player then enters with a new sub-account. A minor is next shown the
 * online-control page. Finally app auth is tried from the login page: it fails when the box app is
 * missing or refuses, and succeeds when a broadcast hands back the minor's user. The helpers wait
 * in bounded settle loops and read the host's login events to learn each new user id.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.LogoutUtil;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Real name after login (the 802 switch), a minor's online-control page from 1101, and the
 * app-auth login dialog's ways on, as new players meet them through the host.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameLoginTest {
    /**
     * The broadcast action authResult sends to finish the app-auth step.
     */
    private static final String AUTH_RESULT = "btgocom.brivivia.android.ACTION_AUTH_RESULT";

    private HostSession session;

    @After
    public void tearDown() {
        // session stays null if start threw, and this guard keeps tearDown from burying that
        // failure under a NullPointerException.
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void realNameAfterLoginThenAMinorThenAppAuth() throws Exception {
        session = HostSession.start();
        session.server.setRealNameAfterLogin(1);
        session.server.setAppAuth(true); // used at the end (the 802 of the logins carries it)

        // a player registered without a real name is asked for it after login
        register("real01", "", "");
        assertEquals(IdentityCollectActivity.class, session.foreground().getClass());
        session.click("提交");
        // Reuses AccountSettingsTest's toast reader to get the latest toast text.
        assertEquals("姓名不能为空", AccountSettingsTest.toast());
        session.type("姓名", "李四");
        session.type("身份证号", "12345");
        session.click("提交");
        assertEquals("姓名或身份证号码不正确", AccountSettingsTest.toast()); // 113's own message
        session.type("身份证号", "110101198805051234");
        // The page is held before the click because after a successful submit another page may
        // already be in front.
        IdentityCollectActivity identity = (IdentityCollectActivity) session.foreground();
        session.click("提交");
        assertTrue(identity.isFinishing());
        // Robolectric does not destroy a finished activity by itself, so onDestroy is called
        // directly to let the flow continue.
        identity.onDestroy(); // as the device destroys a finished page: it goes on to the sub-account choice
        session.settle();
        String adult = enterWithSubAccount();
        assertTrue(BTGoSDK.isIdentityVerify());
        assertEquals(adult, session.plugin.getCurrentUser().getUserId());
        // 19880505 is the birth date part of the id number typed above, its 7th to 14th digits.
        assertEquals("19880505", session.plugin.getCurrentUser().getBirthDate());

        // a minor: after login the anti-addiction fetch (1101) opens the online-control page
        LogoutUtil.getInstance().exitAndLogout();
        register("minor01", "小明", "110101201501011234");
        String minor = enterWithSubAccount();
        OnlineControlActivity control = session.awaitPage(OnlineControlActivity.class);
        assertTrue(HostSession.findByText(control.getWindow().getDecorView(), "未成年用户游戏时间受限") != null);
        HostSession.findByText(control.getWindow().getDecorView(), "知道了").performClick();
        session.settle();

        // app auth: a login that needs a new sign-in offers the box app's authorisation instead
        String user = UserManager.getCurrentUser().toString();
        LogoutUtil.getInstance().exitAndLogout();
        LoginActivity page = openLoginPage();
        // Called directly to bring up the app-auth choice without a real refused token.
        page.onLoginRequired(); // the token login was refused (LoginPresenter3)
        session.settle();
        assertTrue(session.click("盒子授权登录")); // no box app here: unavailable, back to the login page
        assertEquals(LoginActivity.class, session.foreground().getClass());

        ((LoginActivity) session.foreground()).onLoginRequired();
        session.settle();
        assertTrue(session.screenTexts().contains("盒子授权登录"));
        authResult(null); // the box app refused: back to the login page
        assertEquals(LoginActivity.class, session.foreground().getClass());

        ((LoginActivity) session.foreground()).onLoginRequired();
        session.settle();
        assertTrue(session.screenTexts().contains("盒子授权登录"));
        authResult(user); // the box app authorised the player: logged in with it, on to its own sub-accounts
        session.awaitPage(ChooseSubAccountActivity.class);
        // The app-auth login lands on the minor's account, so its first sub-account yields the
        // same user id as before.
        assertEquals(minor, enterWithFirst());
        // Crashes from other areas are tolerated; only the pages under test must not appear in any
        // crash.
        assertTrue(session.crashes.toString(), session.crashes.stream().noneMatch(c -> c.contains("OnlineControl")
                || c.contains("Identity") || c.contains("ChooseSubAccount") || c.contains("LoginActivity")));
    }

    /** The box app's answer, a system broadcast for this package (no user: refused). */
    private void authResult(String userInfo) {
        Intent intent = new Intent(AUTH_RESULT);
        intent.putExtra("packageName", RuntimeEnvironment.getApplication().getPackageName());
        if (userInfo != null) {
            intent.putExtra("userInfo", userInfo);
        }
        // Settling after the send lets the receiver run on the main looper before the caller
        // checks which page is in front.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        session.settle();
    }

    /**
     * Starts the host's login and settles up to 200 times, clicking the agree button each round in
     * case a consent dialog is up; returns once LoginActivity is in front, and otherwise fails,
     * naming the foreground page.
     */
    private LoginActivity openLoginPage() {
        session.plugin.login(session.game);
        for (int i = 0; i < 200; i++) {
            session.settle(5);
            session.click("同意");
            if (session.foreground() instanceof LoginActivity) {
                return (LoginActivity) session.foreground();
            }
        }
        throw new AssertionError("login page not open: " + session.foreground());
    }

    /** Registers on the login page as HostSession does, with the given real name (or none). */
    private void register(String name, String realName, String idCard) {
        // Calls the presenter directly instead of typing into the form; empty real name and id
        // leave the identity step until after login.
        openLoginPage().mPresenter.login(name, "pass1234", realName, idCard);
        // Stops at the identity page or the sub-account choice, whichever comes first; after 100
        // settles it returns quietly and the caller's own checks fail instead.
        for (int i = 0; i < 100; i++) {
            Activity top = session.foreground();
            if (top instanceof IdentityCollectActivity || top instanceof ChooseSubAccountActivity) {
                return;
            }
            session.settle(3);
        }
    }

    /** Adds a sub-account on the choice page and enters with it; returns the host's new user id. */
    private String enterWithSubAccount() throws Exception {
        for (int i = 0; i < 100 && !(session.foreground() instanceof ChooseSubAccountActivity); i++) {
            session.settle(3);
        }
        session.click("+ 添加小号");
        session.type("请输入小号名称", "hero");
        session.click("确定");
        return enterWithFirst();
    }

    /** Enters the game with 小号1 from the choice page; returns the host's new user id. */
    private String enterWithFirst() throws Exception {
        // The number of login events before the click; once the count rises above it, the text
        // after "login " in the newest event is the new id, so "login 42" gives "42".
        int logins = (int) session.events.stream().filter(e -> e.startsWith("login ")).count();
        assertTrue(session.screenTexts().toString(), session.click("小号1"));
        for (int i = 0; i < 100; i++) {
            Object[] found = session.events.stream().filter(e -> e.startsWith("login ")).toArray();
            if (found.length > logins) {
                return ((String) found[found.length - 1]).substring("login ".length());
            }
            session.settle(3);
        }
        throw new AssertionError("no login in " + session.events + "; screen " + session.screenTexts());
    }
}
