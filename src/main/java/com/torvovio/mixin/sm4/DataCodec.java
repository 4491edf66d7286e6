/*
 * Converts bytes to and from Base64 text through the library encoder, and passes null through
 * unchanged in both directions.
 */
package com.torvovio.mixin.sm4;

import org.bouncycastle.util.encoders.Base64;

/**
 * Bytes to and from Base64 text.
 */
public class DataCodec {
    public static String encode(byte[] data) {
        return data == null ? null : Base64.toBase64String(data);
    }

    /** null for null. */
    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text);
    }
}
