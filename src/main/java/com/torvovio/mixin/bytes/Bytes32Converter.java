/*
 * Packs a BigInteger into exactly 32 big-endian bytes, and returns null for null input or for
 * values too long to fit.
 */
package com.torvovio.mixin.bytes;

import java.math.BigInteger;

public class Bytes32Converter {

    public static byte[] toBytes32(BigInteger b) {
        if (b == null) {
            return null;
        }
        byte[] bts32 = new byte[32];
        byte[] b_bts = b.toByteArray();
        int b_len = b_bts.length;
        if (b_len > 33) return null;
        if (b_len >= 32) {
            // A 33-byte encoding happens when the top bit of a 32-byte magnitude is set, because
            // toByteArray adds a leading sign byte, which is skipped here.
            if (b_len == 33) {
                //must ensure higher byte of b is 0x00
                if (b_bts[0] != 0x00) return null;
                System.arraycopy(b_bts, 1, bts32, 0, 32);
            } else {
                System.arraycopy(b_bts, 0, bts32, 0, 32);
            }
        } else {
            // Shorter values are right-aligned: a 2-byte array goes to indices 30 and 31, and
            // indices 0 to 29 stay zero.
            System.arraycopy(b_bts, 0, bts32, 32 - b_len, b_len);
        }

        return bts32;
    }
}
