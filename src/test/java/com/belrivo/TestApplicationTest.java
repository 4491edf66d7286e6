/*
 * Checks that the application Robolectric creates from the Config annotation has started its
 * channel. It also checks that AppConfig and the object returned by a_2.a() were given this
 * application, which they needed before the start could happen.
 */
package com.belrivo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class TestApplicationTest {

    // The channel stand-in refuses to attach before AppConfig.init and to start before the
    // activity adapter holds the application, so a start at all shows the order.
    @Test
    public void startsAfterConfigAndAdapterInit() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TestApplication);
        assertTrue(((TestApplication) app).isChannelStarted());
        // AppConfig is expected to hold the base context rather than the application itself, so
        // the check compares with getBaseContext.
        assertSame(app.getBaseContext(), AppConfig.getInstance().getContext());
        assertSame(app, a_2.a().adtActivity().getApplication());
    }
}
