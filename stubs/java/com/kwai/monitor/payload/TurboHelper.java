package com.kwai.monitor.payload;

import android.content.Context;

import com.brivivia.sdk.common.utils.chlwriter.ChannelBlockReader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Kuaishou packer's channel reader (vendor, not to be had). Only the member the
 * code calls: the channel that this stand-in's packer id holds in the APK signing block, or null.
 */
public class TurboHelper {
    /** Signing-block pair id this stand-in reads. */
    public static final int CHANNEL_ID = 0x6b776169;

    public static String getChannel(Context context) {
        ByteBuffer value = ChannelBlockReader.readBlock(context.getApplicationInfo().sourceDir, CHANNEL_ID);
        if (value == null) {
            return null;
        }
        byte[] bytes = new byte[value.remaining()];
        value.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
