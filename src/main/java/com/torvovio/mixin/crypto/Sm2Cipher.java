/*
 * Performs SM2 decryption, encryption and signing with a key pair held as encoded strings from
 * NativeUtils. The keys are decoded through DataCodec on every call. Each call builds its own
 * Sm2Engine or Sm3Digest, so the two key strings are the only shared state. Failures in the inner
 * blocks become PKIExceptionKit, which the outer catch wraps in a plain Exception and rethrows
 * unchecked. Signing hashes Z and the message with SM3, then hands the 32-byte digest to
 * Sm2Signer.
 */
package com.torvovio.mixin.crypto;

import cfca.sadk.algorithm.common.PKIExceptionKit;
import cfca.sadk.algorithm.sm2.SM2PrivateKey;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.org.bouncycastle.jcajce.provider.asymmetric.sm.GMTPublicKey;

import com.torvovio.mixin.signature.Sm2Signer;
import com.torvovio.mixin.sm2.Sm2Engine;
import com.torvovio.mixin.sm2.Sm3Digest;
import com.torvovio.mixin.sm4.DataCodec;
import com.torvovio.utils.NativeUtils;

import java.math.BigInteger;

public class Sm2Cipher {
    /**
     * sm2公钥
     */
    public static String sm2PublicKey = NativeUtils.b();
    /**
     * sm2私钥
     */
    public static String sm2PrivateKey = NativeUtils.a();


    /**
     * sm2解密
     *
     * @param data 加密数据
     * @return 解密结果
     */
    public static String sm2Decrypt(String data) {
        try {
            byte[] privateKeyDecoded = DataCodec.decode(sm2PrivateKey);
            SM2PrivateKey privateKey = new SM2PrivateKey(privateKeyDecoded);
            byte[] decodeData = DataCodec.decode(data);
            // This check sits outside the inner try, so its IllegalArgumentException escapes
            // unwrapped rather than as PKIExceptionKit.
            if (decodeData == null)
                throw new IllegalArgumentException("null not allowed for data");
            byte[] bytes;
            try {
                Sm2Engine sm2Engine = new Sm2Engine();
                BigInteger d = privateKey.dBigInteger();
                if (d == null)
                    throw new SecurityException("null/length not allowed for userD");
                // The engine decrypts using the private scalar d, which is assigned directly to
                // its field.
                sm2Engine.privateKey = d;
                bytes = sm2Engine.decrypt(decodeData);
            } catch (Exception ex) {
                throw new PKIExceptionKit("decrypted failure", ex);
            }
            // The plaintext bytes are read in the default charset, which must match the charset
            // used by sm2Encrypt's getBytes.
            String valueOfString = new String(bytes);
            return valueOfString;
        } catch (PKIExceptionKit pe) {
            throw sneakyThrow(new Exception("", pe));
        }
    }

    /**
     * sm2加密
     * @param data 加密数据
     * @return 加密结果
     */
    public static String sm2Encrypt(String data) {
        try {
            if (sm2PublicKey == null)
                throw new IllegalArgumentException("null not allowed for sm2Base64PublicKey");
            // This local shadows the static field of the same name, which is why the decode below
            // qualifies it as Sm2Cipher.sm2PublicKey.
            GMTPublicKey sm2PublicKey;
            try {
                byte[] publicKey = DataCodec.decode(Sm2Cipher.sm2PublicKey);
                sm2PublicKey = new SM2PublicKey(publicKey);
            } catch (Exception e) {
                throw new PKIExceptionKit("build sm2PublicKey failure",e);
            }
            byte[] bData = data.getBytes();
            if (bData == null)
                throw new IllegalArgumentException("null not allowed for data");
            byte[] encryptedBytes;
            try {
                Sm2Engine sm2Engine = new Sm2Engine();
                // Encryption needs only the public point Q taken from the parsed key.
                sm2Engine.setPublicKey(sm2PublicKey.getQ());
                encryptedBytes = sm2Engine.encrypt(bData);
            } catch (Exception ex) {
                throw new PKIExceptionKit("encrypted failure",ex);
            }
            return DataCodec.encode(encryptedBytes);
        } catch (PKIExceptionKit ex) {
            throw sneakyThrow(new Exception("公钥加密异常", ex));
        }
    }


    /**
     * sm2签名
     * @param data 待签名数据
     * @return 签名结果
     */
    public static String sm2Sign(String data) {
        try {
            byte[] privateKeyDecoded = DataCodec.decode(sm2PrivateKey);
            SM2PrivateKey privateKey = new SM2PrivateKey(privateKeyDecoded);
            byte[] bData = data.getBytes();
            if (bData == null)
                throw new IllegalArgumentException("null not allowed for data");
            byte[] signedBytes;
            try {
                // SM3(Z || M)
                byte[] defaultZ = privateKey.getSM2PublicKey().getDefaultZ();
                // SM3 produces a 256-bit digest, so 32 bytes hold the full hash written by
                // doFinal.
                byte[] rowHash = new byte[32];
                Sm3Digest sm3Digest = new Sm3Digest();
                sm3Digest.update(defaultZ, 0, defaultZ.length);
                sm3Digest.update(bData, 0, bData.length);
                sm3Digest.doFinal(rowHash, 0);
                signedBytes = Sm2Signer.sign(rowHash, privateKey.dBigInteger(), true);
            } catch (Exception ex) {
                throw new PKIExceptionKit("signature signed failure",ex);
            }
            // The signature is encoded with the same DataCodec used for the keys and the
            // ciphertext.
            return DataCodec.encode(signedBytes);
        } catch (PKIExceptionKit pe) {
            throw sneakyThrow(new Exception("", pe));
        }
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
