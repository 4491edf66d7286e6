/*
 * Pairs the library's EC domain parameters with a Curve wrapper around their curve; the wrapper is
 * built once in the constructor, so getCurve always returns the same object.
 */
package com.torvovio.mixin.spec;

import com.torvovio.mixin.curve.Curve;

import org.bouncycastle.crypto.params.ECDomainParameters;

/**
 * A curve with its base point G, order n and cofactor h.
 */
public class CurveParameterSpec {
    public final ECDomainParameters domain;
    private final Curve curve;

    public CurveParameterSpec(ECDomainParameters domain) {
        this.domain = domain;
        this.curve = new Curve(domain.getCurve());
    }

    public Curve getCurve() {
        return curve;
    }
}
