/*
 * Holds the SM2 curve's identifier as a Key, compared by its dotted string.
 */
package com.torvovio.mixin.algparams;

import com.torvovio.mixin.key.Key;

import org.bouncycastle.asn1.gm.GMObjectIdentifiers;

public class KeyParameterIds {
    /** The SM2 curve's identifier, the parameters of an SM2 public key. */
    public static final Key SM2_PARAMETERS = new Key(GMObjectIdentifiers.sm2p256v1.getId());
}
