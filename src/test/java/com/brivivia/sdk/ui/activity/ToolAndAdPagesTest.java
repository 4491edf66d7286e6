package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.supersdk.common.bean.AdConfig;
import com.brivivia.testing.HostSession;
import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.bean.Plan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The multiple-click tool a logged-in player opens from the SDK's entry (jump 102), and the
 * rewarded ad the host asks for, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolAndAdPagesTest {

    private HostSession session;

    @Before
    public void setUp() throws Exception {
        session = HostSession.start();
        session.registerAndLogin("tools01", "pass1234");
        session.settle();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void multipleClickAndAdPagesWork() throws Exception {
        // the multiple-click tool lists the player's saved plan, and its start hands the plan to the click tool
        Plan saved = new Plan();
        saved.setPlanId("pt1_" + System.currentTimeMillis());
        saved.setPlanName("自动挂机");
        saved.setPlanType(Plan.PLAN_TYPE_CLICKER);
        ClickToolAPI.savePlan(saved);
        JumpHelper.dispatchJump(jump(102));
        session.settle();
        session.click("设置");
        assertTrue(session.foreground() instanceof SdkMultipleClickSettingActivity);
        assertTrue(session.screenTexts().toString(), session.screenTexts().containsAll(List.of("连点器设置", "省电模式")));
        session.foreground().finish();
        JumpHelper.dispatchJump(jump(102));
        session.settle();
        assertTrue(session.foreground() instanceof SdkMultipleClickActivity);
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("自动挂机"));
        session.click("启动");
        assertSame(saved, ClickToolAPI.getCurrentRunningPlan());
        ClickToolAPI.exitPlan();

        // the ad: the host loads the ad list (835), asks for an ad, the page plays it and the host hears the result
        List<String> adResults = new CopyOnWriteArrayList<>();
        session.plugin.initAdPlayer(session.game, new AdConfig());
        session.settle();
        session.plugin.startAdPlayer(session.game, (code, msg) -> adResults.add(code + " " + msg), new AdConfig());
        session.settle();
        assertTrue(session.foreground() instanceof SdkAdVideoActivity);
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("后获得奖励"));
        // the player's metadata update during the ad is no reason to stop it
        VideoView video = session.foreground().findViewById(ResourceUtil.IdRes.video_view);
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
        info.onInfo(null, MediaPlayer.MEDIA_INFO_METADATA_UPDATE, 0);
        assertEquals(View.VISIBLE, video.getVisibility());
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        session.settle();
        assertEquals(List.of("1 观看广告完毕"), adResults);
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("已获得奖励"));
    }

    private static JumpInfo jump(int type) {
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.setType(type);
        return jumpInfo;
    }
}
