/*
 * Checks YTInputSdk against a local YTAuthServer: init without privacy consent fails at once,
 * consent replays the stored request and succeeds, and a key registered to another account is
 * refused with the server's code. A second test starts the provider as the manifest would and
 * checks that start and stop toggle InputSdk.running.
 */
package com.fenvedor.android.input.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvedor.android.base.sdk.auth.PrefKeys;
import com.fenvedor.android.base.sdk.auth.PrefsStore;
import com.fenvedor.android.base.sdk.auth.YTAuthServer;
import com.fenvedor.android.input.core.InputSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YTInputSdkTest {

    @Test
    public void initAuthorisesOnceConsentIsGivenAndRefusesAWrongAccount() throws Exception {
        // Stopped in finally so the server goes away even when an assertion fails.
        YTAuthServer server = YTAuthServer.start();
        try {
            server.register("key-1", "account-1");
            // The SDK reads its API address from this preference, so its requests reach the local
            // server.
            PrefsStore.putString2(PrefKeys.KEY_API_URL, server.url());
            List<String> results = new ArrayList<>();
            YTInputInitListener listener = new YTInputInitListener() {
                @Override
                public void onSuccess() {
                    results.add("ok");
                }

                @Override
                public void onError(String msg) {
                    results.add(msg);
                }
            };

            YTInputSdk.init("key-1", "account-1", listener);
            // Read with no idle: the consent error is delivered synchronously, before any request
            // is made.
            assertEquals("未同意隐私协议", results.get(0));

            // consent replays the stored request against the server
            YTInputSdk.setPrivacyAgree(true);
            // The success callback comes through the main looper, so looper time has to pass
            // before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("ok", results.get(1));

            YTInputSdk.init("key-1", "someone-else", listener);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Exactly one more result: the wrong account gets the server's code 2 and message, and
            // no extra callback.
            assertEquals(3, results.size());
            assertEquals("code:2,message:app key not authorised", results.get(2));
        } finally {
            server.stop();
        }
    }

    @Test
    public void startAndStopToggleTheEngineLoadedAtProcessStart() {
        Robolectric.setupContentProvider(YTInputProvider.class); // as the system starts it (manifest)
        YTInputSdk.start();
        assertTrue(InputSdk.running);
        YTInputSdk.stop();
        assertFalse(InputSdk.running);
    }
}
