/*
 * Runs LoginPresenter3 against a local PlatformServer, using a view that records each callback as
 * a short tag. Four steps run in turn: registering a new name, a wrong password, the right
 * password and a stale token. Each step waits, idling the main looper, until its final callback
 * appears, then the list is cleared for the next step. The steps depend on their order, since both
 * password logins use the account the register created.
 */
package com.brivivia.sdk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.data.remote.ApiEnvironment;
import com.brivivia.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The login page's state machine against the platform server stand-in: register, a refused
 * password, a password login and an expired token each end in the page callback the login page
 * acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenter3Test {
    private PlatformServer server;
    /**
     * RecordingView fills this list and await reads it. It is cleared between steps so each
     * assertion sees only one step's callbacks.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start(0, "k3y");
        // Sets the SDK's context, resources and params by hand, with the same key the server was
        // started with. The dev host and environment then send requests to this server.
        FwManager.init(RuntimeEnvironment.getApplication());
        ResourceUtil.init(RuntimeEnvironment.getApplication());
        BtgoSdk.appContext = RuntimeEnvironment.getApplication();
        SdkParams params = new SdkParams();
        params.setAppId(1001);
        params.setAppKey("k3y");
        BtgoSdk.sdkParams = params;
        AppSettingPreferences.getInstance().putString(ApiEnvironment.PREF_DEV_UNION_HOST, server.getHostAndPort());
        AppSettingPreferences.getInstance().setServerHostType(ApiEnvironment.ENV_DEV);
        ApiEnvironment.setEnvironment(ApiEnvironment.ENV_DEV);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerLoginAndExpiredTokenReachThePage() {
        LoginPresenter3 presenter = new LoginPresenter3(new RecordingView());

        // The four-argument login registers: it reports registerStart rather than loginStart, and
        // leaves tester01 as the current user.
        presenter.login("tester01", "pass1234", "张三", "");
        await("completed");
        assertEquals("[registerStart, completed]", events.toString());
        assertEquals("tester01", UserManager.getCurrentUser().getUserName());

        events.clear();
        presenter.login(LoginPresenter3.LOGIN_PASSWORD, credentials("pwd", "wrong99"));
        await("restored");
        assertEquals("[loginStart, restored]", events.toString());
        // The refused login restores the page and keeps the server's message as the tip.
        assertEquals("账号或密码错误", presenter.getTipMessage());

        events.clear();
        presenter.login(LoginPresenter3.LOGIN_PASSWORD, credentials("pwd", "pass1234"));
        await("completed");
        assertEquals("[loginStart, completed]", events.toString());

        events.clear();
        presenter.startLogin(LoginPresenter3.LOGIN_TOKEN, credentials("token", "stale-token"));
        await("loginRequired");
        // A rejected token restores the page, asks for a login and drops the state back to
        // password login.
        assertEquals("[loginStart, restored, loginRequired]", events.toString());
        assertEquals(LoginPresenter3.LOGIN_PASSWORD, presenter.getLoginState());
    }

    /**
     * Builds the bundle each login step sends: the fixed user name, an empty user id and one
     * credential under the given key.
     */
    private static Bundle credentials(String key, String value) {
        Bundle data = new Bundle();
        data.putString("username", "tester01");
        data.putString("userid", "");
        data.putString(key, value);
        return data;
    }

    /**
     * Loops until the event is recorded or 15 s pass, idling the main looper every 20 ms so posted
     * callbacks run. An interrupt ends the wait early, and the final assertion then fails if the
     * event never came.
     */
    private void await(String event) {
        long end = System.currentTimeMillis() + 15000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue("no " + event + " in " + events, events.contains(event));
    }

    /**
     * Maps each view callback to a tag; showPage appends the page number, so page 2 is recorded as
     * "page2".
     */
    private class RecordingView implements LoginPresenter3.LoginView {
        @Override public void onLoginCompleted() { events.add("completed"); }
        @Override public void onStateRestored() { events.add("restored"); }
        @Override public void onStateUpdated() { events.add("updated"); }
        @Override public void onAuthSuccess() { events.add("auth"); }
        @Override public void onRegisterStart() { events.add("registerStart"); }
        @Override public void onLoginStart() { events.add("loginStart"); }
        @Override public void onAccountsLoaded(List<UserInfo> list, int page) { events.add("accounts"); }
        @Override public void onIdentityRequired() { events.add("identity"); }
        @Override public void onResetPasswordStart() { events.add("resetStart"); }
        @Override public void onLoginRequired() { events.add("loginRequired"); }
        @Override public void onLoginFinishedWithPage() { events.add("resetPage"); }
        @Override public void onPasswordChanged() { events.add("passwordChanged"); }
        @Override public void showPage(int page) { events.add("page" + page); }
    }
}
