package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.sdk.common.helper.ImagePicker;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.testing.HostSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A new player, logged in through the example host, opens the service center: it shows the
 * contacts of the config, its FAQ lists the server's questions (806), a game suggestion with an
 * image is uploaded (833) and stored (807), and the feedback page stores its text (807). Empty
 * texts are stopped by the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest {

    private HostSession session;

    @Before
    public void setUp() throws Exception {
        session = HostSession.start();
        session.registerAndLogin("svcplayer", "secret123");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void serviceCenterFaqSuggestionAndFeedback() throws Exception {
        JumpHelper.openServiceCenter();
        session.settle();
        assertTrue(session.crashes.toString(), session.foreground() instanceof SdkServiceCenterActivity);
        List<String> texts = session.screenTexts();
        assertTrue(texts.toString(), texts.contains("800012345") && texts.contains("400-000-1234"));

        // FAQ: the seeded questions, an answer opens under its question
        assertTrue(session.click("常见问题"));
        assertTrue(session.crashes.toString(), session.foreground() instanceof SdkServiceFaqActivity);
        await(() -> session.screenTexts().contains("忘记密码怎么办？"));
        assertTrue(session.click("忘记密码怎么办？"));
        assertTrue(session.screenTexts().contains("在登录页点击忘记密码，用绑定的手机号重置。"));

        // back to the service center through the FAQ's contact button, on to the suggestions
        assertTrue(session.click("联系客服"));
        assertTrue(session.click("游戏建议"));
        Activity suggestions = session.foreground();
        assertTrue(session.crashes.toString(), suggestions instanceof SdkGameSuggestionsActivity);
        session.click("确定提交");
        assertEquals("请尽可能简单完整描述您的建议，方便我们进行调整", toastText());
        assertTrue(session.server.feedback().isEmpty());

        session.type("请描述您的建议（最多300字）", "希望增加组队副本");
        // the gallery hands back a picked image
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), pngBytes());
        ((SdkGameSuggestionsActivity) suggestions).onActivityResult(ImagePicker.REQUEST_PICK, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        session.settle(5);
        session.click("确定提交");
        await(() -> session.server.feedback().size() == 1);
        JsonObject suggestion = session.server.feedback().get(0);
        assertEquals("希望增加组队副本", suggestion.get("content").getAsString());
        assertEquals("游戏玩法", suggestion.get("type").getAsString());
        JsonArray images = JsonParser.parseString(suggestion.get("imagelist").getAsString()).getAsJsonArray();
        assertEquals(1, images.size());
        try (InputStream in = new URL(images.get(0).getAsString()).openStream()) {
            // a 2000 px photo goes up with its longest side at most 1280 px
            java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(in);
            assertTrue(sent.getWidth() + "x" + sent.getHeight(), sent.getWidth() > 0 && Math.max(sent.getWidth(), sent.getHeight()) <= 1280);
        }

        // the feedback page: contact and content, the content is required
        JumpHelper.openFeedback();
        session.settle();
        assertTrue(session.crashes.toString(), session.foreground() instanceof FeedbackActivity);
        session.type("请输入联系方式（QQ或手机号）", "13800001111");
        session.click("提交");
        assertEquals("请输入反馈内容", toastText());
        session.type("请输入反馈内容", "充值后界面卡住");
        session.click("提交");
        await(() -> session.server.feedback().size() == 2);
        JsonObject feedback = session.server.feedback().get(1);
        assertEquals("充值后界面卡住", feedback.get("content").getAsString());
        assertEquals("13800001111", feedback.get("contact").getAsString());
        for (String crash : session.crashes) { // other areas' pages (the post-login notice) are theirs to mend
            assertTrue(crash, !crash.matches(".*(Service|Faq|Suggestions|Feedback).*"));
        }
    }

    private void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            session.settle(5);
        }
        assertTrue("not reached; screen " + session.screenTexts() + " crashes " + session.crashes,
                condition.getAsBoolean());
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : firstText(view);
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** A 2000x1000 PNG, as a picked photo. */
    private static byte[] pngBytes() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2000, 1000, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
