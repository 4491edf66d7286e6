/*
 * Each constant wraps a named curve's dotted identifier, built through key(), so it equals any Key
 * made from the same string. The binary curves come first, the five r1 curves and then the five k1
 * curves, followed by the five prime curves, each group running from the largest field to the
 * smallest.
 */
package com.torvovio.mixin.constants;

import com.torvovio.mixin.key.Key;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;

/**
 * The identifiers of the fifteen NIST recommended curves, in ValueRegistry's order.
 */
public class KeyConstants {
    /**
     * Binary r1 curves with fields of 571, 409, 283, 233 and 163 bits.
     */
    public static final Key FIRST_KEY = key(SECObjectIdentifiers.sect571r1);
    public static final Key SECOND_KEY = key(SECObjectIdentifiers.sect409r1);
    public static final Key THIRD_KEY = key(SECObjectIdentifiers.sect283r1);
    public static final Key FOURTH_KEY = key(SECObjectIdentifiers.sect233r1);
    public static final Key FIFTH_KEY = key(SECObjectIdentifiers.sect163r2);
    /**
     * Binary k1 curves with the same field sizes, in the same order.
     */
    public static final Key SIXTH_KEY = key(SECObjectIdentifiers.sect571k1);
    public static final Key SEVENTH_KEY = key(SECObjectIdentifiers.sect409k1);
    public static final Key EIGHTH_KEY = key(SECObjectIdentifiers.sect283k1);
    public static final Key NINTH_KEY = key(SECObjectIdentifiers.sect233k1);
    public static final Key TENTH_KEY = key(SECObjectIdentifiers.sect163k1);
    /**
     * Prime curves with 521, 384, 256, 224 and 192 bits.
     */
    public static final Key ELEVENTH_KEY = key(SECObjectIdentifiers.secp521r1);
    public static final Key TWELFTH_KEY = key(SECObjectIdentifiers.secp384r1);
    public static final Key THIRTEENTH_KEY = key(SECObjectIdentifiers.secp256r1);
    public static final Key FOURTEENTH_KEY = key(SECObjectIdentifiers.secp224r1);
    public static final Key FIFTEENTH_KEY = key(SECObjectIdentifiers.secp192r1);

    /**
     * Stores the dotted string, so Key equality goes by that string alone.
     */
    private static Key key(ASN1ObjectIdentifier oid) {
        return new Key(oid.getId());
    }
}
