/*
 * Walks a new player through the gift pages under Robolectric. The personal center's guide leads
 * to the gift list, where one gift and then the rest are claimed through dialogs. The claim
 * history lists both, the player's own list offers copying but not claiming, and a history row
 * opens the gift's detail. Dialogs are closed through closeDialog so that clicks reach the page
 * beneath, and every page change is followed by a settle.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The gift center (from the personal center's guide), my gifts, the gift history and a gift's detail, as a new player opens them after login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftPagesTest {

    private HostSession session;

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Dismisses the dialog Robolectric last recorded and then settles, so the page beneath takes
     * input again; with no dialog shown the latest is null and this throws, so call it only after
     * an action that opened one.
     */
    private void closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        session.settle(5);
    }

    private List<String> open(Runnable jump, Class<?> page) {
        jump.run();
        session.settle();
        assertEquals(session.crashes.toString(), page, session.foreground().getClass());
        return session.screenTexts();
    }

    @Test
    public void giftCenterClaimsOneThenAllAndTheHistoryShowsThem() throws Exception {
        session = HostSession.start();
        session.registerAndLogin("giftfan", "secret1");
        JumpHelper.showPopupDialog(session.foreground()); // the personal center's 礼包 (129) opens its guide
        session.settle();
        assertTrue(session.click("礼包"));
        closeDialog(); // the center stays under the pages it opens
        // The click runs inside the Runnable so that open can check the page it leads to.
        List<String> texts = open(() -> assertTrue(session.click("去领礼包")), SdkGiftListActivity.class); // 601
        assertTrue(texts.toString(), texts.contains("新手礼包") && texts.contains("进阶礼包") && !texts.contains("已领完"));

        assertTrue(session.click("领取")); // 602: the first gift's code, shown to copy
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("复制"));
        closeDialog();
        assertTrue(session.click("一键领取")); // 604: the other free gifts
        // The first gift was already claimed singly above, so the batch claim reports only the
        // remaining ones.
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("成功领取2个礼包"));
        closeDialog();

        assertTrue(session.click("领取记录")); // 605
        assertEquals(SdkGiftHistoryActivity.class, session.foreground().getClass());
        texts = session.screenTexts();
        assertTrue(texts.toString(), texts.contains("新手礼包") && texts.contains("进阶礼包"));

        texts = open(JumpHelper::openMyGiftList, MyGiftListActivity.class); // 601, the player's own
        // The absence of the claim label shows that the player's own list offers a copy action,
        // not a claim.
        assertTrue(texts.toString(), texts.contains("新手礼包") && texts.contains("复制") && !texts.contains("领取"));

        // The history is opened without open() because the class that matters is the detail page
        // the click leads to, asserted just below.
        JumpHelper.openGiftHistory();
        session.settle();
        assertTrue(session.click("进阶礼包"));
        assertEquals(session.crashes.toString(), SdkBagDetailActivity.class, session.foreground().getClass());
        texts = session.screenTexts();
        assertTrue(texts.toString(), texts.contains("礼包详情") && texts.contains("进阶礼包") && texts.contains("复制礼包码"));
    }
}
