/*
 * Wraps a BigInteger as an ASN.1 INTEGER so it can be placed in an AsnVector.
 */
package com.torvovio.mixin.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;

/**
 * An ASN.1 INTEGER.
 */
public class AsnInteger implements ASN1Encodable {
    private final ASN1Integer value;

    public AsnInteger(BigInteger value) {
        // 128 encodes as 02 02 00 80: DER adds a leading zero byte to keep the value positive.
        this.value = new ASN1Integer(value);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return value;
    }
}
