/*
 * Gets a channel string back out of an APK. The path runs through SigningBlockReader: it finds the
 * end record, reads the central directory offset, reads the signing block that ends there, splits
 * it into ID-value pairs and picks CHANNEL_BLOCK_ID. Every failure on this path ends as null.
 */
package com.brivivia.sdk.common.utils.chlwriter;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads the channel text that ChannelWriter stores in an APK's signing block.
 */
public final class ChannelBlockReader {

    /**
     * ID of the signing-block pair that holds the channel text (raw UTF-8).
     */
    public static final int CHANNEL_BLOCK_ID = 0x6274676f;

    /**
     * Channel of the running APK, or null when it has none.
     */
    public static String readChannelBlock(Context context) {
        if (context == null) {
            return null;
        }
        // sourceDir is the path of the installed base APK file.
        return readApkChannelBlock(context.getApplicationInfo().sourceDir);
    }

    /**
     * Channel of the APK at apkPath, or null when the file is missing, has no signing block or no
     * channel pair.
     */
    public static String readApkChannelBlock(String apkPath) {
        ByteBuffer value = readBlock(apkPath, CHANNEL_BLOCK_ID);
        if (value == null) {
            return null;
        }
        // Copies the bytes from position to limit, which is exactly the value of the pair.
        // Decoding is not checked, and malformed UTF-8 turns into replacement characters.
        byte[] bytes = new byte[value.remaining()];
        value.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Value of the pair with this ID in the APK's signing block, or null.
     */
    public static ByteBuffer readBlock(String apkPath, int id) {
        if (apkPath == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "r")) {
            FileChannel channel = file.getChannel();
            // Despite the variable's name use, the call returns the ZIP comment length, and the
            // next call needs exactly that length to find the end record.
            long commentLength = SigningBlockReader.findEocdOffset(channel);
            long cdOffset = SigningBlockReader.findSigningBlockOffset(channel, commentLength);
            Pair<ByteBuffer, Long> block = SigningBlockReader.readSigningBlock(channel, cdOffset);
            Map<Integer, ByteBuffer> pairs = SigningBlockReader.parseBlocks(block.first());
            return pairs.get(id);
        } catch (Exception e) {
            return null;
        }
    }
}
