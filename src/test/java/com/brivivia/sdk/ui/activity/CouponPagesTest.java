/*
 * Drives the coupon pages end to end under Robolectric. A second account is registered first to
 * receive the coupon. The logged-in player then claims a coupon in the center, finds it unused in
 * my coupons, transfers it through GiftDialog, and sees it gone on reopening. Each step settles
 * the session before reading screen texts, and tearDown stops the HostSession the test started.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.data.remote.task.RegisterTask;
import com.brivivia.sdk.presenter.CouponTransferPresenter;
import com.brivivia.sdk.ui.dialog.GiftDialog;
import com.brivivia.sdk.ui.fragment.CouponFragment;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/** The coupon center and my coupons, as a new player opens them after login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponPagesTest {

    private HostSession session;

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Settling first lets the started page reach the foreground before its exact class is checked;
     * the crash list becomes the failure message, and the visible texts of that page are returned.
     */
    private List<String> open(Runnable jump, Class<?> page) {
        jump.run();
        session.settle();
        assertEquals(session.crashes.toString(), page, session.foreground().getClass());
        return session.screenTexts();
    }

    @Test
    public void couponCenterClaimsACouponThatMyCouponsHoldsUntilTransferred() throws Exception {
        session = HostSession.start();
        // The recipient account must exist before the transfer at the end names it.
        assertTrue(new RegisterTask().request("couponfriend", "secret2", "李四", "11010119900307123X").isSuccess());
        session.registerAndLogin("couponfan", "secret1");
        List<String> texts = open(JumpHelper::openCouponCenter, SdkCouponCenterActivity.class); // 305
        assertTrue(texts.toString(), texts.contains("满30可用") && texts.contains("立即领取"));
        // Counting the claim buttons before the click lets the check below demand exactly one
        // fewer after it, so 3 offered must leave 2 rather than any change at all.
        int offered = Collections.frequency(texts, "立即领取");
        assertTrue(session.click("立即领取")); // 306 for the first rule
        assertEquals(session.screenTexts().toString(), offered - 1, Collections.frequency(session.screenTexts(), "立即领取"));

        assertTrue(session.click("我的代金券")); // 303, unused
        assertEquals(session.crashes.toString(), SdkMyCouponActivity.class, session.foreground().getClass());
        texts = session.screenTexts();
        assertTrue(texts.toString(), texts.contains("满30可用") && texts.contains("未使用"));

        SdkMyCouponActivity page = (SdkMyCouponActivity) session.foreground();
        CouponFragment unused = null;
        // Of the page's fragments, the one whose couponType is TYPE_UNUSED holds the claimed
        // coupon; if none matches, unused stays null and the next line throws a
        // NullPointerException.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CouponFragment && ((CouponFragment) fragment).couponType == CouponFragment.TYPE_UNUSED) {
                unused = (CouponFragment) fragment;
            }
        }
        CouponInfo coupon = unused.adapter.getDatas().get(0);
        // The transfer view's callbacks are not checked, so a dynamic proxy answers every call
        // with null; that only works for void or object-returning methods, since a primitive
        // return would throw on null.
        CouponTransferPresenter.CouponTransferView view = (CouponTransferPresenter.CouponTransferView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CouponTransferPresenter.CouponTransferView.class}, (p, m, a) -> null);
        GiftDialog give = new GiftDialog(page, new CouponTransferPresenter(view), coupon.getCouponId());
        give.show();
        // The recipient is the account registered at the start of the test.
        give.nameEditText.setText("couponfriend");
        assertTrue(session.click("赠送")); // 304
        session.settle();

        // Reopening my coupons reads the list afresh, and the claimed coupon's rule text no longer
        // appearing is the proof that the transfer took it away.
        texts = open(JumpHelper::openMyCoupon, SdkMyCouponActivity.class);
        assertFalse(texts.toString(), texts.contains("满30可用"));
    }
}
