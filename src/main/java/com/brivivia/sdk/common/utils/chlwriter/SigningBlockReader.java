/*
 * Locates the signing block in three steps that must run in this order. findEocdOffset finds the
 * ZIP end record, findSigningBlockOffset reads the central directory offset from it, and
 * readSigningBlock checks and reads the block that ends at that offset. parseBlocks then splits
 * the block's pairs into a map. All reads go through read, which fetches a fixed range by absolute
 * position and does not depend on the channel position.
 */
package com.brivivia.sdk.common.utils.chlwriter;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds and parses the APK Signing Block, which sits right before the ZIP central directory:
 * uint64 size, ID-value pairs (uint64 length, uint32 ID, value), uint64 size, "APK Sig Block 42".
 * All numbers are little-endian.
 */
public final class SigningBlockReader {

    /**
     * The 16 magic bytes that close every signing block. SigningBlockList also writes them.
     */
    static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * Fixed length of the end-of-central-directory record when it has no comment.
     */
    private static final int EOCD_MIN_SIZE = 22;

    /**
     * Returns the length of the ZIP comment: the end-of-central-directory record starts 22 bytes
     * plus this many before the end of the file.
     */
    public static long findEocdOffset(FileChannel zip) throws IOException, ApkSignatureException {
        long fileSize = zip.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new ApkSignatureException("File too short to be a ZIP");
        }
        // A ZIP comment holds at most 65535 bytes, and it cannot be longer than the file allows.
        int maxComment = (int) Math.min(0xffff, fileSize - EOCD_MIN_SIZE);
        // Reads the whole tail range that can hold the record at once, then searches it in memory.
        ByteBuffer tail = read(zip, fileSize - EOCD_MIN_SIZE - maxComment, EOCD_MIN_SIZE + maxComment);
        for (int comment = 0; comment <= maxComment; comment++) {
            int pos = maxComment - comment;
            // The search starts with comment length 0, which puts the record at the very end of
            // the file, and moves backwards. A candidate counts only if its comment-length field,
            // at offset 20, equals the distance it implies. This rejects signature bytes that
            // happen to appear inside a comment. For example, in a 1000-byte file with no comment,
            // maxComment is 978 and the record is found at tail position 978.
            if (tail.getInt(pos) == EOCD_SIGNATURE && (tail.getShort(pos + 20) & 0xffff) == comment) {
                return comment;
            }
        }
        throw new ApkSignatureException("No ZIP end of central directory record");
    }

    /**
     * Reads the central directory offset from the end-of-central-directory record; the signing
     * block, if any, ends there.
     */
    public static long findSigningBlockOffset(FileChannel zip, long commentLength) throws IOException, ApkSignatureException {
        // The central directory offset field sits at offset 16 of the 22-byte record, which is 6
        // bytes before the record's end.
        long fieldPos = zip.size() - commentLength - 6;
        // The mask reads the field as unsigned 32 bits, so an offset above 2 GB does not turn
        // negative.
        long cdOffset = read(zip, fieldPos, 4).getInt(0) & 0xffffffffL;
        // The central directory must start before its own end record.
        if (cdOffset > fieldPos) {
            throw new ApkSignatureException("Central directory offset out of range");
        }
        return cdOffset;
    }

    /**
     * Returns the pairs of the signing block that ends at cdOffset (without the size fields and
     * magic) and the file offset the block starts at.
     */
    public static Pair<ByteBuffer, Long> readSigningBlock(FileChannel zip, long cdOffset) throws IOException, ApkSignatureException {
        // The smallest possible block has two 8-byte size fields and the magic, 32 bytes in all,
        // before the directory.
        if (cdOffset < 8 + 8 + MAGIC.length) {
            throw new ApkSignatureException("No APK Signing Block before the central directory");
        }
        // The last 24 bytes before the directory are the trailing size and the magic.
        ByteBuffer footer = read(zip, cdOffset - 8 - MAGIC.length, 8 + MAGIC.length);
        for (int i = 0; i < MAGIC.length; i++) {
            if (footer.get(8 + i) != MAGIC[i]) {
                throw new ApkSignatureException("No APK Signing Block before the central directory");
            }
        }
        long size = footer.getLong(0);
        // The size excludes the leading size field, so the block starts 8 bytes further back.
        long blockOffset = cdOffset - size - 8;
        // The upper bound keeps size + 8 within an int for the buffer, and blockOffset below 0
        // would point before the file's start.
        if (size < 8 + MAGIC.length || size > Integer.MAX_VALUE - 8 || blockOffset < 0) {
            throw new ApkSignatureException("APK Signing Block size out of range: " + size);
        }
        ByteBuffer block = read(zip, blockOffset, (int) (size + 8));
        // The leading and trailing size fields must be equal.
        if (block.getLong(0) != size) {
            throw new ApkSignatureException("APK Signing Block sizes differ");
        }
        ((Buffer) block).position(8);
        ((Buffer) block).limit((int) (size + 8 - 8 - MAGIC.length));
        // Keeps only the pairs: they start after the leading 8 bytes and stop before the trailing
        // size and the magic. For example, size 40 gives a 48-byte buffer, position 8, limit 24
        // and 16 bytes of pairs.
        ByteBuffer pairs = block.slice();
        pairs.order(ByteOrder.LITTLE_ENDIAN);
        return new Pair<>(pairs, Long.valueOf(blockOffset));
    }

    /**
     * Splits the pairs into a map from ID to value, in file order.
     */
    public static Map<Integer, ByteBuffer> parseBlocks(ByteBuffer pairs) throws ApkSignatureException {
        // Works on a duplicate, so the caller's buffer position stays unchanged.
        ByteBuffer in = pairs.duplicate();
        in.order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        while (in.hasRemaining()) {
            if (in.remaining() < 8) {
                throw new ApkSignatureException("Truncated ID-value pair");
            }
            long length = in.getLong();
            // The length covers the 4-byte ID and the value, so it must be at least 4 and must fit
            // in what is left.
            if (length < 4 || length > in.remaining()) {
                throw new ApkSignatureException("ID-value pair length out of range: " + length);
            }
            int id = in.getInt();
            int valueLength = (int) (length - 4);
            // Each value is a view into the same bytes, limited to its own length, with no copy.
            ByteBuffer value = in.slice();
            ((Buffer) value).limit(valueLength);
            value.order(ByteOrder.LITTLE_ENDIAN);
            // If an ID appears twice, the later value replaces the earlier one, and the key keeps
            // its first position in the map.
            result.put(id, value);
            ((Buffer) in).position(in.position() + valueLength);
        }
        return result;
    }

    /**
     * A positional read may return fewer bytes than asked, so the loop continues from the buffer's
     * position until the buffer is full. A negative result means the range runs past the end of
     * the file. The flip leaves the buffer readable from index 0.
     */
    private static ByteBuffer read(FileChannel zip, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (zip.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        ((Buffer) buffer).flip();
        return buffer;
    }
}
