/*
 * Subclasses set value; callers then take its encoding in DER or in another named form.
 */
package com.torvovio.mixin.encoding;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERSequence;

import java.io.IOException;

/**
 * An ASN.1 value that gives its encoded bytes; by default an empty SEQUENCE (an empty name).
 */
public abstract class ByteSource {
    /**
     * Encodes as 30 00 until a subclass replaces it.
     */
    protected ASN1Encodable value = new DERSequence();

    public byte[] toBytes() {
        try {
            return encode(ASN1Encoding.DER);
        } catch (IOException e) {
            // A failure gives null rather than an exception, so callers must check the result.
            return null;
        }
    }

    /** Encodes the value in the named encoding (DER or DL), else in BER. */
    public byte[] encode(String encoding) throws IOException {
        return value.toASN1Primitive().getEncoded(encoding);
    }
}
