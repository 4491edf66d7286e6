/*
 * Declares an elliptic-curve PublicKey that exposes its curve parameters through two accessors of
 * the same type, and its point Q.
 */
package cfca.sadk.org.bouncycastle.jce.interfaces;

import com.torvovio.mixin.curve.CurvePoint;
import com.torvovio.mixin.spec.CurveParameterSpec;

import java.security.PublicKey;

/**
 * An elliptic-curve public key: the curve's parameters and the point Q.
 */
public interface ECPublicKey extends PublicKey {
    CurveParameterSpec getParameters();

    CurveParameterSpec getParams();

    CurvePoint getQ();
}
