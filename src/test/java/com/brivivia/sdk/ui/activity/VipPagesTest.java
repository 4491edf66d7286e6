/*
 * Logs a new player in and walks through the VIP pages. It checks the non-member VIP centre, then
 * a pay dialog built for the currently selected option, whose pay choices behave as a single
 * selection. Next it follows the personal center's VIP row to the service page and its contact
 * text. Last, it ticks and unticks the close dialog's checkbox and reads the stored preferences
 * back after each tap. The session is started inside the test, and tearDown stops it afterwards.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.ui.dialog.ConfirmCloseDialog;
import com.brivivia.sdk.ui.dialog.PayDialog;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The VIP centre, and the dedicated VIP service page from the personal center's row, as a new player opens them after login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipPagesTest {

    private HostSession session;

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void vipPagesShowTheMembership() throws Exception {
        session = HostSession.start();
        session.registerAndLogin("vipfan", "secret1");
        JumpHelper.openVip();
        session.settle();
        // The crash list is the failure message, so a wrong foreground class also shows any
        // exception the page raised.
        assertEquals(session.crashes.toString(), SdkVipActivity.class, session.foreground().getClass());
        List<String> texts = session.screenTexts(); // 803
        assertTrue(texts.toString(), texts.contains("会员中心") && texts.contains("未开通会员")
                && texts.contains("开通会员") && texts.contains("1个月") && texts.contains("会员特权") && texts.contains("每日礼包"));

        // the pay dialog of a VIP option: its three pay options, Alipay first; a tap selects another
        SdkVipActivity vip = (SdkVipActivity) session.foreground();
        // The dialog is built directly from the option adapter's selected item, not opened through
        // a button, so it prices whichever option the page selected by default.
        PayDialog pay = new PayDialog(vip, vip.optionAdapter.getSelectedItem());
        pay.show();
        session.settle();
        assertTrue(session.screenTexts().toString(), session.screenTexts().containsAll(Arrays.asList("微信支付", "支付宝支付", "抖音支付")));
        // Each pay option marks its choice through a child view tagged "check"; right after show,
        // the first option's check is the selected one.
        assertTrue(pay.alipayLayout.findViewWithTag("check").isSelected());
        // A tap moves the selection: the tapped option's check becomes selected, the first
        // option's is cleared, and getPayType then reports 33.
        session.click("微信支付");
        assertTrue(pay.wechatLayout.findViewWithTag("check").isSelected());
        assertFalse(pay.alipayLayout.findViewWithTag("check").isSelected());
        assertEquals(33, pay.getPayType());
        // Dismissing the pay dialog leaves the personal center as the latest dialog, which the
        // cast below relies on.
        pay.dismiss();

        // the personal center's VIP-service row (802 otherconfig.vip_service_conf) opens the service page
        JumpHelper.showPopupDialog(session.foreground());
        session.settle();
        // getLatestDialog returns the most recently shown dialog, here the personal center opened
        // just above.
        PersonalCenterDialog center = (PersonalCenterDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, center.vipLayout.getVisibility());
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("Hi，我是小布，您的专属VIP客服"));
        center.vipLayout.performClick();
        session.settle();
        assertEquals(session.crashes.toString(), SdkVipServiceActivity.class, session.foreground().getClass());
        // AccountSettingsTest.texts flattens the page's text into one string, so each contains
        // check below works on substrings.
        String service = AccountSettingsTest.texts(session.foreground());
        assertTrue(service, service.contains("专属VIP客服") && service.contains("小布") && service.contains("微信: btgo_vip")
                && service.contains("QQ: 800067890") && service.contains("充值、返利和账号问题，专属客服一对一为您处理"));

        // the VIP popup's "don't show for three days" box is saved as that, and unticking it keeps the privacy consent
        ConfirmCloseDialog popup = new ConfirmCloseDialog(session.foreground());
        // The close dialog is shown over the service page only to exercise its checkbox; nothing
        // is clicked to close it.
        popup.show();
        // A first tap ticks the box and stores the three-day opt-out, so the VIP dialog should no
        // longer show.
        popup.noShowCheckBox.performClick();
        assertFalse(AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialog());
        // A second tap unticks it and restores the flag, and the privacy-consent flag must stay
        // set through both writes.
        popup.noShowCheckBox.performClick();
        assertTrue(AppSettingPreferences.getInstance().shouldShowBuildConnectionVipDialog());
        assertTrue(AppSettingPreferences.getInstance().hasConfirmedPrivacyPolicy());
    }
}
