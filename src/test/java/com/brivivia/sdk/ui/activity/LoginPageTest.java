/*
 * Checks the first screen the SDK opens after init. The dev API hosts are first pointed at an
 * unreachable local port. The framework, resources and SDK are then initialised in that order, and
 * SdkUtil is asked for the login page from a bare game activity. The started LoginActivity is
 * built by hand from the recorded intent, and after the main looper idles the test checks which
 * fragment shows.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login page as the SDK opens it after init: with no remembered user it shows the phone login
 * page (LoginFragment2) and keeps the other pages hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    @Test
    public void opensOnThePhoneLoginPage() {
        // no server here: the platform hosts point at a closed local port, never at the built-in ones
        AppSettingPreferences settings = AppSettingPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Port 1 on the loopback address refuses connections, so any request made during init
        // fails at once on this machine.
        settings.putString(ApiEnvironment.PREF_DEV_API_HOST, "127.0.0.1:1");
        settings.putString(ApiEnvironment.PREF_DEV_UNION_HOST, "127.0.0.1:1");
        settings.setServerHostType(ApiEnvironment.ENV_DEV);
        // the dev setting is read (and toasted) once, here on the main thread, not on init's workers
        FwManager.init(RuntimeEnvironment.getApplication());
        ResourceUtil.init(RuntimeEnvironment.getApplication());
        ApiEnvironment.setEnvironment(ApiEnvironment.ENV_DEV);
        SdkParams params = new SdkParams();
        params.setAppId(1001);
        params.setAppKey("k3y");
        BtgoSdk.init(RuntimeEnvironment.getApplication(), params);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkUtil.openLoginPage(game, true);
        // Robolectric records, rather than launches, activities started from the game activity;
        // getNextStartedActivity returns that intent, or null if nothing was started, which would
        // fail on the next line.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // Building LoginActivity from the recorded intent keeps whatever extras SdkUtil put into
        // it.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // Idling the main looper runs posted work such as fragment transactions, so the visibility
        // checks see the settled state.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.accountFragment.isVisible());
        assertFalse(page.registerFragment.isVisible());
        assertFalse(page.autoLoginFragment.isVisible());
        // getView is non-null here only because the account fragment was just asserted visible, so
        // the button lookup cannot hit a null view.
        View login = page.accountFragment.getView().findViewById(ResourceUtil.IdRes.login_btn);
        assertNotNull(login);
        assertEquals(View.VISIBLE, login.getVisibility());
    }
}
