/*
 * Combines an AlgorithmId with raw key bytes into a library SubjectPublicKeyInfo, which carries
 * the bytes as its BIT STRING, and serialises the result in the requested ASN.1 encoding.
 */
package com.torvovio.mixin.x509;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;

/**
 * An X.509 SubjectPublicKeyInfo.
 */
public class PublicKeyInfo {
    private final SubjectPublicKeyInfo info;

    public PublicKeyInfo(AlgorithmId algorithm, byte[] keyBytes) {
        this.info = new SubjectPublicKeyInfo(algorithm.identifier, keyBytes);
    }

    /** The encoding named ("DER" or "DL", else BER). */
    public byte[] getEncoded(String encoding) throws IOException {
        return info.getEncoded(encoding);
    }
}
