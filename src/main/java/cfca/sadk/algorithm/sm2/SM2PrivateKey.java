/*
 * Holds an SM2 private scalar d, built from either raw big-endian bytes or a PKCS#8 structure. It
 * derives the matching public key by multiplying the SM2 generator by d. getEncoded returns d in
 * fixed 32-byte form, which is why the reported format is RAW rather than PKCS#8.
 */
package cfca.sadk.algorithm.sm2;

import com.torvovio.mixin.bytes.Bytes32Converter;
import com.torvovio.mixin.sm2params.Sm2Parameters;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.ECPrivateKey;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * An SM2 private key: the value d, with its public key Q = d * G.
 */
public class SM2PrivateKey implements PrivateKey {
    private static final long serialVersionUID = 1L;

    private final BigInteger d;

    /**
     * @param encoded d (at most 32 bytes, big-endian) or a PKCS#8 PrivateKeyInfo
     */
    public SM2PrivateKey(byte[] encoded) {
        // Input of 32 bytes or fewer is taken as the raw scalar. Signum 1 keeps a leading 0x80
        // byte positive, so bytes FF..FF give a positive d.
        if (encoded.length <= 32) {
            this.d = new BigInteger(1, encoded);
        } else {
            try {
                // Longer input is read as a PrivateKeyInfo whose inner key is an SEC ECPrivateKey.
                // A parse failure becomes an IllegalArgumentException.
                this.d = ECPrivateKey.getInstance(PrivateKeyInfo.getInstance(encoded).parsePrivateKey()).getKey();
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("invalid SM2 private key", e);
            }
        }
    }

    public BigInteger dBigInteger() {
        return d;
    }

    public SM2PublicKey getSM2PublicKey() {
        // Computed anew on each call as G multiplied by d over the shared SM2 domain.
        return new SM2PublicKey(Sm2Parameters.PARAMETER_SPEC.domain.getG().multiply(d));
    }

    @Override
    public String getAlgorithm() {
        return "SM2";
    }

    @Override
    public String getFormat() {
        return "RAW";
    }

    /** d as 32 bytes. */
    @Override
    public byte[] getEncoded() {
        return Bytes32Converter.toBytes32(d);
    }
}
