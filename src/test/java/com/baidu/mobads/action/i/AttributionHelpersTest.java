/*
 * Robolectric tests that drive three helpers against faked Android state: the o and l pair after
 * an SDK init, the b manager that builds d records, and the c key-value store. Each test sets up
 * its fakes first (settings, network, build fields or installed packages), then calls the helper
 * and checks that the faked values come back.
 */
package com.baidu.mobads.action.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.ads.convert.flat.k.b;
import com.bytedance.ads.convert.flat.k.d;
import com.ta.utdid2.b.a.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AttributionHelpersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void baiduOReportsDeviceNetworkAndFirstLaunchAfterConsent() {
        // Fakes the secure ANDROID_ID, so the id that o.e(ctx) returns later is a known value.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Granting the network-state permission lets the active Wi-Fi network be read once consent
        // is given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        // Times are whole seconds, so bounds taken before and after the call bracket the stored
        // value.
        long before = System.currentTimeMillis() / 1000L;

        // Status is set before init, so the helpers start in the state that the first half of the
        // test checks.
        BaiduAction.setPrivacyStatus(0);
        BaiduAction.init(ctx, 1L, "app-key");
        // The first call must return a time within the window, and l.c(ctx) must return the same
        // value.
        long first = o.a(ctx);
        assertTrue(first >= before && first <= System.currentTimeMillis() / 1000L);
        assertEquals(first, l.c(ctx));
        assertEquals(0, o.b()); // no consent: the network state is not read

        // l.c with an explicit value writes the stored time, and o.a must then return that exact
        // number instead of the current time.
        l.c(ctx, 1700000000L);
        assertEquals(1700000000L, o.a(ctx)); // a stored time is never overwritten

        BaiduAction.setPrivacyStatus(1);
        // After status 1, o.b is expected to give 100 for the connected Wi-Fi network, and the o
        // getters to echo the faked id and the model, package name and release from the build.
        assertEquals(100, o.b());
        assertEquals("a1b2c3", o.e(ctx));
        assertEquals(Build.MODEL, o.e());
        assertEquals(ctx.getPackageName(), o.d());
        assertEquals(Build.VERSION.RELEASE, o.c());
    }

    @Test
    public void bytedanceKbBuildsARecordAndKeepsItsTokenOnReload() {
        // The manufacturer, the two Global settings and the installed package make up the device
        // that the b manager inspects, and their values come back in the record.
        ShadowBuild.setManufacturer("HUAWEI");
        Settings.Global.putString(ctx.getContentResolver(), "pps_oaid", "oaid-9");
        Settings.Global.putString(ctx.getContentResolver(), "pps_track_limit", "false");
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        hms.versionCode = 60000300;
        shadowOf(ctx.getPackageManager()).installPackage(hms);

        b manager = new b(new b.a_2(ctx));
        // The manager's c flag is expected to be true for this faked device, and a(ctx, null)
        // builds a first record.
        assertTrue(manager.c);
        d record = manager.a(ctx, null);
        // The record echoes the faked setting and the package's version code, starts f at 1 and
        // fills in a non-empty b_3.
        assertEquals("oaid-9", record.a);
        assertEquals(Boolean.FALSE, record.c);
        assertEquals(1, (int) record.f);
        assertEquals(60000300L, (long) record.g);
        assertFalse(TextUtils.isEmpty(record.b_3));

        // Passing the earlier record back keeps its b_3 and moves f from 1 to 2.
        d reload = manager.a(ctx, record);
        assertEquals(record.b_3, reload.b_3);
        assertEquals(2, (int) reload.f);
    }

    @Test
    public void utdidCKeepsAStringForANewInstanceUntilRemoved() {
        // Every c here is built with the same name arguments, so a new instance sees what an
        // earlier one committed.
        c store = new c(ctx, "utdid", "utdid_prefs", false, false);
        store.putString("key", "value");
        assertTrue(store.commit());

        c again = new c(ctx, "utdid", "utdid_prefs", false, false);
        assertEquals("value", again.getString("key"));
        again.remove("key");
        again.commit();
        // After remove and commit, a fresh instance returns an empty string for the missing key,
        // not null.
        assertEquals("", new c(ctx, "utdid", "utdid_prefs", false, false).getString("key"));
    }
}
