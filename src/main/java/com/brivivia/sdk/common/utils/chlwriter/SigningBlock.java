/*
 * Holds one ID and its value buffer. SigningBlockList uses getSize and getValue to lay the pair
 * out when it writes the block.
 */
package com.brivivia.sdk.common.utils.chlwriter;

import java.nio.ByteBuffer;

/**
 * One ID-value pair of the APK Signing Block: an 8-byte length, a 4-byte ID and the value bytes.
 */
public final class SigningBlock {
    private final int id;
    private final ByteBuffer value;

    public SigningBlock(int id, ByteBuffer value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns a duplicate, so a caller that reads it does not move this buffer's position. getSize
     * and later writes therefore still see the whole value.
     */
    public ByteBuffer getValue() {
        return value.duplicate();
    }

    /**
     * Bytes the pair takes in the file, its 12-byte length and ID header included.
     */
    public int getSize() {
        // For example, a 5-byte value takes 8 + 4 + 5 = 17 bytes. The size counts only the bytes
        // between the value's position and its limit.
        return 8 + 4 + value.remaining();
    }
}
