/*
 * Exposes an SM2 key held on a card as an EC public key. At construction the inherited coordinate
 * bytes are turned into unsigned integers and a normalized curve point on the fixed SM2
 * parameters, and the accessors then return these values. Both constructors derive the same three
 * fields, one from raw card values and one from an existing SM2 public key. getEncoded rebuilds a
 * DER SubjectPublicKeyInfo from the coordinate bytes on every call.
 */
package cfca.sadk.lib.crypto.card.c200;

import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.org.bouncycastle.jce.interfaces.ECPublicKey;

import com.torvovio.mixin.spec.CurveParameterSpec;
import com.torvovio.mixin.curve.CurvePoint;
import com.torvovio.mixin.x509.AlgorithmId;
import com.torvovio.mixin.x509.PublicKeyInfo;
import com.torvovio.mixin.algorithms.KeyAlgorithmIds;
import com.torvovio.mixin.util.ByteUtil;
import com.torvovio.mixin.sm2card.Sm2CardKey;
import com.torvovio.mixin.sm2params.Sm2Parameters;
import com.torvovio.mixin.algparams.KeyParameterIds;

import java.math.BigInteger;

/**
 * SM2 Card PublicKey
 * <p><code>this key is special, only 'reference' of key object that holds in card</code>
 */
public final class SM2CardPublicKey extends Sm2CardKey implements ECPublicKey {

    private static final long serialVersionUID = -940772119584430981L;

    private final CurveParameterSpec sm2ParameterSpec = Sm2Parameters.PARAMETER_SPEC;
    private final BigInteger iPubX, iPubY;
    private final CurvePoint Q;

    public SM2CardPublicKey(byte[] CKID, long keyHandle, byte[] pubKeyX, byte[] pubKeyY, String internal,
                            int keyUsage) {
        super(CKID, keyHandle, pubKeyX, pubKeyY, internal, keyUsage);
        // The signum 1 reads the bytes as unsigned big-endian, so a leading byte of 0x80 or more
        // still gives a positive coordinate.
        this.iPubX = new BigInteger(1, pubKeyX);
        this.iPubY = new BigInteger(1, pubKeyY);
        // Normalizing once here lets getQ hand back affine coordinates without further work on
        // each call.
        this.Q = this.sm2ParameterSpec.getCurve().createPoint(this.iPubX, this.iPubY).normalize();
    }

    /**
     * prefixes clrKey with the public key coordinates X and Y
     */
    public final byte[] buildExternalData(byte[] clrKey) {
        // pubKeyX and pubKeyY must each hold at least 32 bytes or the copies throw; for a 16-byte
        // clrKey the result is 80 bytes, with X in 0..31, Y in 32..63 and clrKey in 64..79.
        byte[] ret = new byte[64 + clrKey.length];
        System.arraycopy(this.pubKeyX, 0, ret, 0, 32);
        System.arraycopy(this.pubKeyY, 0, ret, 32, 32);
        System.arraycopy(clrKey, 0, ret, 64, clrKey.length);
        return ret;
    }

    @Override
    public final byte[] getEncoded() {
        try {
            AlgorithmId algId = new AlgorithmId(KeyAlgorithmIds.SM2_PUBLIC_KEY, KeyParameterIds.SM2_PARAMETERS);
            // Uncompressed point form: one 0x04 prefix byte followed by the 32-byte X and the
            // 32-byte Y, 65 bytes in all.
            byte[] keyBytes = new byte[65];

            keyBytes[0] = 0x04;
            System.arraycopy(this.pubKeyX, 0, keyBytes, 1, 32);
            System.arraycopy(this.pubKeyY, 0, keyBytes, 33, 32);

            PublicKeyInfo subjectPublicKeyInfo = new PublicKeyInfo(algId, keyBytes);

            return subjectPublicKeyInfo.getEncoded("DER");

        } catch (Exception e) {
            // Any encoding failure surfaces as an unchecked exception, so callers of getEncoded
            // need not handle checked ones.
            throw new RuntimeException("Encoded Failure for SM2PublicKey", e);
        }
    }

    @Override
    public final CurveParameterSpec getParameters() {
        return this.sm2ParameterSpec;
    }

    /**
     * Returns the same shared spec instance as getParameters.
     */
    @Override
    public final CurveParameterSpec getParams() {
        return this.sm2ParameterSpec;
    }

    public BigInteger getPubXByInt() {
        return this.iPubX;
    }

    public BigInteger getPubYByInt() {
        return this.iPubY;
    }

    @Override
    public final CurvePoint getQ() {
        return this.Q;
    }

    @Override
    public String toString() {
        return "SM2CardPublicKey" + " [CKID=" + CKID + ", keyHandle=" + keyHandle + ", keyUsage=" + keyUsage
                + ", internal=" + internal + ", pubKeyX=" + ByteUtil.toHexString(pubKeyX) + ", pubKeyY="
                + ByteUtil.toHexString(pubKeyY) + ", defaultZ=" + ByteUtil.toHexString(defaultZ) + "]";
    }

    public SM2CardPublicKey(SM2PublicKey key) {
        super(key);
        // pubKeyX and pubKeyY are read only after super(key) returns, so this relies on the
        // superclass constructor filling them from key.
        this.iPubX = new BigInteger(1, pubKeyX);
        this.iPubY = new BigInteger(1, pubKeyY);
        this.Q = this.sm2ParameterSpec.getCurve().createPoint(this.iPubX, this.iPubY).normalize();
    }
}
