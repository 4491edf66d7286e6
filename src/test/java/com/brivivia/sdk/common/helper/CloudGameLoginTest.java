/*
 * Checks CloudGameHelper.cloudLogin with cloud type 1. On an activity started without the
 * init-message extra, it reports failure and stays logged out. When the extra carries a JSON init
 * message with channelId and userInfo, it reports success, becomes logged in and ready, and
 * exposes the user name from that JSON.
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.xcloudplay.messagesdk.MessageSdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudGameLoginTest {

    @Test
    public void cloudLoginTakesTheHostsInitMessage() {
        // A one-element array lets the lambdas write a result, and the same slot is reused for
        // both logins.
        final Object[] result = new Object[1];
        // Set before both logins so that only the intent differs between them.
        CloudGameHelper.setCloudType(1);

        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        CloudGameHelper.cloudLogin(plain, (success, msg) -> result[0] = success);
        // Comparing against a Boolean also proves the callback ran before cloudLogin returned;
        // otherwise the slot would still be null.
        assertEquals(false, result[0]);
        assertFalse(CloudGameHelper.isCloudLoggedIn());

        Intent fromHost = new Intent().putExtra(MessageSdkHelper.EXTRA_INIT_MESSAGE,
                "{\"channelId\":77,\"userInfo\":{\"userid\":\"5\",\"username\":\"cloud5\"}}");
        Activity onCloud = Robolectric.buildActivity(Activity.class, fromHost).setup().get();
        CloudGameHelper.cloudLogin(onCloud, (success, msg) -> result[0] = success);
        assertEquals(true, result[0]);
        assertTrue(CloudGameHelper.isCloudLoggedIn());
        assertTrue(CloudGameHelper.isCloudReady());
        assertEquals("cloud5", CloudGameHelper.getCloudUserInfo().getUserName());
    }
}
