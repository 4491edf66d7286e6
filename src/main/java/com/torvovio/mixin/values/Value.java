/*
 * Wraps one X9ECParameters instance in a holder whose final field is set once, by the constructor.
 */
package com.torvovio.mixin.values;

import org.bouncycastle.asn1.x9.X9ECParameters;

/**
 * The parameters of a named curve.
 */
public class Value {
    public final X9ECParameters parameters;

    public Value(X9ECParameters parameters) {
        this.parameters = parameters;
    }
}
