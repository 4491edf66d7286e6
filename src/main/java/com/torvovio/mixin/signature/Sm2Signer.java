/*
 * Signs a precomputed hash with a private value on the curve from Sm2Parameters. It draws a fresh
 * random k until both r and s are acceptable, then returns the pair as DER or as 64 raw bytes.
 * Every call uses the shared SecureRandom.
 */
package com.torvovio.mixin.signature;

import com.torvovio.mixin.bytes.Bytes32Converter;
import com.torvovio.mixin.sm2params.Sm2Parameters;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.util.BigIntegers;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * SM2 signature of a message hash e = SM3(Z || M) that the caller has already computed.
 */
public class Sm2Signer {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @param hash the 32-byte hash e
     * @param d    the private value
     * @param der  true for a DER SEQUENCE of r and s, false for r || s (32 bytes each)
     */
    public static byte[] sign(byte[] hash, BigInteger d, boolean der) throws IOException {
        ECDomainParameters domain = Sm2Parameters.PARAMETER_SPEC.domain;
        BigInteger n = domain.getN();
        // The hash is read as an unsigned number, so a high first byte never makes it negative.
        BigInteger e = new BigInteger(1, hash);
        BigInteger r, s;
        do {
            // k is drawn anew on each pass, from 1 to n-1.
            BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
            BigInteger x1 = domain.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
            r = e.add(x1).mod(n);
            // Retries with a new k when r is 0 or r + k equals n.
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            // s = (1 + d)^-1 * (k - r * d) mod n
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            // s of 0 also forces another pass; any other s ends the loop.
            if (s.signum() != 0) {
                break;
            }
        } while (true);
        if (der) {
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(new ASN1Integer(r));
            v.add(new ASN1Integer(s));
            return new DERSequence(v).getEncoded(ASN1Encoding.DER);
        }
        // r takes bytes 0 to 31 and s bytes 32 to 63, each as a 32-byte value from
        // Bytes32Converter.
        byte[] out = new byte[64];
        System.arraycopy(Bytes32Converter.toBytes32(r), 0, out, 0, 32);
        System.arraycopy(Bytes32Converter.toBytes32(s), 0, out, 32, 32);
        return out;
    }
}
