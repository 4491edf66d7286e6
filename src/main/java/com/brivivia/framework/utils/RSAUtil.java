package com.brivivia.framework.utils;

import android.util.Base64;

import com.brivivia.framework.debug.LogUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA(RSA/ECB/PKCS1Padding，1024位)：用内置公钥加密请求字段，解密服务端用私钥加密的数据
 */
public final class RSAUtil {

    private static final String TAG = "RSAUtil";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** 服务端公钥(X.509 SubjectPublicKeyInfo, Base64) */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2MaKrSSi5i8VPg0fc3itVS3Y+CB7exIwoyJbJDN6fBvh/XH/JBq4iIO2HnC8kHwISPdjrDPPRIkpOhkWhkAJnNDCRaP8SPr1RKICWok+ODakZkDRUBh8M59CvmoxvpuIzcPpz6LEijCPZ0RZHhCKVA9fE9ew23FO0ONGpEeeX7wIDAQAB";

    /** 1024位密钥PKCS#1填充下单块明文上限 */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /** 1024位密钥单块密文长度 */
    private static final int MAX_DECRYPT_BLOCK = 128;

    private static PublicKey sPublicKey;

    private RSAUtil() {
    }

    /**
     * 用公钥加密UTF-8文本，按117字节分块，密文块相连后Base64(不换行)；失败时返回""
     */
    public static String getRASEncrypt(String data) {
        try {
            byte[] plain = (data == null ? "" : data).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            do {
                int len = Math.min(MAX_ENCRYPT_BLOCK, plain.length - offset);
                out.write(cipher.doFinal(plain, offset, len));
                offset += len;
            } while (offset < plain.length);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.d(TAG, "encrypt failed: " + e);
            return "";
        }
    }

    /**
     * Base64解码后用公钥解密(服务端以私钥加密)，按128字节分块；不是有效密文时抛出异常
     */
    public static String decryptWithPublicKey(String data) throws Exception {
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        if (encrypted.length == 0 || encrypted.length % MAX_DECRYPT_BLOCK != 0) {
            throw new IllegalArgumentException("not RSA cipher text");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += MAX_DECRYPT_BLOCK) {
            out.write(cipher.doFinal(encrypted, offset, MAX_DECRYPT_BLOCK));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static synchronized PublicKey publicKey() throws Exception {
        if (sPublicKey == null) {
            byte[] encoded = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            sPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        }
        return sPublicKey;
    }
}
