/*
 * Builds a library AlgorithmIdentifier whose algorithm and parameters are both object identifiers
 * taken from Key.getId, and keeps it package-private so that PublicKeyInfo can read it.
 */
package com.torvovio.mixin.x509;

import com.torvovio.mixin.key.Key;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * An X.509 AlgorithmIdentifier: an algorithm and its parameters, both identifiers.
 */
public class AlgorithmId {
    final AlgorithmIdentifier identifier;

    public AlgorithmId(Key algorithm, Key parameters) {
        // Both ids must be dotted OID strings, because ASN1ObjectIdentifier rejects a malformed
        // one by throwing from its constructor.
        this.identifier = new AlgorithmIdentifier(new ASN1ObjectIdentifier(algorithm.getId()),
                new ASN1ObjectIdentifier(parameters.getId()));
    }
}
