/*
 * Wraps an RSA CRT private key and precomputes three values once, at construction: an ASN.1
 * encoding of its nine integers, the modulus length in bytes, and the key's own PKCS#8 encoding.
 * The accessors for algorithm, format, modulus and private exponent delegate to the wrapped key,
 * while getEncoded returns the cached PKCS#8 bytes. Identity rests only on the precomputed
 * encoding and the modulus length. toString prints the public values and hides each private
 * component.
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
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.Arrays;
import java.util.Formatter;

final class CaviumRSAPrivateKey implements RSAPrivateKey {

    private static final long serialVersionUID = 8678395554153283835L;

    public static final Logger logger = LoggerFactory.getLogger(CaviumRSAPrivateKey.class);

    /**
     * Wrapped key that supplies all values; it must be non-null and an RSAPrivateCrtKey, or
     * construction fails.
     */
    private final RSAPrivateKey privateKeyRef;

    public final byte[] jniEncodedBytes;
    public final int moduleBytesLength;
    private final byte[] pkcs8EncodedBytes;

    /**
     * SneakyThrows lets the checked CardParameterException escape without a throws clause, so
     * callers are not warned of it by the signature.
     */
    @SneakyThrows
    public CaviumRSAPrivateKey(RSAPrivateKey privateKeyRef) {
        if (privateKeyRef == null) {
            throw new CardParameterException("missing privateKeyRef");
        }
        this.privateKeyRef = privateKeyRef;
        // The ASN.1 encoding is built first, so a non-CRT key is rejected before the modulus or
        // the PKCS#8 bytes are read.
        jniEncodedBytes = buildEncodedBytes(privateKeyRef);
        // Rounds bits up to whole bytes: a 2048-bit modulus gives (2048+7)/8 = 256, and a 2049-bit
        // one gives 257.
        moduleBytesLength = (privateKeyRef.getModulus().bitLength() + 7) / 8;
        // make pkcs8 version
        try {
            // The array is kept as returned, so getEncoded later hands back this very instance
            // rather than a copy.
            pkcs8EncodedBytes = privateKeyRef.getEncoded();
        } catch (Exception e) {
            throw new CardParameterException("invalid privateKeyRef with pkcs8EncodedBytes", e);
        }
    }

    @SneakyThrows
    private final byte[] buildEncodedBytes(RSAPrivateKey privateKey) {
        try {
            AsnVector vec = new AsnVector();
            if (privateKey instanceof RSAPrivateCrtKey) {
                RSAPrivateCrtKey k = (RSAPrivateCrtKey) privateKey;
                // The integers go in a fixed order: version, modulus, public exponent, private
                // exponent, prime P, prime Q, the two prime exponents and the CRT coefficient. The
                // first value is the constant one.
                vec.elements.addElement(new AsnInteger(BigInteger.ONE));
                vec.elements.addElement(new AsnInteger(k.getModulus()));
                vec.elements.addElement(new AsnInteger(k.getPublicExponent()));
                vec.elements.addElement(new AsnInteger(k.getPrivateExponent()));
                vec.elements.addElement(new AsnInteger(k.getPrimeP()));
                vec.elements.addElement(new AsnInteger(k.getPrimeQ()));
                vec.elements.addElement(new AsnInteger(k.getPrimeExponentP()));
                vec.elements.addElement(new AsnInteger(k.getPrimeExponentQ()));
                vec.elements.addElement(new AsnInteger(k.getCrtCoefficient()));
            } else {
                throw new CardParameterException("invalid privateKeyRef: required RSAPrivateCrtKey");
            }

            AsnEncoder enc = new AsnEncoder(vec);
            return enc.getEncoded();
        } catch (IOException e) {
            // Only an IOException from encoding is wrapped here; the CardParameterException thrown
            // above passes through unchanged.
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
        // Requires the exact same runtime class, so an object of any other class never compares
        // equal, even if it holds the same numbers.
        if (CaviumRSAPrivateKey.class != obj.getClass()) {
            return false;
        }
        CaviumRSAPrivateKey other = (CaviumRSAPrivateKey) obj;
        if (!Arrays.equals(jniEncodedBytes, other.jniEncodedBytes)) {
            return false;
        }
        return moduleBytesLength == other.moduleBytesLength;
    }

    @Override
    public String getAlgorithm() {
        return privateKeyRef.getAlgorithm();
    }

    @Override
    public byte[] getEncoded() {
        return pkcs8EncodedBytes;
    }

    @Override
    public String getFormat() {
        return privateKeyRef.getFormat();
    }

    @Override
    public BigInteger getModulus() {
        return privateKeyRef.getModulus();
    }

    @Override
    public BigInteger getPrivateExponent() {
        return privateKeyRef.getPrivateExponent();
    }

    @Override
    public int hashCode() {
        // Mixes in the same two fields that equals compares, so equal objects always get equal
        // hash codes.
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(jniEncodedBytes);
        result = prime * result + moduleBytesLength;
        return result;
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        formatter.format("CaviumRSAPrivateKey ");
        // Any failure while reading key values is logged and replaced by a single failure line, so
        // toString does not throw on that path.
        try {
            if (privateKeyRef instanceof RSAPrivateCrtKey) {
                RSAPrivateCrtKey k = (RSAPrivateCrtKey) privateKeyRef;
                formatter.format("\n%8s%20s=0x%s", "", "Modulus", k.getModulus().toString(16));
                formatter.format("\n%8s%20s=0x%s", "", "PublicExponent", k.getPublicExponent().toString(16));
                formatter.format("\n%8s%20s=%s", "", "PrivateExponent", "(not shown)");
                formatter.format("\n%8s%20s=%s", "", "PrimeP", "(not shown)");
                formatter.format("\n%8s%20s=%s", "", "PrimeQ", "(not shown)");
                formatter.format("\n%8s%20s=%s", "", "PrimeExponentP", "(not shown)");
                formatter.format("\n%8s%20s=%s", "", "PrimeExponentQ", "(not shown)");
                formatter.format("\n%8s%20s=%s", "", "CrtCoefficient", "(not shown)");
            } else {
                formatter.format("\n%8s%20s=0x%s", "", "Modulus", privateKeyRef.getModulus().toString(16));
                formatter.format("\n%8s%20s=%s", "", "PrivateExponent",
                        "(not shown)");
            }
        } catch (Exception e) {
            logger.error("CaviumRSAPrivateKey dump detail invalid", e);
            formatter.format("\n%8s%20s=0x%s", "", "k", "failure");
        }
        // Only the length of jniEncodedBytes is printed, because the encoding contains the private
        // exponent and the primes.
        formatter.format("\n%4s%20s=%s", "", "jniEncodedBytes", jniEncodedBytes.length + " bytes");
        formatter.format("\n%4s%20s=%s", "", "moduleBytesLength", moduleBytesLength);
        String str = formatter.toString();
        formatter.close();
        return str;
    }
}
