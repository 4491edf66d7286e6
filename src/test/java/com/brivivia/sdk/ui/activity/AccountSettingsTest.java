/*
 * Walks the personal center's settings as one long session, each step relying on the state the
 * previous one left. HostSession supplies the app, the server and the host's events. Pages are
 * reached by clicking their visible text and read back through the foreground activity. Fields are
 * found by hint and toasts through their own view. SMS codes are read from the server, so wrong
 * codes can be picked to differ from the real one. The passwords chain: the phone reset sets
 * phonepw1, the old-password change needs it and sets newpass1, and the final login uses newpass1.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.task.PasswordLoginTask;
import com.brivivia.sdk.permission.FilePermissionActivity;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal center's 设置 as a new player uses it: bind a phone (a wrong code first), rebind it,
 * change the password (a wrong old one first), change it by phone, the real-name entry, the
 * sub-account pages, then change account, which the host hears as a switch. Before that, the
 * game's role report.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    /**
     * Two distinct numbers, so the rebind has an old and a new phone, each receiving its own
     * codes.
     */
    private static final String PHONE = "13800000001";
    private static final String NEW_PHONE = "13900000002";

    private HostSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void settingsPagesSubAccountsThenChangeAccount() throws Exception {
        session = HostSession.start();
        // Kept so it can be compared with the second player's id when the account changes.
        String first = session.registerAndLogin("acct01", "pass1234");

        // the game's role report reaches the platform with the player's own id
        session.plugin.setGameRoleInfo(new RoleInfoBean("7", "S7", "r77", "剑客", "1"), false);
        session.settle();
        String userId = UserManager.getCurrentUser().getUserId();
        // A report counts only if its cmd is 10902 and it carries the logged-in user's id.
        assertTrue(session.server.reports().stream().anyMatch(r -> r.get("cmd").getAsInt() == 10902
                && userId.equals(r.get("userid").getAsString())));

        JumpHelper.showPopupDialog(session.foreground()); // the float bar's tap
        session.settle();
        session.click("设置");
        // The cast fails if 设置 opened any other page.
        PersonalSettingActivity settings = (PersonalSettingActivity) session.foreground();

        // bind a phone: the server's message for a wrong code, then the code it printed
        Activity bind = open(settings, "绑定手机");
        type(bind, "请输入手机号", PHONE);
        session.click(bind, "获取验证码");
        String code = session.server.smsCode(PHONE, 4);
        // Whatever code was sent, this one differs from it, so the server must refuse the bind.
        type(bind, "请输入验证码", code.equals("000000") ? "111111" : "000000");
        session.click(bind, "绑定");
        assertEquals("验证码错误", toast());
        type(bind, "请输入验证码", code);
        session.click(bind, "绑定");
        assertEquals(PHONE, UserManager.getPhone());
        assertTrue(bind.isFinishing());

        // rebind: a code to the old phone and one to the new
        SdkReBindPhoneActivity rebind = (SdkReBindPhoneActivity) open(settings, "绑定手机");
        session.click(rebind, "获取验证码");
        type(rebind, "请输入新手机号", NEW_PHONE);
        // The new phone's code button is clicked through its field rather than by its text.
        rebind.newCodeButton.performClick();
        session.settle();
        type(rebind, "请输入原手机验证码", session.server.smsCode(PHONE, 3));
        type(rebind, "请输入新手机验证码", session.server.smsCode(NEW_PHONE, 4));
        session.click(rebind, "确认换绑");
        assertEquals(NEW_PHONE, UserManager.getPhone());

        // change it by phone (the page has no starter in the SDK: opened as the device would)
        SdkModifyPwdByPhoneActivity byPhone = session.open(new Intent(settings, SdkModifyPwdByPhoneActivity.class));
        session.click(byPhone, "发送验证码");
        type(byPhone, "请输入短信验证码", session.server.smsCode(NEW_PHONE, 2));
        type(byPhone, "请输入新的密码（4-16位）", "phonepw1");
        session.click(byPhone, "提交修改");
        assertTrue(byPhone.isFinishing());

        // change the password: the server's message for a wrong old one
        Activity modify = open(settings, "修改密码");
        type(modify, "请输入旧密码", "wrong999");
        type(modify, "请输入新密码（4-16位）", "newpass1");
        session.click(modify, "确认修改");
        assertEquals("原密码错误", toast());
        // The old password is the one the phone reset set, so this step must run after that reset.
        type(modify, "请输入旧密码", "phonepw1");
        session.click(modify, "确认修改");
        assertTrue(modify.isFinishing());

        // real name: the player named at registration sees the form locked
        Activity identity = open(settings, "实名认证");
        assertTrue(texts(identity).contains("已实名认证"));

        // the sub-account page (personal center entry 86) and its sell and recycle pages
        JumpHelper.openSubAccount();
        session.settle();
        SdkSubAccountActivity subAccounts = (SdkSubAccountActivity) session.foreground();
        assertTrue(texts(subAccounts).contains("hero"));
        assertEquals(SdkSellSubAccountActivity.class, open(subAccounts, "出售小号").getClass());
        Activity recycle = open(subAccounts, "回收小号");
        assertEquals(SdkRecycleSubAccountActivity.class, recycle.getClass());
        assertTrue(texts(recycle).contains("您暂无可回收的小号"));

        // the account pages the SDK has no in-tree starter for open as the device would
        for (Class<?> page : new Class<?>[]{SdkBindPhoneActivity.class, SdkModifyPwdActivity.class,
                ModifyPwdByPhoneActivity.class, SdkIdentityCollectNewActivity.class,
                OfflineForceActivity.class, FilePermissionActivity.class}) {
            // Each page must open to a non-null activity; the failure message lists the crashes
            // recorded so far.
            assertNotNull(page.getSimpleName() + " " + session.crashes, session.open(new Intent(settings, page)));
        }

        // change account: logged out, then another player; the host hears the switch
        session.click(settings, "切换账号");
        assertTrue(session.events.contains("logout"));
        session.registerAndLogin("acct02", "pass5678");
        String last = session.events.get(session.events.size() - 1); // awaitEvent gives the first login
        // The last event reads "login <id>", and stripping the prefix leaves the second player's
        // id.
        String second = last.substring("login ".length());
        assertTrue(!second.equals(first));
        assertTrue(session.events.toString(), session.events.contains("switch " + first + " -> " + second));
        // the changed password logs in (a login of its own issues a new token, so it comes last)
        assertTrue(new PasswordLoginTask().requestPasswordLogin("acct01", "newpass1").isSuccess());
        // No recorded crash may mention the phone, password, identity or setting pages.
        assertTrue(session.crashes.toString(), session.crashes.stream().noneMatch(c -> c.contains("Phone")
                || c.contains("Pwd") || c.contains("Identity") || c.contains("Setting")));
    }

    /** Clicks the row or button that shows the text on the page, and returns the page it opens. */
    private Activity open(Activity page, String text) {
        // The page in front after the click is returned, so it is the new page only if the click
        // opened one.
        session.click(page, text);
        return session.foreground();
    }

    private static void type(Activity page, String hint, String text) {
        // When no field has this hint, the error lists the page's visible texts, which shows what
        // a renamed hint now says.
        EditText field = byHint(page.getWindow().getDecorView(), hint);
        if (field == null) {
            throw new AssertionError("no field '" + hint + "' on " + texts(page));
        }
        field.setText(text);
    }

    /**
     * Searches depth-first in child order and returns the first EditText whose hint matches
     * exactly. A field with no hint compares as the string "null".
     */
    private static EditText byHint(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = byHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins every visible, non-empty text on the page, each followed by a space. Typed field
     * contents count too, since EditText is a TextView.
     */
    static String texts(Activity page) {
        StringBuilder out = new StringBuilder();
        collect(page.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The text of the latest toast (the SDK's toasts carry their own view). */
    static String toast() {
        // No toast gives "", and a toast without a view falls back to the shadow's recorded text.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder out = new StringBuilder();
        collect(toast.getView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped together with its whole subtree, so text inside a hidden group
        // never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
