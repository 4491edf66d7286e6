/*
 * Wraps one item of an EncodedSequence and gives its primitive form or its DER bytes.
 */
package com.torvovio.mixin.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;

import java.io.IOException;

/**
 * One item read out of an EncodedSequence.
 */
public class AsnObject {
    private final ASN1Encodable value;

    AsnObject(ASN1Encodable value) {
        this.value = value;
    }

    public AsnObject toPrimitive() {
        return new AsnObject(value.toASN1Primitive());
    }

    /** The item's DER encoding: tag, length and content. */
    public byte[] getEncoded() throws IOException {
        // INTEGER 1 gives 02 01 01; a nested SEQUENCE gives its full encoding, not just its
        // content.
        return value.toASN1Primitive().getEncoded(ASN1Encoding.DER);
    }
}
