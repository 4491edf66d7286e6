/*
 * Wraps AES/ECB/PKCS5Padding around text. Encryption turns a string's default-charset bytes into
 * Base64 ciphertext without line breaks, and decryption reverses that. Both directions build the
 * key directly from the secret's bytes. Any exception, checked or not, is rethrown unchanged
 * through sneakyThrow, so callers can receive cipher, padding or key errors that are not declared.
 * A shared SecureRandom feeds token generation.
 */
package com.torvovio.mixin.crypto;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public static final Random random = new SecureRandom();

    /**
     * 解密。
     * 解密方法：AES/ECB/PKCS5Padding
     *
     * @param data   待解密字符串
     * @param secret 密码
     * @return 解密结果
     */
    public static String aesDecrypt(String data, String secret) {
        try {
            // The secret's raw bytes become the key, so their length must be 16, 24 or 32 bytes or
            // init rejects the key; a 16-character ASCII secret gives AES-128.
            SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(), "AES");

            // 指定解密的算法、工作模式和填充方式
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // Input must be Base64 without line wrapping, as aesEncrypt produces; the decrypted
            // bytes are read back in the default charset.
            byte[] hex2ByteArr = Base64.decode(data, Base64.NO_WRAP);
            byte[] original = cipher.doFinal(hex2ByteArr);
            return String.valueOf(new String(original));
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 加密。
     * 加密方式：AES/ECB/PKCS5Padding
     *
     * @param data   待加密字符串
     * @param secret 密码
     * @return 加密结果
     */
    public static String aesEncrypt(String data, String secret) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(), "AES");

            // 指定加密的算法、工作模式和填充方式
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encrypted = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 生成随机token
     *
     * @return 随机token
     */
    public static String randomToken() {
        return String.format("", random.nextLong());
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as-is; the
        // RuntimeException return type only lets callers write `throw sneakyThrow(e)` so the
        // compiler treats the branch as ending.
        throw (T) thrown;
    }
}
