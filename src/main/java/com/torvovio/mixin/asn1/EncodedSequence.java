/*
 * Parses a SEQUENCE once and hands out its items by position, each wrapped as an AsnObject.
 */
package com.torvovio.mixin.asn1;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * A SEQUENCE parsed from its DER bytes.
 */
public class EncodedSequence {
    private final ASN1Sequence sequence;

    private EncodedSequence(ASN1Sequence sequence) {
        this.sequence = sequence;
    }

    /** From DER bytes or an ASN.1 sequence; throws IllegalArgumentException on anything else. */
    public static EncodedSequence getInstance(Object obj) {
        return new EncodedSequence(ASN1Sequence.getInstance(obj));
    }

    public AsnObject getObjectAt(int index) {
        // The index counts from 0; an index outside the sequence throws.
        return new AsnObject(sequence.getObjectAt(index));
    }
}
