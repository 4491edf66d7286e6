/*
 * Gives one entry point that stores a channel string under CHANNEL_BLOCK_ID through
 * ApkSignatureWriter, so that ChannelBlockReader reads it back with the same ID. I/O and signature
 * errors reach the caller.
 */
package com.brivivia.sdk.common.utils.chlwriter;

import java.io.File;
import java.io.IOException;

/**
 * Stores a channel text in an APK's signing block, where ChannelBlockReader finds it. The APK
 * must already be signed with scheme v2; the v2 signature stays valid because the signing block
 * is outside the signed data.
 */
public final class ChannelWriter {

    public static void put(File apk, String channel) throws IOException, ApkSignatureException {
        ApkSignatureWriter.writeStringBlock(apk, ChannelBlockReader.CHANNEL_BLOCK_ID, channel);
    }
}
