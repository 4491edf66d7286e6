/*
 * Starts a host session with System.err captured, then checks that init logged nothing from
 * SdkUtils.getRawChannelId and settled on channel id 10000.
 */
package com.brivivia.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.testing.HostSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Init takes the channel id from the game's raw btgo_channel file when no packer left one. */
@RunWith(RobolectricTestRunner.class)
public class RawChannelIdTest {
    private HostSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void initReadsTheRawChannelFile() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            session = HostSession.start();
        } finally {
            System.setErr(old);
        }
        // before the file shipped, the read failed (Resource ID #0x0) and fell back to 10000
        assertFalse(err.toString(), err.toString().contains("SdkUtils.getRawChannelId"));
        assertEquals(10000L, BtgoSdk.getChannelId());
    }
}
