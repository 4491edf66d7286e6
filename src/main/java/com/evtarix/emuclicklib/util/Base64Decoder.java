/*
 * Decodes standard Base64 text into bytes. Each group of four characters becomes one 24-bit value,
 * which is split into three bytes, and trailing '=' padding shortens the output. decodeChar turns
 * a single alphabet character into its 6-bit value.
 */
package com.evtarix.emuclicklib.util;

public final class Base64Decoder {

    public static byte[] decode(String input) {
        int len = input.length();
        int equalsCount = 0;
        for (int i = len - 1; i >= 0 && input.charAt(i) == '='; i--) {
            equalsCount++;
        }
        // Output size is six bits per character minus one byte per '='. "QUJD" gives 4*6/8 = 3
        // bytes and "QUI=" gives 3-1 = 2. The loop reads four characters per pass, so input is
        // expected in whole groups of four.
        byte[] output = new byte[(len * 6 / 8) - equalsCount];
        for (int i = 0, j = 0; i < len; i += 4) {
            int sextet1 = decodeChar(input.charAt(i)) << 18;
            int sextet2 = decodeChar(input.charAt(i + 1)) << 12;
            int sextet3 = decodeChar(input.charAt(i + 2)) << 6;
            int sextet4 = decodeChar(input.charAt(i + 3));
            int triple = sextet1 + sextet2 + sextet3 + sextet4;
            for (int k = 0; k < 3; k++) {
                // The last group may decode to more bytes than the padded length allows; this
                // check drops them.
                if ((j + k) < output.length) {
                    output[j + k] = (byte) ((triple >> (8 * (2 - k))) & 0xFF);
                }
            }
            j += 3;
        }
        return output;
    }

    public static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return (c - 'A');
        } else if (c >= 'a' && c <= 'z') {
            return (c - 'a' + 26);
        } else if (c >= '0' && c <= '9') {
            return (c - '0' + 52);
        } else if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        } else if (c == '=') {
            // Padding counts as zero so that the last group still forms a full triple. Any
            // character outside the alphabet gives -1.
            return 0;
        } else {
            return -1;
        }
    }
}
