/*
 * Builds a DER SEQUENCE from an AsnVector's elements in order, checking that each element is an
 * ASN.1 item.
 */
package com.torvovio.mixin.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERSequence;

import java.io.IOException;

/**
 * Encodes the items of an AsnVector as a DER SEQUENCE.
 */
public class AsnEncoder {
    private final AsnVector vector;

    public AsnEncoder(AsnVector vector) {
        this.vector = vector;
    }

    public byte[] getEncoded() throws IOException {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (Object element : vector.elements) {
            // Any other element fails the whole encoding with an IOException naming it, for
            // example a plain BigInteger.
            if (!(element instanceof ASN1Encodable)) {
                throw new IOException("not an ASN.1 item: " + element);
            }
            v.add((ASN1Encodable) element);
        }
        // An empty vector gives the two bytes 30 00; a single AsnInteger of 5 gives 30 03 02 01
        // 05.
        return new DERSequence(v).getEncoded(ASN1Encoding.DER);
    }
}
