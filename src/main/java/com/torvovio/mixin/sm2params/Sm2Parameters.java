/*
 * Builds, once when the class loads, the domain parameters of the library's sm2p256v1 named curve
 * and wraps them in a CurveParameterSpec.
 */
package com.torvovio.mixin.sm2params;

import com.torvovio.mixin.spec.CurveParameterSpec;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;

/**
 * The SM2 recommended curve (sm2p256v1).
 */
public class Sm2Parameters {
    public static final CurveParameterSpec PARAMETER_SPEC =
            new CurveParameterSpec(new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1")));
}
