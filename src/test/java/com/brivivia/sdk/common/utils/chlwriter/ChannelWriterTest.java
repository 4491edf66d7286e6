/*
 * Builds a one-entry zip with a signing block inserted before its central directory. It then
 * writes a channel string into that block twice, reading it back each time. Afterwards the entry
 * must still read, the central directory must lie a multiple of 4096 bytes after the block's
 * offset, and the block's first pair must still hold "sig".
 */
package com.brivivia.sdk.common.utils.chlwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChannelWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void channelWrittenIntoSigningBlockReadsBackAndZipStaysIntact() throws Exception {
        File apk = signedApk();
        // A freshly built archive has no channel, so the reader returns null.
        assertNull(ChannelBlockReader.readApkChannelBlock(apk.getPath()));

        ChannelWriter.put(apk, "{\"channelid\":1234}");
        assertEquals("{\"channelid\":1234}", ChannelBlockReader.readApkChannelBlock(apk.getPath()));
        // A second put replaces the first value rather than adding to it.
        ChannelWriter.put(apk, "5678");
        assertEquals("5678", ChannelBlockReader.readApkChannelBlock(apk.getPath()));

        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("classes.dex"))) {
            assertEquals("dex", new String(in.readAllBytes(), "UTF-8"));
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long cd = SigningBlockReader.findSigningBlockOffset(file.getChannel(), SigningBlockReader.findEocdOffset(file.getChannel()));
            Pair<ByteBuffer, Long> block = SigningBlockReader.readSigningBlock(file.getChannel(), cd);
            assertEquals(0, (cd - block.second()) % 4096);
            assertEquals("sig", utf8(SigningBlockReader.parseBlocks(block.first()).get(0x7109871a)));
        }
    }

    /** A zip with one entry and a signing block (a v2 pair and padding) before its central directory. */
    private File signedApk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex".getBytes("UTF-8"));
        }
        ByteBuffer in = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // With no zip comment, the end record has its 22-byte minimum size; its central directory
        // offset field sits 16 bytes into it.
        int eocd = in.capacity() - 22;
        int cd = in.getInt(eocd + 16);
        File apk = tmp.newFile("game.apk");
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            out.write(in.array(), 0, cd);
            SigningBlockList list = new SigningBlockList();
            list.add(new SigningBlock(0x7109871a, ByteBuffer.wrap("sig".getBytes("UTF-8"))));
            // Sizes the whole block to 4096 bytes. The first pair takes 15 (8-byte length, 4-byte
            // id, 3 bytes of value), this pair's length and id take 12, and the block's two 8-byte
            // size fields plus its 16-byte magic take 32. That leaves 4037 zero bytes.
            list.add(new SigningBlock(0x42726577, ByteBuffer.allocate(4096 - 15 - 12 - 32)));
            long size = list.writeTo(out);
            out.write(in.array(), cd, in.capacity() - cd);
            // The directory now starts after the block: at the old offset plus 8 plus the size
            // writeTo returned.
            in.putInt(eocd + 16, (int) (cd + 8 + size));
            // In a comment-less end record, the last 6 bytes are the 4-byte directory offset and
            // the 2-byte comment length, so this write replaces the offset.
            out.seek(out.length() - 6);
            out.write(in.array(), eocd + 16, 4);
        }
        return apk;
    }

    private static String utf8(ByteBuffer value) {
        byte[] data = new byte[value.remaining()];
        value.duplicate().get(data);
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }
}
