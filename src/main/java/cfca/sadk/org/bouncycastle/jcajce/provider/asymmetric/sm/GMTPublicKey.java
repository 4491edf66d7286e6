/*
 * Declares a PublicKey that exposes its SM2 curve point Q, as SM2PublicKey does.
 */
package cfca.sadk.org.bouncycastle.jcajce.provider.asymmetric.sm;

import com.torvovio.mixin.curve.CurvePoint;

import java.security.PublicKey;

/**
 * A public key that is a point Q on the SM2 curve.
 */
public interface GMTPublicKey extends PublicKey {
    CurvePoint getQ();
}
