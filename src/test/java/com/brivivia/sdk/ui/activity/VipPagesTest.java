package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.ui.dialog.PayDialog;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The VIP centre and the dedicated VIP service page, as a new player opens them after login, against the stand-in. */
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
        assertEquals(session.crashes.toString(), SdkVipActivity.class, session.foreground().getClass());
        List<String> texts = session.screenTexts(); // 803
        assertTrue(texts.toString(), texts.contains("会员中心") && texts.contains("未开通会员")
                && texts.contains("开通会员") && texts.contains("1个月") && texts.contains("会员特权") && texts.contains("每日礼包"));

        // the pay dialog of a VIP option: its three pay options, Alipay first; a tap selects another
        SdkVipActivity vip = (SdkVipActivity) session.foreground();
        PayDialog pay = new PayDialog(vip, vip.optionAdapter.getSelectedItem());
        pay.show();
        session.settle();
        assertTrue(session.screenTexts().toString(), session.screenTexts().containsAll(Arrays.asList("微信支付", "支付宝支付", "抖音支付")));
        assertTrue(pay.alipayLayout.findViewWithTag("check").isSelected());
        session.click("微信支付");
        assertTrue(pay.wechatLayout.findViewWithTag("check").isSelected());
        assertFalse(pay.alipayLayout.findViewWithTag("check").isSelected());
        assertEquals(33, pay.getPayType());
        pay.dismiss();

        JumpHelper.openVipService("个人中心");
        session.settle();
        assertEquals(session.crashes.toString(), SdkVipServiceActivity.class, session.foreground().getClass());
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("专属VIP客服"));
    }
}
