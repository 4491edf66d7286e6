/*
 * Follows a new player through the rebate pages against the session's server. The role is set
 * first so that the order and the form can match it. The rules and an empty auto-rebate list are
 * checked before any payment. An order is then recorded and marked paid on the server so that the
 * rebate page lists it. The form is submitted once empty and once filled, and the history, its
 * detail, the guide and the auto-rebate lists are read in turn.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The rebate pages as a new player reaches them: the rules while nothing is paid (701), then the
 * paid order (702), the application form with its role check (705, 704), the history (703) and
 * the application's detail; the auto-rebate lists' empty view only while they hold no rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RebatePagesTest {
    private HostSession session;

    @After
    public void tearDown() {
        // null when HostSession.start threw, so there is nothing to stop.
        if (session != null) {
            session.stop();
        }
    }

    /** The SDK's toasts carry their own view: the text is read from it. */
    static boolean toastShows(String text) {
        // True when the latest toast's plain text equals the text or, for a toast with its own
        // view, some view under it shows it; false when no toast was shown.
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast())
                || toast.getView() != null && HostSession.findByText(toast.getView(), text) != null);
    }

    @Test
    public void applyForTheRebateOfAPaidOrder() throws Exception {
        session = HostSession.start();
        String player = session.registerAndLogin("rebate01", "pass1234");
        // The server, role id and role name set here (S7, r77, 剑客) are the ones the recorded order
        // and the detail check use below.
        session.plugin.setGameRoleInfo(new RoleInfoBean("7", "S7", "r77", "剑客", "1"), false);
        session.settle();

        JumpHelper.openRebateMain();
        session.settle();
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("单日充值满100元可申请返利"));
        JumpHelper.openAutoRebateHistory(); // nothing paid yet: the list's empty view
        session.settle();
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("暂无可申请记录，如又疑问"));

        // the order the game's role paid for (the cashier's own order, paid by the test)
        String order = session.server.recordOrder(player, String.valueOf(HostSession.APP_ID), 30, "S7", "r77", "剑客");
        // recordOrder returns the new order's id, which markPaid needs to mark that same order.
        session.server.markPaid(order);
        JumpHelper.openRebateMain();
        session.settle();
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("游戏" + HostSession.APP_ID));

        assertTrue(session.click("申请"));
        SdkApplyRebateActivity form = (SdkApplyRebateActivity) session.foreground();
        // The form arrives with the role name already filled from the role set on the plugin
        // earlier.
        assertEquals("剑客", form.roleNameEdit.getText().toString());
        form.roleNameEdit.setText("");
        session.click("提交申请");
        assertTrue(toastShows("请输入角色名"));
        // An empty role name leaves the form open with a toast; only the filled submit below
        // finishes it.
        assertTrue(!form.isFinishing());

        form.roleNameEdit.setText("剑客");
        form.remarkEdit.setText("周末发放");
        session.click("提交申请");
        assertTrue(form.isFinishing());

        JumpHelper.openRebateHistory();
        session.settle();
        List<String> history = session.screenTexts();
        // The remark is unique to this application, so it serves as the history row to click.
        assertTrue(history.toString(), history.contains("周末发放"));
        assertTrue(session.click("周末发放"));
        List<String> detail = session.screenTexts();
        assertTrue(detail.toString(), detail.contains("S7") && detail.contains("r77") && detail.contains("剑客"));

        // the guide, and the auto rebates: the plans (830), one plan (831), the roles they cover (832)
        JumpHelper.openApplyRebateIntro();
        session.settle();
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("选择已支付的订单，填写区服和角色后提交申请"));
        JumpHelper.openAutoRebateList();
        session.settle();
        assertTrue(session.screenTexts().toString(), !session.screenTexts().contains("暂无返利活动"));
        assertTrue(session.click("首充返利"));
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("活动期间单笔充值满30元，次日自动发放游戏内返利。"));
        JumpHelper.openAutoRebateHistory();
        session.settle();
        // Once the role's order is paid, the auto-rebate history holds a row for its server and
        // role, so the empty view must be gone.
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("S7 剑客")
                && !session.screenTexts().contains("暂无可申请记录，如又疑问"));
        // Crashes from other pages are allowed, but none may mention Rebate.
        assertTrue(session.crashes.toString(), session.crashes.stream().noneMatch(c -> c.contains("Rebate")));
    }
}
