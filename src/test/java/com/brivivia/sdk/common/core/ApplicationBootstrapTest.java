/*
 * Checks that ApplicationBootstrap.init leaves the shared PrivacySentry instance in visitor mode
 * while the stored privacy-consent flag is false, and that updatePrivacy ends it and marks privacy
 * as shown. With the flag stored as true, a fresh init leaves visitor mode at once. The same
 * application and singleton carry state from step to step, so the steps must stay in this order.
 */
package com.brivivia.sdk.common.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.yl.lib.sentry.hook.PrivacySentry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationBootstrapTest {

    @Test
    public void visitorModeUntilConsent() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacySentry.Privacy privacy = PrivacySentry.Privacy.INSTANCE;
        // The flag is written before init because init's outcome depends on the stored value.
        AppSettingPreferences.getInstance(app).setHasConfirmedPrivacyPolicy(false);
        ApplicationBootstrap.init(app);
        assertTrue(privacy.inVisitorModel());

        ApplicationBootstrap.updatePrivacy();
        assertFalse(privacy.inVisitorModel());
        assertTrue(privacy.hasShowPrivacy());

        // consent given in an earlier run: init leaves visitor mode at once
        AppSettingPreferences.getInstance(app).setHasConfirmedPrivacyPolicy(true);
        // The second init runs on the same application and reads the flag that was just stored.
        ApplicationBootstrap.init(app);
        assertFalse(privacy.inVisitorModel());
    }
}
