package com.brivivia.sdk.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.activity.CloudGamePayActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Each channel of the cashier: the order the stand-in records opens the page of the presenter its
 * route leads to (scan-to-pay, WeChat plugin, H5 redirect, H5, web, external, Torvovio, iPayNow), and
 * an unpaid order ends as failed or cancelled at the host.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierChannelsTest {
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
    public void eachChannelOpensItsPageAndAnUnpaidOrderFails() throws Exception {
        // scan-to-pay from the cashier's own button: the page shows the order's pay data and the query
        // panel, whose cancel hands the unpaid result back to the cashier
        pages.session.buy("G6a", 600);
        assertTrue(pages.texts().toString(), pages.texts().contains("6元"));
        pages.tap("扫码支付");
        JsonObject order = pages.lastOrder();
        assertEquals(90000, order.get("paytype").getAsInt());
        assertEquals(600, order.get("money").getAsInt());
        assertTrue(pages.texts().toString(), pages.texts().contains("http://" + pages.session.server.getHostAndPort()
                + "/cashier?orderid=" + order.get("orderid").getAsString()));
        assertTrue(pages.texts().toString(), pages.texts().contains("正在查询支付结果，请稍候..."));
        pages.tap("取消支付");
        assertEquals("pay failed 支付取消或失败", pages.session.events.get(pages.session.events.size() - 1));
        assertFalse("still polling", CloudGamePayActivity.queryHandler.hasMessages(CloudGamePayActivity.QUERY_MESSAGE_WHAT));

        // the pages the stand-in's routes lead Alipay orders to
        Object[][] routes = {{16, "", "H5PayActivity"}, {201, "", "H5PayActivity"}, {516, "", "H5PayActivity"},
                {2, "web", "H5PayActivity"}, {3, "", "PayOrderActivity"}, {503, "", null}};
        for (Object[] route : routes) {
            pages.session.server.route(2, (Integer) route[0], (String) route[1]);
            int failed = pages.count("pay failed");
            pages.session.buy("G6" + route[0], 600);
            pages.tap("充值");
            assertEquals(2, pages.lastOrder().get("paytype").getAsInt());
            if (route[2] != null) {
                assertEquals(route[2], pages.top().getClass().getSimpleName());
                pages.leave(pages.top());
            }
            assertEquals(route[0] + "", failed + 1, pages.count("pay failed"));
        }

        // iPayNow answers cancelled: the cashier stays, and leaving it tells the host once; going
        // on paying tells it nothing, and the left cashier, once destroyed, listens no more
        int listening = cashierReceivers();
        pages.session.server.route(2, 12, "");
        pages.session.buy("G6i", 600);
        pages.tap("充值");
        Activity cashier = pages.top();
        assertEquals("PayActivity", cashier.getClass().getSimpleName());
        int cancelled = pages.count("pay cancelled");
        cashier.findViewById(ResourceUtil.IdRes.iv_close).performClick();
        pages.tap("继续充值");
        assertEquals(cancelled, pages.count("pay cancelled"));
        cashier.findViewById(ResourceUtil.IdRes.iv_close).performClick();
        pages.tap("确认离开");
        assertEquals("pay cancelled", pages.session.events.get(pages.session.events.size() - 1));
        assertEquals(cancelled + 1, pages.count("pay cancelled"));
        ((BaseSideActivity<?>) cashier).onDestroy();
        assertEquals(listening, cashierReceivers());

        // a game with Alipay scan-to-pay alone offers the scan button with Alipay only
        pages.session.server.setScanPay(true, false);
        pages.session.buy("G6s", 600);
        pages.tap("支付宝");
        assertTrue(pages.texts().toString(), pages.texts().contains("扫码支付"));
        pages.tap("微信支付");
        assertFalse(pages.texts().toString(), pages.texts().contains("扫码支付"));
    }

    /** The cashier pages' receivers the system holds. */
    private static int cashierReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            n += wrapper.getBroadcastReceiver().getClass().getName().startsWith(PayActivity.class.getName()) ? 1 : 0;
        }
        return n;
    }
}
