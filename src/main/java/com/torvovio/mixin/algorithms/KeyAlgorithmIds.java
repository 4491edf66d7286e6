/*
 * Holds the algorithm identifier of an SM2 public key as a Key built from its dotted string.
 */
package com.torvovio.mixin.algorithms;

import com.torvovio.mixin.key.Key;

import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

public class KeyAlgorithmIds {
    /** id-ecPublicKey: an SM2 public key is an EC public key on the SM2 curve. */
    public static final Key SM2_PUBLIC_KEY = new Key(X9ObjectIdentifiers.id_ecPublicKey.getId());
}
