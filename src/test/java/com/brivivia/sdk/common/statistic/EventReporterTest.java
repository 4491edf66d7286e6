/*
 * Points the SDK at a local PlatformServer and checks what arrives there. A type 11 report must
 * carry its value, its extra and the app id. The type 23 activation report must be followed by the
 * preference marking activation as sent. Device flags must be collected only once the privacy
 * policy is confirmed. One server serves the whole class, while each test re-runs SDK setup
 * against its address. Reports are found by polling the server, not through SDK callbacks.
 */
package com.brivivia.sdk.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.Base64Util;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.anticheat.DeviceInfoCollector;
import com.brivivia.sdk.data.remote.ApiEnvironment;
import com.brivivia.server.PlatformServer;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Event reports reach the platform server; the anti-cheat flags are collected once privacy is agreed. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    private static final String APP_KEY = "stats-test-key";
    /**
     * Shared by every test in the class; it is started once before them all and stopped once after
     * them all.
     */
    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(0, APP_KEY);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointSdkAtServer() {
        Context context = RuntimeEnvironment.getApplication();
        SdkParams params = new SdkParams();
        params.setAppId(1001);
        params.setAppKey(APP_KEY);
        FwManager.init(context);
        BtgoSdk.setupSdk(context, params);
        // Stores this server's host and port as the dev union host and selects the dev
        // environment, so the SDK's requests reach this server.
        AppSettingPreferences.getInstance(context).putString(ApiEnvironment.PREF_DEV_UNION_HOST, server.getHostAndPort());
        ApiEnvironment.setEnvironment(ApiEnvironment.ENV_DEV);
    }

    @Test
    public void reportsReachServerAndActivationIsRemembered() throws Exception {
        EventReporter.sendReport(11, "float", "bar");
        JsonObject report = awaitReport(11);
        assertEquals("float", report.get("value").getAsString());
        assertEquals("bar", report.get("extra").getAsString());
        assertEquals("1001", report.get("appid").getAsString());

        EventReporter.reportActivate();
        awaitReport(23);
        // The preference may be written only after the report has arrived, so it is polled up to
        // 50 times, 100 ms apart, before asserting.
        for (int i = 0; i < 50 && !AppSettingPreferences.getInstance().hasReportedStatisActivation(); i++) {
            Thread.sleep(100);
        }
        assertTrue(AppSettingPreferences.getInstance().hasReportedStatisActivation());
    }

    @Test
    public void deviceFlagsCollectedOnlyAfterPrivacyAgreed() throws Exception {
        // Clears the last collected value, so an empty result afterwards means nothing was
        // collected during this test.
        DeviceInfoCollector.setLastCollected("");
        AppSettingPreferences.getInstance().setHasConfirmedPrivacyPolicy(false);
        DeviceInfoCollector.reportDeviceInfo();
        // A fixed 300 ms wait: the empty check only proves nothing was collected within that time.
        Thread.sleep(300);
        assertEquals("", DeviceInfoCollector.getLastCollected());

        AppSettingPreferences.getInstance().setHasConfirmedPrivacyPolicy(true);
        DeviceInfoCollector.reportDeviceInfo();
        for (int i = 0; i < 100 && DeviceInfoCollector.getLastCollected().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The collected value is Base64 of UTF-8 JSON. Each named key must hold 0 or 1, and getInt
        // throws if a key is absent.
        JSONObject flags = new JSONObject(new String(Base64Util.decode(DeviceInfoCollector.getLastCollected()), "UTF-8"));
        for (String key : new String[]{DeviceInfoCollector.emulatorKey, DeviceInfoCollector.checkPassedKey,
                DeviceInfoCollector.hookKey, DeviceInfoCollector.systemKey, "hadspecialapps", "ispckernel", "fakeBaseBand"}) {
            int flag = flags.getInt(key);
            assertTrue(key, flag == 0 || flag == 1);
        }
        assertEquals(BtgoSdk.isCheckPassed() ? 1 : 0, flags.getInt(DeviceInfoCollector.checkPassedKey));
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 100 ms between tries, about 10 s
     * in all. It returns the first report with this type and cmd 10901, or else fails naming the
     * type.
     */
    private static JsonObject awaitReport(int type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<JsonObject> reports = server.reports();
            for (JsonObject report : reports) {
                if (report.get("type").getAsInt() == type && report.get("cmd").getAsInt() == 10901) {
                    return report;
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        throw new AssertionError("no report of type " + type + " reached the server");
    }
}
