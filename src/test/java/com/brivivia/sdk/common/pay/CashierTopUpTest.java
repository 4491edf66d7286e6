/*
 * Follows a coin shortfall from the cashier into the top-up page and back. A 600 purchase with
 * coin pay shows the not-enough message, and 充值 opens the charge page. There, an empty custom
 * amount gets only a toast and creates no server order, while the 10-coin option creates an order
 * of 1000 that, once paid, sets the balance to 10 and shows in the side history. Back at the
 * cashier, coin pay leaves 4. The ticket page then credits 10 points the same way, and the
 * full-page history lists all three kinds of order.
 */
package com.brivivia.sdk.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Top-up pages: an empty custom amount is refused, a paid coin top-up shows in the balance and the
 * history, coin pay at the cashier spends it, and a paid ticket top-up credits tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTopUpTest {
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
    public void topUpCreditsTheBalanceThatCoinPaySpends() throws Exception {
        pages.session.buy("G6c", 600);
        // Chooses coin pay on the cashier; settle lets the page react before 立即支付 is tapped.
        pages.top().findViewById(ResourceUtil.IdRes.layout_coin).performClick();
        pages.session.settle();
        pages.tap("立即支付");
        assertTrue(pages.texts().toString(), pages.texts().contains("哎呀，平台币不够了！快充值去，充完回来继续支付哦～"));
        pages.tap("充值");
        Activity charge = pages.top();
        assertEquals("ChargeSideActivity", charge.getClass().getSimpleName());

        // an empty custom amount is refused by the page
        charge.findViewById(ResourceUtil.IdRes.et_custom_amount).performClick();
        pages.tap("立即充值");
        List<String> toast = new ArrayList<>();
        // The toast carries its own view, so its texts are gathered from that view. The list
        // printing as a single bracketed item means the toast holds exactly that one text.
        CashierPages.collect(ShadowToast.getLatestToast().getView(), toast);
        assertEquals("[请输入充值金额]", toast.toString());
        // No order reached the server, so the refusal happens on the page before any request is
        // sent.
        assertEquals(0, pages.session.server.orders().size());

        pages.tap("10平台币");
        pages.tap("立即充值");
        JsonObject order = pages.lastOrder();
        // Choosing 10 coins sends money 1000, a factor of 100; by the same factor, the 600
        // purchase costs 6 coins further down.
        assertEquals(1000, order.get("money").getAsInt());
        assertEquals(2, order.get("target").getAsInt());
        assertEquals("H5PayActivity", pages.top().getClass().getSimpleName());
        pages.paid(order);
        assertTrue(pages.texts().toString(), pages.texts().contains("支付结果"));
        // The charge page stays open under the payment pages, so its balance view can still be
        // read after paying.
        assertEquals("10", ((TextView) charge.findViewById(ResourceUtil.IdRes.tv_balance)).getText().toString());

        // the history lists the order with its amount
        charge.findViewById(ResourceUtil.IdRes.btn_charge_history).performClick();
        pages.session.settle();
        List<String> history = new ArrayList<>();
        CashierPages.collect(pages.top().getWindow().getDecorView(), history);
        assertTrue(history.toString(), history.containsAll(Arrays.asList("平台币充值", "10",
                "订单号：" + order.get("orderid").getAsString())));
        ((BaseSideTitleActivity<?>) pages.top()).onBackClicked();

        // back at the cashier, coin pay spends 6 of the 10
        pages.tap("确定");
        assertTrue(pages.texts().toString(), pages.texts().contains("(余额：10)"));
        pages.tap("立即支付");
        // Coin pay sends paytype 99999 and opens no payment page; the result shows at once.
        assertEquals(99999, pages.lastOrder().get("paytype").getAsInt());
        assertTrue(pages.texts().toString(), pages.texts().contains("支付结果"));
        pages.tap("确定");
        assertTrue(pages.session.events.toString(), pages.session.events.contains("pay success"));
        // The 10 coins topped up, minus the 6 the 600 purchase costs, leave 4.
        assertEquals(4.0, UserManager.getCoins(), 0.001);

        // the ticket top-up (the personal center's 点券) credits tickets the same way
        JumpHelper.openChargeTicket();
        pages.session.settle();
        assertEquals("ChargeTicketSideActivity", pages.top().getClass().getSimpleName());
        // The ticket page offers the same 10平台币 option, and its order differs from the coin one
        // only in target: 19 instead of 2.
        pages.tap("10平台币");
        pages.tap("立即充值");
        JsonObject ticketOrder = pages.lastOrder();
        assertEquals(19, ticketOrder.get("target").getAsInt());
        pages.paid(ticketOrder);
        pages.tap("确定");
        assertEquals(10.0, UserManager.getPoints(), 0.001);

        // the full-page history lists the three orders with their amounts
        JumpHelper.openChargeHistory();
        pages.session.settle();
        assertEquals("ChargeHistoryActivity", pages.top().getClass().getSimpleName());
        // "6" is the game order and "10" is each top-up, listed under 游戏充值, 平台币充值 and 点券充值.
        assertTrue(pages.texts().toString(), pages.texts().containsAll(Arrays.asList("点券充值", "游戏充值", "平台币充值", "6", "10")));
    }
}
