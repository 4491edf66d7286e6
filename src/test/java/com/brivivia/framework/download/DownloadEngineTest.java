/*
 * Drives a download service end to end against a local HttpServer that serves 200 KB of seeded
 * random bytes. A latch holds back every server reply until the test has checked the waiting
 * queue, so the queue state is predictable. With one download slot, a runs to completion, b is cut
 * off after 64 KB and fails, and c is stopped before it starts. Asked again, b resumes with a
 * Range request. Listener callbacks become key:state strings on a queue that await scans.
 */
package com.brivivia.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.manager.ParamsWrapper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine: queue limit, HTTP download with progress, a broken transfer resumed by Range, pause and delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    /**
     * An empty subclass gives Robolectric a concrete service to build from BaseDownloadService.
     */
    public static class EngineService extends BaseDownloadService {
    }

    private final byte[] body = new byte[200 * 1024];
    private HttpServer server;
    private volatile String lastRange;
    /**
     * Released once, after the queue checks; every request handler blocks on it for up to 10 s.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        // A fixed seed makes the body reproducible, and downloaded files are compared with it byte
        // for byte.
        new Random(7).nextBytes(body);
        // Port 0 lets the system choose a free port, which params reads back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            boolean broken = exchange.getRequestURI().getPath().startsWith("/broken");
            try {
                // answers wait until the test has checked the queue
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            int from = 0;
            if (range != null) {
                lastRange = range;
                // Strips every non-digit from the Range header, so bytes=65536- gives an offset of
                // 65536.
                from = Integer.parseInt(range.replaceAll("\\D", ""));
            }
            // The declared length is what remains after the offset, for example 204800 - 65536 =
            // 139264, sent with status 206 for a ranged reply.
            exchange.sendResponseHeaders(range != null ? 206 : 200, body.length - from);
            OutputStream out = exchange.getResponseBody();
            // Only the first, unranged request to a broken path is cut short: 65536 of the 204800
            // declared bytes are sent, and the exception ends the exchange mid-body.
            if (broken && range == null) {
                // A "broken" address drops the connection after 64 KB of its first answer.
                out.write(body, 0, 64 * 1024);
                out.flush();
                throw new IllegalStateException("connection dropped");
            }
            out.write(body, from, body.length - from);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ParamsWrapper params(String key, String path, File dir) {
        ParamsWrapper wrapper = new ParamsWrapper();
        wrapper.setKey(key);
        wrapper.setResUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        wrapper.setFileName(key + ".apk");
        wrapper.setFilePath(new File(dir, key + ".apk").getPath());
        return wrapper;
    }

    /**
     * Consumes events until the expected one arrives and skips all others; it fails with an
     * AssertionError if any 10 s poll comes back empty.
     */
    private String await(String expected) throws InterruptedException {
        String event;
        do {
            event = events.poll(10, TimeUnit.SECONDS);
            if (event == null) {
                throw new AssertionError("no " + expected);
            }
        } while (!event.equals(expected));
        return event;
    }

    @Test
    public void downloadsQueuesResumesStopsAndDeletes() throws Exception {
        EngineService engine = Robolectric.buildService(EngineService.class).create().get();
        IDownloadService service = (IDownloadService) engine.onBind(new Intent());
        // A one-element array lets the anonymous listener update it, and it keeps the highest
        // percent seen while downloading.
        final int[] maxPercent = {0};
        service.addListener(new IProgressListener() {
            @Override
            public void onProgressChanged(DownloadFile file, int state) {
                if (state == DownloadFile.STATE_DOWNLOADING) {
                    maxPercent[0] = Math.max(maxPercent[0], BaseDownloadService.getPercent(file));
                }
                events.add(file.getKey() + ":" + state);
            }

            @Override
            public void onError(DownloadFile file, int error) {
                events.add(file.getKey() + ":error" + error);
            }
        });
        File dir = engine.getCacheDir();
        // With one slot, a starts while b and c wait; a second request for a is refused because a
        // is already known to the service.
        service.setMaxDownloadingNum(1);
        assertTrue(service.download(params("a", "/a.apk", dir), null));
        assertTrue(service.download(params("b", "/broken.apk", dir), null));
        assertTrue(service.download(params("c", "/c.apk", dir), null));
        assertFalse(service.download(params("a", "/a.apk", dir), null));
        assertTrue(service.isInWaittingQueue("c"));
        // Stopping c while it waits removes it from the queue and reports STATE_STOPPED, before
        // any server reply is released.
        service.stopDownload("c");
        assertFalse(service.isInWaittingQueue("c"));
        await("c:" + DownloadFile.STATE_STOPPED);
        // Only now may the server answer, so a's transfer runs after the queue checks.
        release.countDown();

        // a runs alone, then b starts and is cut off
        await("a:" + DownloadFile.STATE_FINISHED);
        // The highest progress seen during the download reached 100, and getProgress agrees after
        // the finish.
        assertEquals(100, maxPercent[0]);
        assertEquals(100, service.getProgress("a"));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "a.apk").toPath()));
        await("b:error" + IProgressListener.ERROR_NETWORK);
        DownloadFile b = service.getDownloadFileFromCache("b");
        assertEquals(DownloadFile.STATE_FAILED, b.getState());
        // b failed with a network error, and its read count stopped at exactly the 64 KB the
        // server sent.
        assertEquals(64 * 1024, b.getHaveRead());

        // asked again, b goes on from where it stopped
        assertTrue(service.download(params("b", "/broken.apk", dir), null));
        await("b:" + DownloadFile.STATE_FINISHED);
        // The retry asked for the rest from byte 65536, and the file it completed matches the full
        // body.
        assertEquals("bytes=" + 64 * 1024 + "-", lastRange);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "b.apk").toPath()));

        // Cancelling with true deletes the file and drops a from the cache.
        service.cancelDownload(service.getDownloadFileFromCache("a"), true);
        assertFalse(new File(dir, "a.apk").exists());
        assertNull(service.getDownloadFileFromCache("a"));
    }
}
