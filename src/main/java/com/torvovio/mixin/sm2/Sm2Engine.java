/*
 * Each call builds a fresh SM2Engine in C1C3C2 mode over the SM2 domain, for encryption with the
 * public point or decryption with the private value. Nothing is shared between calls except the
 * key fields. Encryption needs setPublicKey first, and decryption needs privateKey set first.
 */
package com.torvovio.mixin.sm2;

import com.torvovio.mixin.curve.CurvePoint;
import com.torvovio.mixin.sm2params.Sm2Parameters;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * SM2 public-key encryption on the SM2 curve; the cipher text is C1 || C3 || C2. Encrypting needs
 * the public key (setPublicKey), decrypting the private value privateKey.
 */
public class Sm2Engine {
    private static final ECDomainParameters DOMAIN = Sm2Parameters.PARAMETER_SPEC.domain;

    /**
     * Must be set before decrypt; it is not checked against the public key.
     */
    public BigInteger privateKey;
    private CurvePoint publicKey;

    public void setPublicKey(CurvePoint publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] encrypt(byte[] data) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // A new SecureRandom each call, so encrypting the same data twice gives different cipher
        // texts.
        engine.init(true, new ParametersWithRandom(
                new ECPublicKeyParameters(publicKey.point, DOMAIN), new SecureRandom()));
        // The output is 97 bytes longer than the input, a 65-byte point plus a 32-byte digest, so
        // 16 bytes give 113.
        return engine.processBlock(data, 0, data.length);
    }

    public byte[] decrypt(byte[] data) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(privateKey, DOMAIN));
        // Throws InvalidCipherTextException when the cipher text's digest does not match the
        // decrypted data.
        return engine.processBlock(data, 0, data.length);
    }
}
