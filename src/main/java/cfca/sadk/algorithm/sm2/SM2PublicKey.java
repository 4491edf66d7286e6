/*
 * Holds an SM2 public point in normalized affine form. The point is parsed from raw coordinates,
 * an uncompressed point or a DER SubjectPublicKeyInfo, or is built from a point by SM2PrivateKey.
 * The coordinate getters give 32-byte X and Y. getDefaultZ hashes these together with the curve
 * constants and the default user id to produce Z, and getEncoded wraps the uncompressed point in a
 * SubjectPublicKeyInfo.
 */
package cfca.sadk.algorithm.sm2;

import cfca.sadk.org.bouncycastle.jcajce.provider.asymmetric.sm.GMTPublicKey;

import com.torvovio.mixin.algorithms.KeyAlgorithmIds;
import com.torvovio.mixin.algparams.KeyParameterIds;
import com.torvovio.mixin.bytes.Bytes32Converter;
import com.torvovio.mixin.curve.CurvePoint;
import com.torvovio.mixin.sm2.Sm3Digest;
import com.torvovio.mixin.sm2params.Sm2Parameters;
import com.torvovio.mixin.x509.AlgorithmId;
import com.torvovio.mixin.x509.PublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * An SM2 public key: the point Q = (x, y) on the SM2 curve.
 */
public class SM2PublicKey implements GMTPublicKey {
    private static final long serialVersionUID = 1L;
    /** The default user id of GM/T 0009, as its bytes. */
    private static final byte[] DEFAULT_USER_ID = "1234567812345678".getBytes();

    private final CurvePoint q;

    /**
     * @param encoded X || Y (64 bytes), 04 || X || Y (65 bytes), or a DER SubjectPublicKeyInfo
     */
    public SM2PublicKey(byte[] encoded) {
        byte[] point;
        // 64 bytes are taken as bare X || Y and given the 0x04 uncompressed prefix so that
        // decodePoint accepts them.
        if (encoded.length == 64) {
            point = new byte[65];
            point[0] = 0x04;
            System.arraycopy(encoded, 0, point, 1, 64);
        } else if (encoded.length == 65) {
            // 65 bytes are passed on as given; their first byte decides how decodePoint reads
            // them.
            point = encoded;
        } else {
            // Any other length is parsed as a SubjectPublicKeyInfo, whose bit string holds the
            // encoded point.
            point = SubjectPublicKeyInfo.getInstance(encoded).getPublicKeyData().getBytes();
        }
        // Normalizing yields the affine coordinates that getPubX and getPubY read.
        this.q = new CurvePoint(Sm2Parameters.PARAMETER_SPEC.domain.getCurve().decodePoint(point).normalize());
    }

    /**
     * Package-private; SM2PrivateKey uses it to wrap G multiplied by d.
     */
    SM2PublicKey(ECPoint q) {
        this.q = new CurvePoint(q.normalize());
    }

    @Override
    public CurvePoint getQ() {
        return q;
    }

    public byte[] getPubX() {
        return Bytes32Converter.toBytes32(q.point.getAffineXCoord().toBigInteger());
    }

    public byte[] getPubY() {
        return Bytes32Converter.toBytes32(q.point.getAffineYCoord().toBigInteger());
    }

    /** Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA) with the default user id. */
    public byte[] getDefaultZ() {
        ECDomainParameters domain = Sm2Parameters.PARAMETER_SPEC.domain;
        ECPoint g = domain.getG().normalize();
        Sm3Digest digest = new Sm3Digest();
        // ENTL is the id length in bits, written as two big-endian bytes. 16 bytes gives 128, so
        // the bytes are 0x00 then 0x80.
        int bits = DEFAULT_USER_ID.length * 8;
        digest.update((byte) (bits >> 8));
        digest.update((byte) bits);
        digest.update(DEFAULT_USER_ID, 0, DEFAULT_USER_ID.length);
        // Six 32-byte values follow the id, 192 bytes in all, in the order a, b, xG, yG, xA, yA.
        byte[][] parts = {
                Bytes32Converter.toBytes32(domain.getCurve().getA().toBigInteger()),
                Bytes32Converter.toBytes32(domain.getCurve().getB().toBigInteger()),
                Bytes32Converter.toBytes32(g.getAffineXCoord().toBigInteger()),
                Bytes32Converter.toBytes32(g.getAffineYCoord().toBigInteger()),
                getPubX(), getPubY()};
        for (byte[] part : parts) {
            digest.update(part, 0, part.length);
        }
        byte[] z = new byte[32];
        // The SM3 output is 32 bytes, which fills z exactly.
        digest.doFinal(z, 0);
        return z;
    }

    @Override
    public String getAlgorithm() {
        return "SM2";
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    /** The DER SubjectPublicKeyInfo (id-ecPublicKey on sm2p256v1, point 04 || X || Y). */
    @Override
    public byte[] getEncoded() {
        try {
            // The point is written uncompressed (false), 65 bytes. Any failure while building or
            // encoding returns null rather than throwing.
            return new PublicKeyInfo(new AlgorithmId(KeyAlgorithmIds.SM2_PUBLIC_KEY, KeyParameterIds.SM2_PARAMETERS),
                    q.point.getEncoded(false)).getEncoded("DER");
        } catch (Exception e) {
            return null;
        }
    }
}
