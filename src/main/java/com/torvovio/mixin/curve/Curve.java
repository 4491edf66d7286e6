/*
 * Wraps a curve and builds CurvePoints from affine coordinates; the underlying curve stays public
 * for code that needs it directly.
 */
package com.torvovio.mixin.curve;

import org.bouncycastle.math.ec.ECCurve;

import java.math.BigInteger;

/**
 * An elliptic curve.
 */
public class Curve {
    public final ECCurve curve;

    public Curve(ECCurve curve) {
        this.curve = curve;
    }

    /** The point (x, y); throws IllegalArgumentException when it is not on the curve. */
    public CurvePoint createPoint(BigInteger x, BigInteger y) {
        return new CurvePoint(curve.validatePoint(x, y));
    }
}
