/*
 * Gives a logged-in player a role and a paid order of 30, then applies for a rebate so that a
 * service message is created. The personal message list is then expected to show the welcome and
 * pay messages. Its header entry must carry the latest service message title and a visible unread
 * dot. Opening that entry shows the rebate notice, and reopening the list shows the dot hidden.
 * openMessages opens the page each time and returns the list fragment inside it.
 */
package com.brivivia.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.ui.activity.PersonalMsgActivity;
import com.brivivia.sdk.ui.activity.SdkServiceMsgActivity;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The message pages: the personal messages (501) of a player who paid and applied for a rebate,
 * the service message entry with its unread dot (502), the service messages, and the dot gone once
 * they were read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePagesTest {
    private HostSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.stop();
        }
    }

    /**
     * The personal message page is expected to hold the list as the first fragment of its support
     * fragment manager; the cast fails if it does not.
     */
    private MessageListFragment openMessages() {
        JumpHelper.openPersonalMsg();
        session.settle();
        PersonalMsgActivity page = (PersonalMsgActivity) session.foreground();
        return (MessageListFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void readTheServiceMessages() throws Exception {
        session = HostSession.start();
        String player = session.registerAndLogin("message01", "pass1234");
        session.plugin.setGameRoleInfo(new RoleInfoBean("3", "S3", "r33", "法师", "1"), false);
        // The order is recorded for the same player, app, server and role that were just set, and
        // marked paid, so the rebate page has an order to apply for.
        session.server.markPaid(session.server.recordOrder(player, String.valueOf(HostSession.APP_ID), 30, "S3", "r33", "法师"));
        // the rebate application's notice comes back as a service message
        JumpHelper.openRebateMain();
        session.settle();
        session.click("申请");
        // Submitting the application is what creates the "返利申请已提交" service message the assertions
        // below expect.
        session.click("提交申请");

        MessageListFragment messages = openMessages();
        List<String> texts = session.screenTexts();
        assertTrue(texts.toString(), texts.contains("欢迎") && texts.contains("充值成功"));
        // the service message entry (the list's header view, which the list binds in its end slot)
        assertEquals("返利申请已提交", messages.titleText.getText().toString());
        assertEquals(View.VISIBLE, messages.unreadDot.getVisibility());

        ((View) messages.titleText.getParent()).performClick();
        session.settle();
        assertTrue(session.foreground() instanceof SdkServiceMsgActivity);
        assertTrue(session.screenTexts().toString(), session.screenTexts().stream().anyMatch(t -> t.contains("返利申请已提交，请等待审核")));

        // The list is opened again so the header is bound anew and reads the unread state after
        // the messages were seen.
        messages = openMessages();
        assertEquals(View.GONE, messages.unreadDot.getVisibility());
        assertTrue(session.crashes.toString(), session.crashes.stream().noneMatch(c -> c.contains("Msg")));
    }
}
