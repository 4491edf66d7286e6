/*
 * Wraps an existing RSA public key. The constructor caches three values: the bare RSAPublicKey
 * structure from inside its X.509 SubjectPublicKeyInfo encoding, the modulus size in bytes, and
 * the full X.509 bytes. Algorithm, format, modulus and public exponent come from the wrapped key,
 * while getEncoded returns the cached array. Equality and hashing use only the inner bytes and the
 * modulus length.
 */
package cfca.sadk.lib.crypto.card.dummy;

import cfca.sadk.lib.crypto.card.CardParameterException;

import com.torvovio.mixin.asn1.EncodedSequence;
import com.torvovio.mixin.log.Logger;
import com.torvovio.mixin.log.LoggerFactory;
import com.torvovio.mixin.util.ByteUtil;

import lombok.SneakyThrows;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Formatter;

/**
 * 说明：<br/>
 * 自定义实现<code>RSAPublicKey</code>接口子类
 *
 */
final class DummyRSAPublicKey implements RSAPublicKey {

    private static final long serialVersionUID = 4067087213271390746L;

    public static final Logger logger = LoggerFactory.getLogger(DummyRSAPublicKey.class);

    private final RSAPublicKey publicKeyRef;

    /**
     * Contents of the subjectPublicKey BIT STRING, with its tag, length bytes and unused-bits byte
     * removed.
     */
    public final byte[] jniEncodedBytes;

    public final int moduleBytesLength;

    /**
     * Read once in the constructor; getEncoded hands out this same array on every call.
     */
    private final byte[] x509EncodedBytes;

    @SneakyThrows
    public DummyRSAPublicKey(final RSAPublicKey publicKeyRef) {
        super();
        if (publicKeyRef == null) {
            throw new CardParameterException("missing publicKeyRef");
        }

        this.publicKeyRef = publicKeyRef;
        this.jniEncodedBytes = this.buildEncodedBytes(publicKeyRef);
        // Rounds the modulus bit length up to whole bytes, e.g. 2048 bits gives 256.
        this.moduleBytesLength = (publicKeyRef.getModulus().bitLength() + 7) / 8;
        try {
            this.x509EncodedBytes = publicKeyRef.getEncoded();
        } catch (Exception e) {
            throw new CardParameterException("invalid publicKeyRef with x509EncodedBytes", e);
        }
    }

    @SneakyThrows
    private final byte[] buildEncodedBytes(RSAPublicKey publicKeyRef) {
        try {
            // 取出subjectPublicKey字段，去掉BIT STRING的标识、长度和未用位字节
            byte[] encoded = publicKeyRef.getEncoded();
            // DER encoding of the second SubjectPublicKeyInfo element, the subjectPublicKey BIT
            // STRING, including its header.
            byte[] raw = EncodedSequence.getInstance((Object) encoded).getObjectAt(1).toPrimitive().getEncoded();
            // Reads the length as long form. For a header 03 82 01 0F 00, octets = 2, so tag,
            // first length byte, two length bytes and the unused-bits byte (3 + 2 = 5 bytes) are
            // skipped and length = raw.length - 5.
            final int octets = raw[1] & 0x7f;
            final int length = raw.length - octets - 3;
            byte[] encodedBytes = new byte[length];
            System.arraycopy(raw, 3 + octets, encodedBytes, 0, length);

            return encodedBytes;
        } catch (Exception e) {
            throw new CardParameterException("buildEncodedBytes failure", e);
        }
    }

    /**
     * Compares only the inner bytes and modulus length, and the other object must be exactly this
     * class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DummyRSAPublicKey other = (DummyRSAPublicKey) obj;
        if (!Arrays.equals(jniEncodedBytes, other.jniEncodedBytes))
            return false;
        if (moduleBytesLength != other.moduleBytesLength)
            return false;
        return true;
    }

    @Override
    public String getAlgorithm() {
        return this.publicKeyRef.getAlgorithm();
    }

    @Override
    public byte[] getEncoded() {
        return this.x509EncodedBytes;
    }

    @Override
    public String getFormat() {
        return this.publicKeyRef.getFormat();
    }

    @Override
    public BigInteger getModulus() {
        return this.publicKeyRef.getModulus();
    }

    @Override
    public BigInteger getPublicExponent() {
        return this.publicKeyRef.getPublicExponent();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(jniEncodedBytes);
        result = prime * result + moduleBytesLength;
        return result;
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        formatter.format("DummyRSAPublicKey ");
        try {
            formatter.format("\n%8s%20s=0x%s", "", "Modulus",
                    this.publicKeyRef.getModulus().toString(16));
            formatter.format("\n%8s%20s=0x%s", "", "PublicExponent",
                    this.publicKeyRef.getPublicExponent().toString(16));
        } catch (Exception e) {
            logger.error("DummyRSAPublicKey dump detail invalid", e);
            formatter.format("\n%8s%20s=0x%s", "", "k", "failure");
        }
        // The public inner bytes are printed in full as hex.
        formatter.format("\n%4s%20s=0x%s", "", "jniEncodedBytes",
                ByteUtil.toHexString(jniEncodedBytes));
        formatter.format("\n%4s%20s=%s", "", "moduleBytesLength", moduleBytesLength);
        String detail = formatter.toString();
        formatter.close();

        return detail;
    }
}
