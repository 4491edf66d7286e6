/*
 * Masks bytes by XOR with the fixed key and converts between text and hex through MD5Util; XOR
 * with the same key undoes itself, so xorDecryptHex reverses xorEncryptToHex.
 */
package com.brivivia.sdk.common.utils;

import com.brivivia.framework.utils.MD5Util;

/**
 * 异或加密
 *
 */

public class XorCipher {
    public static final String xorKey = "BTGo#171013";


    public static void xorBytes(byte[] binxx) {
        if (binxx == null || binxx.length <= 0) return;

        int blength = binxx.length;
        //异或密钥
        byte[] xores = xorKey.getBytes();
        int keylen = xores.length;
        for (int i = 0; i < blength; i++) {
            // The key repeats cyclically: with the 11-byte key, byte 12 is combined with key byte
            // 12 % 11 = 1. The array is changed in place.
            binxx[i] = (byte) (binxx[i] ^ xores[i % keylen]);
        }
    }

    public static String xorDecryptHex(String hexstr) {

        if (hexstr != null) {
            byte[] bint = MD5Util.hexStringToByte(hexstr);
            //异或
            xorBytes(bint);
            return new String(bint);
        }
        return "";
    }

    public static String xorEncryptToHex(String str) {
        if (str != null) {
            byte[] bint = str.getBytes();
            xorBytes(bint);
            return MD5Util.toHexString(bint);
        }
        return "";
    }
}
