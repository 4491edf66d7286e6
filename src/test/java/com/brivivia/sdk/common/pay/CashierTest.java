package com.brivivia.sdk.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.data.remote.task.ContentTask;
import com.brivivia.server.PlatformServer;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.testing.HostSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cashier as a new player meets it through the example host: buy opens it with the stand-in's
 * pay types and the player's coupons, a coupon lowers the price, each channel creates an order and
 * opens its page, and the order's state reaches the host.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    private HostSession session;
    private final Set<Activity> answered = new HashSet<>();

    @Before
    public void setUp() throws Exception {
        session = HostSession.start();
        // as on a device with no pay app installed: a link no app opens is refused
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        session.registerAndLogin("buyer" + System.nanoTime() % 100000, "pass1234");
        session.plugin.setGameRoleInfo(new RoleInfoBean("7", "S7", "r100", "hero", "1"), false);
        answered.addAll(pages());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void couponLowersThePriceAndThePaidOrderReachesTheHost() throws Exception {
        assertTrue(new ContentTask().submitContent("coupon1").isSuccess());
        assertTrue(new ContentTask().submitContent("coupon2").isSuccess());
        session.buy("G68", 6800);
        List<String> cashier = texts();
        assertTrue(cashier.toString(), cashier.contains("68元") && cashier.contains("支付宝"));

        tap("满30减5代金券");
        List<String> choice = texts();
        assertTrue(choice.toString(), choice.contains("5元代金券") && choice.contains("满68元可用"));
        tap("10元代金券");
        assertTrue(texts().toString(), texts().contains("58元"));

        tap("充值");
        JsonObject order = lastOrder();
        assertEquals(6800, order.get("money").getAsInt());
        assertEquals(5800, order.get("paymoney").getAsInt());
        assertEquals(2, order.get("paytype").getAsInt());
        assertEquals("r100", order.get("role").getAsString());
        assertTrue(order.get("coupon").getAsString().length() > 0);
        assertEquals("H5PayActivity", top().getClass().getSimpleName());

        session.server.markPaid(order.get("orderid").getAsString());
        session.settle(200);
        returnResults();
        tap("确定");
        assertTrue(session.events.toString(), session.events.contains("pay success"));
    }

    @Test
    public void eachChannelOpensItsPageAndAnUnpaidOrderFails() throws Exception {
        // scan-to-pay from the cashier's own button: the page shows the order's pay data
        session.buy("G6a", 600);
        assertTrue(texts().toString(), texts().contains("6元"));
        tap("扫码支付");
        JsonObject order = lastOrder();
        assertEquals(90000, order.get("paytype").getAsInt());
        assertEquals(600, order.get("money").getAsInt());
        assertTrue(texts().toString(), texts().contains("http://" + session.server.getHostAndPort()
                + "/cashier?orderid=" + order.get("orderid").getAsString()));
        leave(top());
        assertEquals("pay failed 支付取消或失败", session.events.get(session.events.size() - 1));

        // the pages the stand-in's routes lead Alipay orders to
        Object[][] routes = {{16, "", "H5PayActivity"}, {201, "", "H5PayActivity"}, {516, "", "H5PayActivity"},
                {2, "web", "H5PayActivity"}, {3, "", "PayOrderActivity"}, {503, "", null}};
        for (Object[] route : routes) {
            session.server.route(2, (Integer) route[0], (String) route[1]);
            int failed = count("pay failed");
            session.buy("G6" + route[0], 600);
            tap("充值");
            assertEquals(2, lastOrder().get("paytype").getAsInt());
            if (route[2] != null) {
                assertEquals(route[2], top().getClass().getSimpleName());
                leave(top());
            }
            assertEquals(route[0] + "", failed + 1, count("pay failed"));
        }

        // iPayNow answers cancelled: the cashier stays, and leaving it tells the host
        session.server.route(2, 12, "");
        session.buy("G6i", 600);
        tap("充值");
        assertEquals("PayActivity", top().getClass().getSimpleName());
        top().findViewById(ResourceUtil.IdRes.iv_close).performClick();
        tap("确认离开");
        assertEquals("pay cancelled", session.events.get(session.events.size() - 1));
    }

    private int count(String prefix) {
        int n = 0;
        for (String event : session.events) {
            n += event.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** The player leaves an unpaid channel page: back twice. */
    private void leave(Activity page) {
        if (page instanceof BaseSideTitleActivity) {
            ((BaseSideTitleActivity<?>) page).onBackClicked();
            ((BaseSideTitleActivity<?>) page).onBackClicked();
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        session.settle();
        returnResults();
    }

    /** The window the player sees: a showing dialog, else the page on top. */
    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // a finished page's dialog goes with it (the device destroys the page)
        boolean shown = dialog != null && dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing());
        return shown ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(window(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the view showing the text (or its clickable parent) in the player's window. */
    private void tap(String text) {
        View view = HostSession.findByText(window(), text);
        assertNotNull("no '" + text + "' on " + texts(), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        session.settle();
        returnResults();
    }

    private JsonObject lastOrder() {
        List<JsonObject> orders = session.server.orders();
        return orders.get(orders.size() - 1);
    }

    private List<Activity> pages() {
        List<Activity> list = new ArrayList<>();
        for (int n = 0; ActivityHolder.getInstance().getActivityOfAfter(n) != null; n++) {
            list.add(0, ActivityHolder.getInstance().getActivityOfAfter(n));
        }
        return list;
    }

    private Activity top() {
        List<Activity> list = pages();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) {
                return list.get(i);
            }
        }
        return session.game;
    }

    /** Hands each finished page's result to the page under it, as the device does. */
    private void returnResults() {
        for (boolean again = true; again; ) {
            again = false;
            List<Activity> list = pages();
            for (int i = list.size() - 1; i >= 0 && !again; i--) {
                Activity done = list.get(i);
                if (!done.isFinishing() || !answered.add(done)) {
                    continue;
                }
                for (int j = i - 1; j >= 0; j--) {
                    if (!list.get(j).isFinishing()) {
                        shadowOf(list.get(j)).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                                shadowOf(done).getResultIntent());
                        break;
                    }
                }
                session.settle();
                again = true;
            }
        }
    }
}
