/*
 * Serves one fixed HTML page from a local HttpServer and opens it twice: once in the in-app web
 * page, and once through the module guide's button in the side web page. Because the page script
 * is not executed, the test calls each page's "BTGO" bridge object itself and checks the title,
 * user info, common params and finish. It then opens the download tip and turns it off with its
 * link. Last, it binds a real DownloadService, downloads an app whose AppInfo has no package
 * address, compares the saved file with the served bytes, and waits for the installer's toast.
 * setUp starts the session and server; tearDown stops the server before the session.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.download.DownloadService;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.DownloadHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.ui.widget.SdkDownloadButton;
import com.brivivia.testing.HostSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * After login through the example host: a page served on 127.0.0.1 opens in the in-app web page
 * and, from the module guide's button, in the side web page; the bridge object each adds answers
 * the page's calls. The download tip opens and its link turns it off. An app listed without a
 * package address gets it from the server (10701) and downloads; the installer's toast says the
 * package can't be parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The page's own script: what it asks the SDK through window.BTGO. */
    private static final String PAGE = "<html><head><meta charset=\"utf-8\"><title>活动</title></head><body>"
            + "<script>BTGO.setTitle('周末活动'); var user = BTGO.getUserInfo(); var params = BTGO.getCommonParam();</script>"
            + "</body></html>";

    private HostSession session;
    private HttpServer web;
    private String userId;

    @Before
    public void setUp() throws Exception {
        session = HostSession.start();
        // The user id returned by login is kept so the bridge's user info can be matched against
        // it.
        userId = session.registerAndLogin("webplayer", "secret123");
        // Port 0 lets the system pick a free port; the test reads it back through getAddress when
        // it builds the URL.
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler on "/" answers every path with PAGE, so "/event.html" is served although no
        // such file exists.
        web.createContext("/", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // Headers go out with the exact body length before the body is written; writing first
            // or sending a different length would break the response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        web.start();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges, then the session is
        // stopped.
        web.stop(0);
        session.stop();
    }

    @Test
    public void webPagesGuideTipAndAppDownload() throws Exception {
        String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/event.html";
        // Fetching the URL once first shows the server answers with the page before any SDK page
        // loads it.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("BTGO.setTitle"));
        }

        // the in-app web page
        JumpHelper.openLink(url);
        session.settle();
        assertTrue(session.crashes.toString(), session.foreground() instanceof GameWebActivity);
        GameWebActivity page = (GameWebActivity) session.foreground();
        // The shadow records which URL the WebView loaded and which objects were added as
        // JavaScript interfaces; the page's script itself does not run.
        ShadowWebView webView = shadowOf(page.webView);
        assertEquals(url, webView.getLastLoadedUrl());
        // The object registered under "BTGO" is fetched and cast, which also pins the bridge class
        // the in-app page uses.
        GameWebActivity.JavaWebExternal btgo = (GameWebActivity.JavaWebExternal) webView.getJavascriptInterface("BTGO");
        // The test calls setTitle itself, as the page's script would, and then settles so the
        // title change reaches the screen.
        btgo.setTitle("周末活动");
        session.settle(5);
        assertTrue(session.screenTexts().contains("周末活动"));
        assertTrue(btgo.getUserInfo(), btgo.getUserInfo().contains(userId));
        // The common params must carry the host's APP_ID that the session was started with.
        assertTrue(btgo.getCommonParam(), btgo.getCommonParam().contains(String.valueOf(HostSession.APP_ID)));
        btgo.finish();
        // finish through the bridge only marks the activity as finishing; the checks that follow
        // work on whatever page is then in front.
        assertTrue(page.isFinishing());

        // the module guide, whose button opens the page in the side web page
        JumpInfo jump = new JumpInfo();
        // A type 2 jump with the URL is what the guide's button dispatches, and it leads to the
        // side web page.
        jump.setType(2);
        jump.setUrl(url);
        JumpHelper.openModuleGuide("盒子福利", "", "立即前往", jump);
        session.settle();
        assertTrue(session.crashes.toString(), session.foreground() instanceof ModuleGuideActivity);
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("盒子福利"));
        // click reports whether a view with that text was found and clicked, so a missing button
        // fails here rather than at the class check.
        assertTrue(session.click("立即前往"));
        assertTrue(session.crashes.toString(), session.foreground() instanceof GameWebSideActivity);
        GameWebSideActivity side = (GameWebSideActivity) session.foreground();
        ShadowWebView sideView = shadowOf(side.webView);
        assertEquals(url, sideView.getLastLoadedUrl());
        GameWebSideActivity.JsBridge sideBtgo = (GameWebSideActivity.JsBridge) sideView.getJavascriptInterface("BTGO");
        sideBtgo.setTitle("周末活动");
        session.settle(5);
        assertTrue(session.screenTexts().contains("周末活动"));
        assertTrue(sideBtgo.getUserInfo().contains(userId));
        sideBtgo.finish();
        assertTrue(side.isFinishing());

        // the download tip a pay result hands on; its link stops it for later
        DownloadAppTipInfo tip = new DownloadAppTipInfo();
        tip.setTips("充值成功，下载盒子领取返利");
        tip.setDownloadBtnTxt("立即下载");
        JumpHelper.openDownloadTip(tip);
        session.settle();
        assertTrue(session.crashes.toString(), session.foreground() instanceof DownloadAppTipActivity);
        assertTrue(session.screenTexts().toString(), session.screenTexts().contains("充值成功，下载盒子领取返利"));
        // The "不再提示" link on the tip page writes the preference, and isShowDownloadAppTip reads it
        // back as false.
        assertTrue(session.click("不再提示"));
        assertFalse(AppSettingPreferences.getInstance().isShowDownloadAppTip());

        // an app the list gives without its package address: 10701 gives it, the download runs
        Application app = RuntimeEnvironment.getApplication();
        // The service is built with Robolectric and its binder registered on the shadow
        // application, so the bind in initDownloadService connects to this instance.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
        BtgoSdk.initDownloadService();
        // Idling the main looper delivers the service connection before any download starts.
        shadowOf(Looper.getMainLooper()).idle();
        AppInfo info = new AppInfo();
        info.setAppId("9001");
        info.setAppName("示例游戏一");
        info.setPackageName("com.example.game9001");
        // The button reads its AppInfo from its tag. This AppInfo has only id, name and package
        // name, so clicking it has to fetch the package address before downloading.
        SdkDownloadButton button = new SdkDownloadButton(session.foreground());
        button.setTag(info);
        button.performClick();
        // The wait ends only once the fetched file hash is set and the helper reports the download
        // for that hash as complete.
        await(() -> info.getFileHash() != null && DownloadHelper.isDownloadCompleted(info.getFileHash()));
        byte[] served;
        // The same bytes are fetched again from the address the info now holds and compared with
        // the file written at the helper's APK path.
        try (InputStream in = new URL(info.getPreferredDownloadUrl()).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(DownloadHelper.getApkFilePath(info)).toPath()));
        await(() -> RebatePagesTest.toastShows("安装包解析失败")); // the stand-in's package is no APK: the installer says so
    }

    /** Runs the main looper (not opening pages: the finished download hands on to the installer) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 seconds. Sleeping 20 ms between idles gives download threads time to
        // post their results to the main looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails here instead of
        // returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
