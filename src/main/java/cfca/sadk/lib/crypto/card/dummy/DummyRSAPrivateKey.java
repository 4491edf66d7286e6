/*
 * Wraps an existing RSA private key and, when constructed, caches three values: the bare RSA key
 * structure from inside its PKCS#8 encoding, the modulus size in bytes, and the full PKCS#8 bytes.
 * Algorithm, format, modulus and private exponent are read from the wrapped key on each call,
 * while getEncoded returns the cached PKCS#8 array. Equality and hashing use only the inner bytes
 * and the modulus length. toString shows only public components.
 */
package cfca.sadk.lib.crypto.card.dummy;

import cfca.sadk.lib.crypto.card.CardParameterException;

import com.torvovio.mixin.asn1.EncodedSequence;
import com.torvovio.mixin.log.Logger;
import com.torvovio.mixin.log.LoggerFactory;
import com.torvovio.mixin.util.ByteUtil;

import lombok.SneakyThrows;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.Arrays;
import java.util.Formatter;

/**
 * 说明：<br/>
 * 自定义实现<code>RSAPrivateKey</code>接口子类
 *
 */
final class DummyRSAPrivateKey implements RSAPrivateKey {

    private static final long serialVersionUID = 8678395554153283835L;

    public static final Logger logger = LoggerFactory.getLogger(DummyRSAPrivateKey.class);

    /**
     * Wrapped key that the accessor methods and toString read from; the constructor rejects null.
     */
    private final RSAPrivateKey privateKeyRef;

    /**
     * <pre>
     * RSA-CRT Private key byte stream
     * PrivateKeyInfo ::= SEQUENCE {
     *     version                   Version,
     *     privateKeyAlgorithm       PrivateKeyAlgorithmIdentifier,
     *     privateKey     OCTET STRING &lt;----
     *     attributes           [0]  IMPLICIT Attributes OPTIONAL
     *   }
     *
     *   RSA-CRT ::= SEQUENCE {
     *         version               INTEGER,
     *         modulus               INTEGER,
     *         publicExponent        INTEGER,
     *         privateExponent       INTEGER,
     *         valueP                INTEGER,
     *         valueQ                INTEGER,
     *         valueDp               INTEGER,
     *         valueDq               INTEGER,
     *         qInv                  INTEGER
     *   }
     * </pre>
     */
    public final byte[] jniEncodedBytes;

    /**
     * Modulus length in bytes, rounded up from its bit length.
     */
    public final int moduleBytesLength;

    /**
     * Read once in the constructor; getEncoded hands out this same array on every call.
     */
    private final byte[] pkcs8EncodedBytes;

    @SneakyThrows
    public DummyRSAPrivateKey(final RSAPrivateKey privateKeyRef) {
        if (privateKeyRef == null) {
            throw new CardParameterException("missing privateKeyRef");
        }
        this.privateKeyRef = privateKeyRef;
        this.jniEncodedBytes = this.buildEncodedBytes(privateKeyRef);
        // Rounds up to whole bytes: a 2048-bit modulus gives (2048 + 7) / 8 = 256, and a 2047-bit
        // one also gives 256.
        this.moduleBytesLength = (privateKeyRef.getModulus().bitLength() + 7) / 8;
        try {
            this.pkcs8EncodedBytes = privateKeyRef.getEncoded();
        } catch (Exception e) {
            throw new CardParameterException("invalid privateKeyRef with pkcs8EncodedBytes", e);
        }
    }

    @SneakyThrows
    private final byte[] buildEncodedBytes(final RSAPrivateKey privateKeyRef) {
        try {
            // 取出privateKey字段，去掉OCTET STRING的标识和长度
            byte[] encoded = privateKeyRef.getEncoded();
            // DER encoding of the third PrivateKeyInfo element, the privateKey OCTET STRING, still
            // carrying its tag and length bytes.
            byte[] raw = EncodedSequence.getInstance((Object) encoded).getObjectAt(2).toPrimitive().getEncoded();
            // Reads the length as long form, where the low seven bits of the second byte count the
            // length bytes that follow. For a header 04 82 04 A8, octets = 2, so 2 + 2 = 4 header
            // bytes are skipped and length = raw.length - 4.
            final int octets = raw[1] & 0x7f;
            final int length = raw.length - octets - 2;
            byte[] encodedBytes = new byte[length];
            System.arraycopy(raw, 2 + octets, encodedBytes, 0, length);

            return encodedBytes;
        } catch (Exception e) {
            throw new CardParameterException("buildEncodedBytes failure", e);
        }
    }

    /**
     * Compares only the extracted inner bytes and the modulus length, not the wrapped key object,
     * and the other object must be exactly this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DummyRSAPrivateKey other = (DummyRSAPrivateKey) obj;
        if (!Arrays.equals(jniEncodedBytes, other.jniEncodedBytes))
            return false;
        if (moduleBytesLength != other.moduleBytesLength)
            return false;
        return true;
    }

    @Override
    public String getAlgorithm() {
        return this.privateKeyRef.getAlgorithm();
    }

    @Override
    public byte[] getEncoded() {
        return this.pkcs8EncodedBytes;
    }

    @Override
    public String getFormat() {
        return this.privateKeyRef.getFormat();
    }

    @Override
    public BigInteger getModulus() {
        return this.privateKeyRef.getModulus();
    }

    @Override
    public BigInteger getPrivateExponent() {
        return this.privateKeyRef.getPrivateExponent();
    }

    /**
     * Uses the same two fields as equals, so equal keys hash alike.
     */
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
        // Prints the public components in hex and hides the private ones. If reading them fails,
        // the error is logged and a "k=0xfailure" line is written instead.
        Formatter formatter = new Formatter();
        formatter.format("DummyRSAPrivateKey ");
        try {
            // Only the CRT interface exposes the public exponent, so a plain RSAPrivateKey prints
            // just its modulus.
            if (privateKeyRef instanceof RSAPrivateCrtKey) {
                RSAPrivateCrtKey pkey = (RSAPrivateCrtKey) privateKeyRef;

                formatter.format("\n%8s%20s=0x%s", "", "Modulus", pkey.getModulus().toString(16));
                formatter.format("\n%8s%20s=0x%s", "", "PublicExponent",
                        pkey.getPublicExponent().toString(16));
                formatter.format("\n%8s%20s=%s", "", "PrivateExponent", "<hidden>");
                formatter.format("\n%8s%20s=%s", "", "PrimeP", "<hidden>");
                formatter.format("\n%8s%20s=%s", "", "PrimeQ", "<hidden>");
                formatter.format("\n%8s%20s=%s", "", "PrimeExponentP", "<hidden>");
                formatter.format("\n%8s%20s=%s", "", "PrimeExponentQ", "<hidden>");
                formatter.format("\n%8s%20s=%s", "", "CrtCoefficient", "<hidden>");
            } else {
                formatter.format("\n%8s%20s=0x%s", "", "Modulus",
                        privateKeyRef.getModulus().toString(16));
                formatter.format("\n%8s%20s=%s", "", "PrivateExponent", "<hidden>");
            }
        } catch (Exception e) {
            logger.error("DummyRSAPrivateKey dump detail invalid", e);
            formatter.format("\n%8s%20s=0x%s", "", "k", "failure");
        }
        // Prints only the byte count of the inner encoding, not its content.
        formatter.format("\n%4s%20s=%s bytes", "", "jniEncodedBytes", jniEncodedBytes.length);
        formatter.format("\n%4s%20s=%s", "", "moduleBytesLength", moduleBytesLength);
        String detail = formatter.toString();
        formatter.close();

        return detail;
    }
}
