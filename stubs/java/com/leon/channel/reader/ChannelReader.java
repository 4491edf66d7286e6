package com.leon.channel.reader;

import com.brivivia.sdk.common.utils.chlwriter.ChannelBlockReader;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * Stand-in for the multi-channel packer's reader (library not served). Only the members the code
 * calls: V2 reads the channel from this stand-in's pair id in the APK signing block, V1 takes the
 * ZIP comment; each returns null when there is none.
 */
public class ChannelReader {
    /** Signing-block pair id the V2 reader takes. */
    public static final int CHANNEL_ID = 0x881155ff;

    public static String getChannelByV2(File apk) {
        ByteBuffer value = ChannelBlockReader.readBlock(apk.getPath(), CHANNEL_ID);
        if (value == null) {
            return null;
        }
        byte[] bytes = new byte[value.remaining()];
        value.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String getChannelByV1(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment == null || comment.isEmpty() ? null : comment;
        } catch (Exception e) {
            return null;
        }
    }
}
