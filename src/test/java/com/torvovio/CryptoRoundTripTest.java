/*
 * Round-trips the pay SDK's AES, SM4, RSA and SM2 helpers and checks them against independent code
 * where it can: RSA output is decrypted by a plain JCA cipher and SM2 signatures are verified by
 * BouncyCastle's SM2Signer. The helpers keep their keys in static fields, which each test sets
 * before calling them. The last test checks that SM2CardPublicKey's encoding is X.509 that both
 * the vendor class and BouncyCastle's KeyFactory read back.
 */
package com.torvovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cfca.sadk.algorithm.sm2.SM2PrivateKey;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.lib.crypto.card.c200.SM2CardPublicKey;

import com.torvovio.mixin.crypto.AesCipher;
import com.torvovio.mixin.crypto.RsaCipher;
import com.torvovio.mixin.crypto.Sm2Cipher;
import com.torvovio.mixin.crypto.Sm4Cipher;
import com.torvovio.mixin.sm4.DataCodec;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/** The pay SDK's ciphers as ExceptionReporter uses them, and the SM2 card public key's encoding. */
public class CryptoRoundTripTest {
    private static final String MESSAGE = "{\"orderNo\":\"T20261214\",\"money\":\"6.00\"}";
    /**
     * Sixteen ASCII characters, so 16 bytes, the 128-bit key size of both AES-128 and SM4.
     */
    private static final String SECRET = "0123456789abcdef";

    @Test
    public void aesAndSm4EncryptAndDecryptWithTheSessionKey() {
        String aes = AesCipher.aesEncrypt(MESSAGE, SECRET);
        assertNotEquals(MESSAGE, aes);
        assertEquals(MESSAGE, AesCipher.aesDecrypt(aes, SECRET));

        // The argument order differs: sm4Encrypt takes the key first, aesEncrypt the message
        // first.
        String sm4 = Sm4Cipher.sm4Encrypt(SECRET, MESSAGE);
        // MESSAGE is 38 bytes, which pads to three 16-byte blocks, 48.
        assertEquals(48, DataCodec.decode(sm4).length); // CBC, PKCS#7 padded to whole blocks
        assertEquals(MESSAGE, Sm4Cipher.sm4Decrypt(SECRET, sm4));
    }

    @Test
    public void rsaEncryptsTheSessionKeyForThePrivateKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit modulus makes every RSA ciphertext 256 bytes, checked below.
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        Base64.Encoder b64 = Base64.getEncoder();
        // getEncoded gives X.509 for the public key and PKCS#8 for the private one; both go in as
        // Base64 strings and are parsed into the helper's static fields.
        RsaCipher.publicKey = RsaCipher.parsePublicKey(b64.encodeToString(pair.getPublic().getEncoded()));
        RsaCipher.privateKey = RsaCipher.parsePrivateKey(b64.encodeToString(pair.getPrivate().getEncoded()));

        byte[] encrypted = Base64.getDecoder().decode(RsaCipher.rsaEncrypt(SECRET.getBytes(), true));
        assertEquals(256, encrypted.length);
        // Decrypting with a plain PKCS#1 v1.5 cipher shows rsaEncrypt uses that padding with the
        // public key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, RsaCipher.privateKey);
        assertEquals(SECRET, new String(cipher.doFinal(encrypted)));
    }

    @Test
    public void sm2EncryptsDecryptsAndSignsWithTheDefaultUserId() {
        SM2PrivateKey privateKey = new SM2PrivateKey(new BigInteger("5f00eee3da1e6a34e9c6aa774f6594a7983937ed48d1deaf67e064b586e7efeb", 16).toByteArray());
        SM2PublicKey publicKey = privateKey.getSM2PublicKey();
        // The helper takes both keys as DataCodec-encoded strings in static fields.
        Sm2Cipher.sm2PrivateKey = DataCodec.encode(privateKey.getEncoded());
        Sm2Cipher.sm2PublicKey = DataCodec.encode(publicKey.getEncoded());

        String encrypted = Sm2Cipher.sm2Encrypt(SECRET);
        // The output holds the uncompressed point C1 (one prefix byte and 64 bytes of
        // coordinates), a 32-byte SM3 hash and a ciphertext as long as the plaintext: 1 + 64 + 32
        // + 16 = 113 bytes.
        assertEquals(1 + 64 + 32 + SECRET.length(), DataCodec.decode(encrypted).length);
        assertEquals(SECRET, Sm2Cipher.sm2Decrypt(encrypted));

        SM2Signer verifier = new SM2Signer();
        // Without ParametersWithID, SM2Signer uses BouncyCastle's default user ID, so passing
        // shows sm2Sign signs MESSAGE's bytes with that same ID.
        verifier.init(false, new ECPublicKeyParameters(publicKey.getQ().point,
                com.torvovio.mixin.sm2params.Sm2Parameters.PARAMETER_SPEC.domain));
        byte[] data = MESSAGE.getBytes();
        verifier.update(data, 0, data.length);
        assertTrue(verifier.verifySignature(DataCodec.decode(Sm2Cipher.sm2Sign(MESSAGE))));
    }

    @Test
    public void sm2CardPublicKeyEncodesAsX509AndDecodesBack() throws Exception {
        // A tiny private scalar is enough: only the public point derived from it is used.
        SM2PublicKey software = new SM2PrivateKey(new byte[]{7, 1, 9}).getSM2PublicKey();
        byte[] encoded = new SM2CardPublicKey(software).getEncoded();

        SM2PublicKey decoded = new SM2PublicKey(encoded);
        assertArrayEquals(software.getPubX(), decoded.getPubX());
        assertArrayEquals(software.getPubY(), decoded.getPubY());
        ECPublicKey jca = (ECPublicKey) KeyFactory.getInstance("EC", new BouncyCastleProvider())
                .generatePublic(new X509EncodedKeySpec(encoded));
        // BigInteger(1, …) reads the X bytes as unsigned, so a set high bit can't make it
        // negative.
        assertEquals(new BigInteger(1, software.getPubX()), jca.getW().getAffineX());

        SM2CardPublicKey held = new SM2CardPublicKey(new byte[0], 7L, decoded.getPubX(), decoded.getPubY(), "ckid", 1);
        // Built from the decoded coordinates, the card key has the same point and a byte-for-byte
        // equal encoding.
        assertEquals(software.getQ(), held.getQ());
        assertArrayEquals(encoded, held.getEncoded());
    }
}
