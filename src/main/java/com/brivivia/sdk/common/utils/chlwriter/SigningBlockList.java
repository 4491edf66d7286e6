/*
 * Collects SigningBlock pairs in order and serializes them as a complete APK Signing Block with
 * writeTo. The layout is the one SigningBlockReader parses: both size fields, the pairs and the
 * magic.
 */
package com.brivivia.sdk.common.utils.chlwriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The pairs of an APK Signing Block in the order they are written.
 */
public final class SigningBlockList {
    private final List<SigningBlock> blocks = new ArrayList<>();

    public void add(SigningBlock block) {
        blocks.add(block);
    }

    public List<SigningBlock> getBlocks() {
        // Returns the live list, so a change made by the caller changes what writeTo writes.
        return blocks;
    }

    /**
     * Writes the whole signing block at the file pointer: size, pairs, size again and the magic.
     * Returns the size field's value, which counts everything but the leading size field.
     */
    public long writeTo(RandomAccessFile file) throws IOException {
        long pairsLength = 0;
        for (SigningBlock block : blocks) {
            pairsLength += block.getSize();
        }
        // The size field counts the pairs, the trailing size and the magic, but not the leading
        // size. For example, one pair with a 5-byte value gives 17 + 8 + 16 = 41, and the buffer
        // holds 8 + 41 = 49 bytes.
        long size = pairsLength + 8 + SigningBlockReader.MAGIC.length;
        ByteBuffer out = ByteBuffer.allocate((int) (8 + size));
        out.order(ByteOrder.LITTLE_ENDIAN);
        out.putLong(size);
        for (SigningBlock block : blocks) {
            ByteBuffer value = block.getValue();
            // The pair's length field covers the ID and the value, but not these 8 length bytes,
            // so a 5-byte value is written as 9.
            out.putLong(4 + value.remaining());
            out.putInt(block.getId());
            out.put(value);
        }
        out.putLong(size);
        out.put(SigningBlockReader.MAGIC);
        // Writes at the file's current pointer, so the caller must place the pointer first, and
        // the bytes after it are overwritten.
        file.write(out.array());
        return size;
    }
}
