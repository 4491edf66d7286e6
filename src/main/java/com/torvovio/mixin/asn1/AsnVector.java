/*
 * Callers add items directly; Vector's methods are synchronized.
 */
package com.torvovio.mixin.asn1;

import java.util.Vector;

/**
 * The items of a SEQUENCE, in order (each an ASN.1 item such as AsnInteger).
 */
public class AsnVector {
    public final Vector<Object> elements = new Vector<>();
}
