package com.brivivia.sdk.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.data.remote.task.ContentTask;
import com.brivivia.sdk.ui.widget.button.SwitchButton;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The cashier as a new player meets it through the example host: buy opens it with the stand-in's
 * pay types and the player's coupons, a chosen coupon lowers the price, and the order, once paid,
 * reaches the host.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierCouponTest {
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
    public void couponLowersThePriceAndThePaidOrderReachesTheHost() throws Exception {
        assertTrue(new ContentTask().submitContent("coupon1").isSuccess());
        assertTrue(new ContentTask().submitContent("coupon2").isSuccess());
        pages.session.buy("G68", 6800);
        List<String> cashier = pages.texts();
        assertTrue(cashier.toString(), cashier.contains("68元") && cashier.contains("支付宝"));

        pages.tap("满30减5代金券");
        List<String> choice = pages.texts();
        assertTrue(choice.toString(), choice.contains("5元代金券") && choice.contains("满68元可用"));
        pages.tap("10元代金券");
        assertTrue(pages.texts().toString(), pages.texts().contains("58元"));

        pages.tap("充值");
        JsonObject order = pages.lastOrder();
        assertEquals(6800, order.get("money").getAsInt());
        assertEquals(5800, order.get("paymoney").getAsInt());
        assertEquals(2, order.get("paytype").getAsInt());
        assertEquals("r100", order.get("role").getAsString());
        assertTrue(order.get("coupon").getAsString().length() > 0);
        assertEquals("H5PayActivity", pages.top().getClass().getSimpleName());

        pages.paid(order);
        pages.tap("确定");
        assertTrue(pages.session.events.toString(), pages.session.events.contains("pay success"));

        // a subsidy that has run out when the player turns it on: the cashier turns it off again
        pages.session.server.setSubsidy("使用补贴", true);
        pages.session.buy("G6b", 600);
        assertTrue(pages.texts().toString(), pages.texts().contains("使用补贴"));
        SwitchButton subsidy = pages.top().findViewById(ResourceUtil.IdRes.switch_subsidy);
        subsidy.performClick();
        pages.session.settle();
        assertFalse(subsidy.isToggleOn());
    }
}
