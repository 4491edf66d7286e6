/*
 * Logs a new player in and follows one coin flow across pages. An exchange code is redeemed after
 * an empty attempt is refused with a toast. The coins it brings are exchanged on the welfare
 * exchange page, where the amount field's decimal limit is checked first. Then the exchange is
 * found in the welfare coin record list and its detail, and the personal center's welfare coin
 * entry shows its explanation. closeDialog dismisses each result dialog in turn, so the next page
 * opens on a clear window.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;
import com.brivivia.sdk.ui.fragment.GoldExchangeFragment;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A new player redeems an exchange code (603; an empty one is refused), then exchanges the coins
 * it brought on the welfare exchange page (265 computes, 266 exchanges) and finds the exchange in
 * the welfare coin records (210) and its detail; the personal center's 福利币 opens their explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareExchangePagesTest {
    private HostSession session;

    @After
    public void tearDown() {
        // The session is created inside the test, so tearDown only stops it when one exists.
        if (session != null) {
            session.stop();
        }
    }

    private void closeDialog() {
        // Only the most recently shown dialog is closed, and only when it is still showing; after
        // that the session settles.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        session.settle(5);
    }

    @Test
    public void redeemACodeAndExchangeItsCoins() throws Exception {
        session = HostSession.start();
        session.registerAndLogin("welfare01", "pass1234");

        JumpHelper.openExchangeCode();
        session.settle();
        assertNotNull(session.crashes.toString(), HostSession.findByText(session.window(), "兑换码"));
        // Tapping exchange with the field still empty must give the "请输入兑换码" toast and send no
        // request.
        session.click("兑换");
        assertTrue(RebatePagesTest.toastShows("请输入兑换码"));
        // The code comes from the session's server as one not yet used, so redeeming it succeeds
        // and credits 10 coins.
        session.type("请输入兑换码", session.server.unusedExchangeCode());
        session.click("兑换");
        // startsWith is used because the reward line may carry more text after the amount.
        assertTrue(session.screenTexts().toString(), session.screenTexts().stream().anyMatch(t -> t.startsWith("游币 * 10")));
        closeDialog();

        JumpHelper.openWelfareExchange();
        session.settle();
        SdkWelfareExchangeActivity exchange = (SdkWelfareExchangeActivity) session.foreground();
        // a pasted amount keeps three decimals, and a digit typed before the point still goes in
        EditText amount = ((GoldExchangeFragment) exchange.fragments.get(0)).amountInput;
        // The amount field keeps at most three decimals: "1." plus appended "12345" becomes
        // "1.123".
        amount.setText("1.");
        amount.getText().append("12345");
        assertEquals("1.123", amount.getText().toString());
        // Inserting "2" before the point still goes in, giving "21.123", so the limit applies to
        // decimals only, not to the integer part.
        amount.getText().insert(0, "2");
        assertEquals("21.123", amount.getText().toString());
        session.settle();
        // Typing 5 makes the page show 50 as the result of the exchange computation.
        session.type("请输入兑换数量", "5");
        session.settle();
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("可获得50黑金"));
        ((GoldExchangeFragment) exchange.fragments.get(0)).confirmButton.performClick();
        session.settle();
        session.click("确认");
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("兑换成功，获得50福利币"));
        closeDialog();

        JumpHelper.openWelfareCoinRecordList(null);
        session.settle();
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("+50"));
        // Tapping the "+50" record opens its detail, which shows that 5 coins were spent.
        session.click("+50");
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("消耗5游币"));
        // Crashes elsewhere are tolerated; only crash texts naming Exchange or Welfare fail the
        // test.
        assertTrue(session.crashes.toString(), session.crashes.stream().noneMatch(c -> c.contains("Exchange") || c.contains("Welfare")));

        // the personal center's 福利币 explains them (802 welfaretips)
        JumpHelper.showPopupDialog(session.foreground());
        session.settle();
        ((PersonalCenterDialog) ShadowDialog.getLatestDialog()).welfareCoinEntry.performClick();
        session.settle(5);
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("福利币说明")
                && session.screenTexts().contains("福利币由游币兑换获得，可在福利中心兑换礼包和代金券。"));
    }
}
