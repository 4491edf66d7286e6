/*
 * Wraps an RSA public key and precomputes three values at construction: an ASN.1 encoding of its
 * modulus and public exponent, the modulus length in bytes, and the key's own X.509 encoding. The
 * accessors delegate to the wrapped key, except getEncoded, which returns the cached X.509 bytes.
 * Equality and hashing rest only on the precomputed encoding and the modulus length.
 */
package cfca.sadk.lib.crypto.card.cavium;

import cfca.sadk.lib.crypto.card.CardParameterException;

import com.torvovio.mixin.log.Logger;
import com.torvovio.mixin.log.LoggerFactory;
import com.torvovio.mixin.util.ByteUtil;
import com.torvovio.mixin.asn1.AsnEncoder;
import com.torvovio.mixin.asn1.AsnInteger;
import com.torvovio.mixin.asn1.AsnVector;

import lombok.SneakyThrows;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Formatter;

final class CaviumRSAPublicKey implements RSAPublicKey {

    private static final long serialVersionUID = 4067087213271390746L;

    public static final Logger logger = LoggerFactory.getLogger(CaviumRSAPublicKey.class);

    private final RSAPublicKey publicKeyRef;
    public final byte[] jniEncodedBytes;
    public final int moduleBytesLength;
    private final byte[] x509EncodedBytes;

    /**
     * SneakyThrows lets CardParameterException leave the constructor without a throws clause. It
     * is thrown for a null key or when the key's encoding fails.
     */
    @SneakyThrows
    public CaviumRSAPublicKey(RSAPublicKey publicKeyRef) {
        if (publicKeyRef == null) {
            throw new CardParameterException("missing publicKeyRef");
        }
        this.publicKeyRef = publicKeyRef;
        jniEncodedBytes = buildEncodedBytes(publicKeyRef);
        // Whole bytes needed for the modulus, rounded up: 1024 bits give 128, and 1025 bits give
        // 129.
        moduleBytesLength = (publicKeyRef.getModulus().bitLength() + 7) / 8;
        // make x509 version
        try {
            // The array is kept as returned and handed out directly by getEncoded, so all callers
            // share this array.
            x509EncodedBytes = publicKeyRef.getEncoded();
        } catch (Exception e) {
            throw new CardParameterException("invalid publicKeyRef with x509EncodedBytes", e);
        }
    }

    @SneakyThrows
    private final byte[] buildEncodedBytes(RSAPublicKey publicKey) {
        try {
            AsnVector vec = new AsnVector();
            // Two integers in order, modulus then public exponent. Unlike the private key class,
            // this accepts any RSAPublicKey, with no CRT requirement.
            vec.elements.addElement(new AsnInteger(publicKey.getModulus()));
            vec.elements.addElement(new AsnInteger(publicKey.getPublicExponent()));

            AsnEncoder enc = new AsnEncoder(vec);
            return enc.getEncoded();
        } catch (IOException e) {
            throw new CardParameterException("buildEncodedBytes failure", e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact runtime class match, in the same way as the private key class.
        if (CaviumRSAPublicKey.class != obj.getClass()) {
            return false;
        }
        CaviumRSAPublicKey other = (CaviumRSAPublicKey) obj;
        if (!Arrays.equals(jniEncodedBytes, other.jniEncodedBytes)) {
            return false;
        }
        return moduleBytesLength == other.moduleBytesLength;
    }

    @Override
    public String getAlgorithm() {
        return publicKeyRef.getAlgorithm();
    }

    @Override
    public byte[] getEncoded() {
        return x509EncodedBytes;
    }

    @Override
    public String getFormat() {
        return publicKeyRef.getFormat();
    }

    @Override
    public BigInteger getModulus() {
        return publicKeyRef.getModulus();
    }

    @Override
    public BigInteger getPublicExponent() {
        return publicKeyRef.getPublicExponent();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same fields as equals, so equal keys always hash alike.
        result = prime * result + Arrays.hashCode(jniEncodedBytes);
        result = prime * result + moduleBytesLength;
        return result;
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        formatter.format("CaviumRSAPublicKey ");
        // A failure reading the modulus or exponent is logged and printed as a failure line
        // instead of being thrown.
        try {
            formatter.format("\n%8s%20s=0x%s", "", "Modulus", publicKeyRef.getModulus().toString(16));
            formatter.format("\n%8s%20s=0x%s", "", "PublicExponent", publicKeyRef.getPublicExponent().toString(16));
        } catch (Exception e) {
            logger.error("CaviumRSAPublicKey dump detail invalid", e);
            formatter.format("\n%8s%20s=0x%s", "", "k", "failure");
        }
        // The full encoding is printed in hex here, since it holds only public values.
        formatter.format("\n%4s%20s=0x%s", "", "jniEncodedBytes", ByteUtil.toHexString(jniEncodedBytes));
        formatter.format("\n%4s%20s=%s", "", "moduleBytesLength", moduleBytesLength);
        String str = formatter.toString();
        formatter.close();
        return str;
    }
}
