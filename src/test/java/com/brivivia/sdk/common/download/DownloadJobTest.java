/*
 * Serves a fixed random body from a local HttpServer and sets the SDK up. It hands Robolectric the
 * binder of a built DownloadService, then binds through BtgoSdk.initDownload. DownloadHelper
 * starts a download for an AppInfo pointing at the server, and the test polls the main looper
 * until a registered relay reports state 5 for key "hash1". It then checks the file bytes, the
 * table row and the completed flag. Finally it removes the task and expects both file and row to
 * be gone.
 */
package com.brivivia.sdk.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.helper.DownloadHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app entry downloads through DownloadService as the SDK starts it (BtgoSdk.initDownload, then
 * DownloadHelper), its progress reaches the listeners, its row ends finished; removing it deletes
 * file and row.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @Test
    public void appEntryDownloadsAndIsRemoved() throws Exception {
        // 300 * 1024 = 307200 bytes. The fixed seed makes every run send the same content, and the
        // file is compared against this same array.
        byte[] body = new byte[300 * 1024];
        new Random(1).nextBytes(body);
        // Port 0 lets the system choose a free port, which is read back when the download URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The exact length is sent, so the client knows the size up front; the same length is
            // expected later as the row's haveRead.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            FwManager.init(app);
            ResourceUtil.init(app);
            BtgoSdk.setupSdk(app, new SdkParams());
            // Robolectric starts no service on bindService: it hands over the binder of this one.
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            // Registered before initDownload, because the bind made there must find this binder.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
            BtgoSdk.initDownload();
            // Idling delivers the bind result queued on the main looper; only after that does
            // isServiceBound report true.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(DownloadServiceHelper.isServiceBound());

            // Entries take the form key:state or key:errorN, with the file hash as the key, so
            // "hash1:5" marks this download's final state.
            final List<String> events = new ArrayList<>();
            new ProgressListenerRelay(new ProgressListenerRelay.DownloadCallback() {
                @Override
                public void onProgressChanged(DownloadFile file, int state) {
                    events.add(file.getKey() + ":" + state);
                }

                @Override
                public void onError(DownloadFile file, int error) {
                    events.add(file.getKey() + ":error" + error);
                }
            }).register();

            AppInfo info = new AppInfo();
            info.setAppId("101");
            info.setAppName("Game");
            info.setPackageName("com.example.game");
            info.setFileHash("hash1");
            info.setSize(body.length);
            info.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            DownloadHelper.startDownloadTask(info);
            // Waits at most 10 seconds. Each 20 ms round idles the main looper so progress posted
            // there reaches the relay, and the loop ends as soon as "hash1:5" appears.
            long end = System.currentTimeMillis() + 10000;
            while (!events.contains("hash1:5") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The event list is the failure message. Both state 3 and state 5 must have been seen,
            // not just the last one.
            assertTrue(events.toString(), events.contains("hash1:3") && events.contains("hash1:5"));

            File file = new File(DownloadHelper.getApkFilePath(info));
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            DownloadFile row = DownloadTableOperator.getInstance().queryByKey("hash1");
            assertEquals(5, row.getState());
            // The row counts every byte read, here 307200.
            assertEquals(body.length, row.getHaveRead());
            assertTrue(DownloadHelper.isDownloadCompleted("hash1"));

            // With true, removal also deletes the downloaded file, which the next line checks.
            DownloadHelper.removeDownloadTask(DownloadCache.get("hash1"), true);
            assertFalse(file.exists());
            assertNull(DownloadTableOperator.getInstance().queryByKey("hash1"));
        } finally {
            // In finally so the server thread stops even when an assertion fails; 0 means no grace
            // delay.
            server.stop(0);
        }
    }
}
