/*
 * Loads an RSA key pair once, from Base64 strings returned by NativeUtils, into static fields. It
 * then offers signing with the private key and chunked PKCS#1 encryption with the public key. Sign
 * and encrypt depend on that static initialisation: a null or unparsable string leaves the field
 * null, and the error is only printed. Key parsing maps JCA errors to new exceptions that are
 * thrown unchecked.
 */
package com.torvovio.mixin.crypto;

import android.util.Base64;

import com.torvovio.utils.NativeUtils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
    public static PublicKey publicKey;
    public static PrivateKey privateKey;

    static {
        try {
            String privKey = NativeUtils.a();
            String pubKey = NativeUtils.b();
            // A parse failure of the private key jumps straight to the catch, so the public key is
            // never parsed and both fields stay null.
            if (privKey != null) {
                privateKey = parsePrivateKey(privKey);
            }
            if (pubKey != null) {
                publicKey = parsePublicKey(pubKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将base64编码后的私钥字符串转成PrivateKey实例
     *
     * @param privateKeyData PKCS#8格式的密钥，base64编码后的文本
     * @return PKCS#8格式的密钥
     */
    public static RSAPrivateKey parsePrivateKey(String privateKeyData) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // A NullPointerException raised anywhere in these steps is reported as missing key
            // data; the other two catches drop the original cause.
            byte[] decodedKey = Base64.decode(privateKeyData, Base64.NO_WRAP);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(new Exception(""));
        } catch (InvalidKeySpecException e) {
            throw sneakyThrow(new Exception(""));
        } catch (NullPointerException e) {
            throw sneakyThrow(new Exception("私钥数据为空"));
        }
    }

    /**
     * 将base64编码后的公钥字符串转成PublicKey实例
     *
     * @param publicKeyData X.509格式的公钥，base64编码后的文本
     * @return X.509格式的公钥
     */
    public static RSAPublicKey parsePublicKey(String publicKeyData) {
        try {
            byte[] decodedKey = Base64.decode(publicKeyData, Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(new Exception(""));
        } catch (InvalidKeySpecException e) {
            throw sneakyThrow(new Exception(""));
        } catch (NullPointerException e) {
            throw sneakyThrow(new Exception("公钥数据为空"));
        }
    }


    /**
     * 签名
     *
     * @param data             待签名数据
     * @param needBase64Encode 签名是否需要Base64编码
     * @return 签名
     */
    public static byte[] rsaSign(byte[] data, boolean needBase64Encode) {
        try {
            Signature signature = null;
            signature = Signature.getInstance("");
            // Uses the static privateKey, so this fails here if the static initialiser did not set
            // it.
            signature.initSign(privateKey);
            signature.update(data);
            if (needBase64Encode) {
                // With encoding, the result is Base64 as ASCII bytes, not a String.
                return Base64.encode(signature.sign(), Base64.NO_WRAP);
            } else {
                return signature.sign();
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 加密
     *
     * @param data             待加密数据
     * @param needBase64Encode 加密后是否需要Base64编码
     * @return 加密
     */
    public static byte[] rsaEncrypt(byte[] data, boolean needBase64Encode) {
        try {
            // 245 is 256 minus the 11 bytes of PKCS#1 v1.5 padding overhead, so these limits match
            // a key whose cipher blocks are 256 bytes (2048-bit). For example, 600 input bytes
            // give 600/245 = 2 with 110 left over, so 3 blocks; the chunks are 245, 245 and 110
            // bytes, and the output is 3 × 256 = 768 bytes.
            final int decryptLength = 245;
            final int encryptLength = 256;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            int blockNum = data.length / decryptLength;
            if (data.length % decryptLength != 0) {
                ++blockNum;
            }
            // The size is only an initial capacity; the stream grows if the output runs longer.
            ByteArrayOutputStream encryptDataBOS = new ByteArrayOutputStream(blockNum * encryptLength);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int i = 0;
            while (i < data.length) {
                int length = data.length - i;
                if (length > decryptLength) {
                    length = decryptLength;
                }
                // doFinal resets the cipher to its initialised state, so the same instance
                // encrypts each chunk without another init.
                encryptDataBOS.write(cipher.doFinal(data, i, length));
                i = i + decryptLength;
            }
            if (needBase64Encode) {
                return Base64.encode(encryptDataBOS.toByteArray(), Base64.NO_WRAP);
            } else {
                return encryptDataBOS.toByteArray();
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
