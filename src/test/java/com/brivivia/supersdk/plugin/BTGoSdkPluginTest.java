/*
 * Drives BTGoSdkPlugin as a host game would, through one HostSession whose constructor has already
 * configured and initialised the SDK in landscape. Consent comes first: a privacy dialog whose
 * consent button sets SDKApi's flag and runs the callback, after which a second request answers at
 * once. Login then fetches the config from the local PlatformServer, asks consent again for the
 * config's privacy version, and starts LoginActivity. Finally, the activity is destroyed and
 * recreated, and the test confirms the app-state receiver is registered again. Background work is
 * waited for by polling loops that advance the main looper and sleep in real time.
 */
package com.brivivia.supersdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.server.SdkAppStateReceiver;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.PrivacyDialog;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The host's path into the SDK: init, privacy consent, then login opening the login page. */
@RunWith(RobolectricTestRunner.class)
public class BTGoSdkPluginTest {
    private HostSession session;
    private Activity game;
    private BTGoSdkPlugin plugin;
    /**
     * Bumped by each consent callback, so its value shows how many times consent was answered.
     */
    private int agreed;

    @Before
    public void setUp() throws Exception {
        // Orientation 1 is landscape, which is why isLandscape() holds below; the session has
        // already inited the SDK but not consented.
        session = HostSession.create(1);
        game = session.game;
        plugin = session.plugin;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void initConsentThenLoginOpensTheLoginPage() throws Exception {
        assertTrue(BtgoSdk.isInitialized());
        // The same id HostSession passes to plugin.configure.
        assertEquals(10086L, BtgoSdk.getAppId());
        assertTrue(BtgoSdk.isLandscape());

        plugin.showPrivacyDialog(game, () -> agreed++);
        // The dialog is shown through the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(SDKApi.isAgreePrivacy());
        HostSession.findByText(dialog.getWindow().getDecorView(), "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, agreed);
        assertTrue(SDKApi.isAgreePrivacy());
        assertTrue(plugin.getHasConfirmPrivacyPolicy());
        // Consent is asked once: the second call answers at once, with no dialog.
        plugin.showPrivacyDialog(game, () -> agreed++);
        // The counter reaches 2 without any idling or dialog, so the second answer is given
        // synchronously.
        assertEquals(2, agreed);

        // Login loads the config (802) from the server. Its privacy version is newer than the one
        // agreed to before the config was known, so consent is asked again; then the login page
        // (file access is already granted here).
        plugin.login(game);
        // The flag is set during the login call itself, before any server reply arrives.
        assertTrue(SDKApi.sIsLogining);
        Dialog again = null;
        // Up to 300 rounds of 50 ms looper time plus 20 ms real sleep, letting the config request
        // finish off the main thread; only a showing PrivacyDialog that is not the first dialog
        // counts.
        for (int i = 0; i < 300 && again == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Dialog latest = ShadowDialog.getLatestDialog();
            again = latest != dialog && latest instanceof PrivacyDialog && latest.isShowing() ? latest : null;
            Thread.sleep(20);
        }
        assertNotNull("privacy not asked for the config's version", again);
        HostSession.findByText(again.getWindow().getDecorView(), "同意").performClick();
        // Consenting lets login go on to start the login page from the game activity.
        Intent started = nextStartedActivity(game);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // the game shows the float bar before the player has logged in, then its activity is destroyed
        // and made again: the SDK's services come back with the new init
        BTGoSDK.showFloatView(game);
        // Same order as HostSession's constructor: onCreate, then onUSDKInit, so the second init
        // runs on the recreated activity.
        plugin.onDestroy(game);
        plugin.onCreate(game);
        plugin.onUSDKInit();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.broadcastReceiver instanceof SdkAppStateReceiver));
    }

    /**
     * Polls the activity's started-intent queue the same way the consent wait does; on timeout the
     * message shows the latest dialog and whether it still shows, which tells where the flow
     * stopped.
     */
    private static Intent nextStartedActivity(Activity from) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started; dialog=" + ShadowDialog.getLatestDialog() + " showing=" + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }
}
