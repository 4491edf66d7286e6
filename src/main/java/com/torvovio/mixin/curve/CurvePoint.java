/*
 * Wraps a point so it can be compared, hashed and converted to affine form.
 */
package com.torvovio.mixin.curve;

import org.bouncycastle.math.ec.ECPoint;

/**
 * A point on an elliptic curve.
 */
public class CurvePoint {
    public final ECPoint point;

    public CurvePoint(ECPoint point) {
        this.point = point;
    }

    /** The same point in affine coordinates. */
    public CurvePoint normalize() {
        return new CurvePoint(point.normalize());
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both follow the wrapped ECPoint, so points equal there also match as
        // map keys.
        return o instanceof CurvePoint && ((CurvePoint) o).point.equals(point);
    }

    @Override
    public int hashCode() {
        return point.hashCode();
    }
}
