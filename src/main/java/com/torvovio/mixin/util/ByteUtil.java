/*
 * Renders byte arrays as lower-case hex through the library encoder, two characters per byte, so 3
 * bytes give 6 characters.
 */
package com.torvovio.mixin.util;

import org.bouncycastle.util.encoders.Hex;

public class ByteUtil {
    /** Lower-case hex of the bytes; "null" for null. */
    public static String toHexString(byte[] bytes) {
        return bytes == null ? "null" : Hex.toHexString(bytes);
    }
}
