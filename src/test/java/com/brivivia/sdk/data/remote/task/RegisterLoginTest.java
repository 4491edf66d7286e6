package com.brivivia.sdk.data.remote.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.remote.ApiEnvironment;
import com.brivivia.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register, then log in with that password, then a wrong password refused: the client's own tasks against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    private static final String APP_KEY = "login-test-key";
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start(0, APP_KEY);
        Context context = RuntimeEnvironment.getApplication();
        FwManager.init(context); // BtgoSdk.setupSdk reads the preferences before it sets the framework's context
        // the setting that points the SDK's dev environment at this machine
        AppSettingPreferences settings = AppSettingPreferences.getInstance();
        settings.setServerHostType(ApiEnvironment.ENV_DEV);
        settings.putString(ApiEnvironment.PREF_DEV_UNION_HOST, server.getHostAndPort());
        settings.putString(ApiEnvironment.PREF_DEV_API_HOST, server.getHostAndPort());
        SdkParams params = new SdkParams();
        params.setAppId(1001);
        params.setAppKey(APP_KEY);
        BtgoSdk.init(context, params);
        ApiEnvironment.setEnvironment(ApiEnvironment.ENV_DEV);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerThenLoginThenWrongPasswordRefused() throws Exception {
        assertEquals("http://" + server.getHostAndPort() + "/", ApiEnvironment.getUnionBaseUrl());

        RegisterTask register = new RegisterTask().request("player1", "secret1", "张三", "11010119900307123X");
        assertTrue(register.getMessage(), register.isSuccess());
        assertEquals("player1", RSAUtil.decryptWithPublicKey(register.getUserInfo().getUserName()));

        PasswordLoginTask login = new PasswordLoginTask().requestPasswordLogin("player1", "secret1");
        assertTrue(login.getMessage(), login.isSuccess());
        assertEquals(register.getUserInfo().getUserId(), login.getUserInfo().getUserId());

        PasswordLoginTask wrong = new PasswordLoginTask().requestPasswordLogin("player1", "secret2");
        assertFalse(wrong.isSuccess());
        assertEquals("账号或密码错误", wrong.getMessage());
    }
}
