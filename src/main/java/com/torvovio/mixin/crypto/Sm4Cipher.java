/*
 * Runs SM4 over strings through Sm4Engine, passing the secret's bytes as both init arguments.
 * Encryption encodes the engine output with DataCodec, and decryption decodes its input with
 * DataCodec first. Each call builds its own engine. A PKIExceptionKit is wrapped in a plain
 * Exception and rethrown unchecked, while other exceptions pass through unchanged.
 */
package com.torvovio.mixin.crypto;

import cfca.sadk.algorithm.common.PKIExceptionKit;

import com.torvovio.mixin.sm4.DataCodec;
import com.torvovio.mixin.sm4.Sm4Engine;

import java.security.SecureRandom;
import java.util.Random;

public class Sm4Cipher {
    public static final Random random = new SecureRandom();

    /**
     * sm4解密
     *
     * @param secret 密钥
     * @param data   待解密字符串
     * @return 解密结果
     */
    public static String sm4Decrypt(String secret, String data) {
        try {
            Sm4Engine SMS4Engine = new Sm4Engine();
            SMS4Engine.init(secret.getBytes(), secret.getBytes());
            // false selects decryption, mirroring true in sm4Encrypt.
            byte[] deOutput = SMS4Engine.process(false, DataCodec.decode(data));
            // The bytes are read in the default charset, so both ends must share it for text to
            // round-trip.
            return new String(deOutput);
        } catch (PKIExceptionKit pe) {
            throw sneakyThrow(new Exception("", pe));
        }
    }


    /**
     * sm4加密
     *
     * @param secret 密钥
     * @param data   待加密字符串
     * @return 加密结果
     */
    public static String sm4Encrypt(String secret, String data) {
        try {
            Sm4Engine SMS4Engine = new Sm4Engine();
            SMS4Engine.init(secret.getBytes(), secret.getBytes());
            byte[] en_Output = SMS4Engine.process(true, data.getBytes());
            return DataCodec.encode(en_Output);
        } catch (PKIExceptionKit pe) {
            throw sneakyThrow(new Exception("", pe));
        }
    }

    /**
     * 生成随机token。
     *
     * @return 随机token
     */
    public static String randomToken() {
        return String.format("", random.nextLong());
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
