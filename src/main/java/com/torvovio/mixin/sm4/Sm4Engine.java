/*
 * Encrypts or decrypts whole buffers with SM4 in CBC mode and PKCS#7 padding, using the key and IV
 * that init stored; init must run before process.
 */
package com.torvovio.mixin.sm4;

import cfca.sadk.algorithm.common.PKIExceptionKit;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SM4 in CBC mode with PKCS#7 padding; key and IV are 16 bytes each.
 */
public class Sm4Engine {
    /**
     * Stored as the caller's own array, with no copy, so changing that array later changes the key
     * used by the next process call.
     */
    private byte[] key;
    private byte[] iv;

    public void init(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public byte[] process(boolean encrypt, byte[] data) throws PKIExceptionKit {
        try {
            // A new cipher is built on each call, so calls share no buffered state and a failed
            // call leaves nothing behind.
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
                    CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
            cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
            // getOutputSize is an upper bound: 20 bytes in encrypt to 32, but on decrypt 32 bytes
            // in may give only 20 once doFinal strips the padding.
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int len = cipher.processBytes(data, 0, data.length, out, 0);
            len += cipher.doFinal(out, len);
            // The buffer is trimmed only when the padding made the real length shorter than the
            // bound.
            if (len == out.length) {
                return out;
            }
            byte[] result = new byte[len];
            System.arraycopy(out, 0, result, 0, len);
            return result;
        } catch (Exception e) {
            // Any failure, such as a bad key length, a null data array or bad padding on decrypt,
            // becomes a PKIExceptionKit whose message names the direction.
            throw new PKIExceptionKit(encrypt ? "SM4 encrypt failure" : "SM4 decrypt failure", e);
        }
    }
}
