package cfca.sadk.lib.crypto.card.c200;

import cfca.sadk.algorithm.sm2.SM2PrivateKey;

import com.torvovio.mixin.util.ByteUtil;
import com.torvovio.mixin.sm2card.Sm2CardKey;

import java.security.PrivateKey;

/**
 * SM2 Card PrivateKey
 * <p><code>this key is special, not real key material, only 'reference' of key object that holds in card</code>
 * <p><code>do not use 'getEncoded' method to get key material bytes</code></p>
 */
public final class SM2CardPrivateKey extends Sm2CardKey implements PrivateKey {

    private static final long serialVersionUID = 1273716620658710015L;

    public SM2CardPrivateKey(byte[] CKID, long keyHandle, byte[] pubKeyX, byte[] pubKeyY, String internal, int keyUsage) {
        super(CKID, keyHandle, pubKeyX, pubKeyY, internal, keyUsage);
    }

    @Override
    public byte[] getEncoded() {
        // The private value stays in the card, so there is no encoding to give; callers get null,
        // not an empty array.
        return null;
    }

    @Override
    public String toString() {
        return "SM2CardPrivateKey" + " [CKID=" + CKID + ", keyHandle=" + keyHandle + ", keyUsage=" + keyUsage
                + ", internal=" + internal + ", pubKeyX=" + ByteUtil.toHexString(pubKeyX) + ", pubKeyY="
                + ByteUtil.toHexString(pubKeyY) + ", defaultZ=" + ByteUtil.toHexString(defaultZ) + "]";
    }

    /**
     * Only the public part of the software key is passed on; its private value is not kept in this
     * reference.
     */
    public SM2CardPrivateKey(SM2PrivateKey key) {
        super(key.getSM2PublicKey()); // built from the key's public part
    }
}
