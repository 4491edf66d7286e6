/*
 * Drives the cashier through CashierPages. A purchase opens it, and each channel label is tapped
 * in turn; after every tap, each visible box in the window is checked against that row's own box,
 * so exactly one is ticked. A package is then registered as installed. The WeChat row and 充值
 * create an order that the test reads back and expects to open the H5 page. Marking that order
 * paid ends in the host's "pay success" event.
 */
package com.brivivia.sdk.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.brivivia.testing.HostSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player reads and picks on the cashier: each channel 208 allows is a row with its name
 * and its own box, a tap on a row checks that box alone, and WeChat (with the app installed) pays
 * through its page until the order is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierScreenTest {
    private CashierPages pages;

    @Before
    public void setUp() throws Exception {
        pages = new CashierPages();
    }

    @After
    public void tearDown() {
        pages.session.stop();
    }

    @Test
    public void eachChannelIsARowWithItsOwnBoxAndWeChatPays() throws Exception {
        pages.session.buy("G68w", 6800);
        for (String name : new String[]{"微信支付", "抖音支付", "平台币", "点券", "福利币", "支付宝"}) {
            View label = HostSession.findByText(pages.window(), name);
            assertTrue(name + " on " + pages.texts(), label != null);
            // The row is the label's direct parent, and its first visible box is the one the tap
            // must tick. get(0) throws if the row holds none.
            CheckBox own = boxes((View) label.getParent()).get(0);
            pages.tap(name);
            // A stale tick left on an earlier row fails here, since a box must be checked exactly
            // when it is the row's own.
            for (CheckBox box : boxes(pages.window())) {
                assertEquals(name, box == own, box.isChecked());
            }
        }

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The shadow package manager now lists the package, so the app counts as installed when
        // the WeChat row is chosen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        pages.tap("微信支付");
        pages.tap("充值");
        JsonObject order = pages.lastOrder();
        assertEquals(3, order.get("paytype").getAsInt());
        assertEquals("H5PayActivity", pages.top().getClass().getSimpleName());
        pages.paid(order);
        pages.tap("确定");
        assertTrue(pages.session.events.toString(), pages.session.events.contains("pay success"));
    }

    /**
     * Gathers visible CheckBoxes depth-first. A hidden group is not entered, so boxes inside it
     * never count, and a view that is neither a box nor a group gives an empty list.
     */
    private static List<CheckBox> boxes(View view) {
        List<CheckBox> out = new ArrayList<>();
        if (view instanceof CheckBox && view.getVisibility() == View.VISIBLE) {
            out.add((CheckBox) view);
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE
                && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(boxes(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
