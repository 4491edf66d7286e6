/*
 * Hashing helpers that all go through digest, which writes two hex digits per byte. MD5 therefore
 * gives 32 characters and SHA-1 gives 40. Certificate digests read the package's first signing
 * certificate.
 */
package com.fenvedor.android.base.sdk.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Request signatures (MD5 of the signed text, lower-case hex) and the digests of the host app's
 * signing certificate.
 */
public class SignUtils {

    public static String sign(String text) {
        return digest("MD5", text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getCertMd5(Context context) {
        byte[] cert = getCert(context);
        // No certificate gives "" instead of a digest.
        return cert == null ? "" : digest("MD5", cert);
    }

    public static String getCertSha1(Context context) {
        byte[] cert = getCert(context);
        return cert == null ? "" : digest("SHA-1", cert);
    }

    /**
     * The first signing certificate, or null when the package has none.
     */
    private static byte[] getCert(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? null : signatures[0].toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static String digest(String algorithm, byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                // Masking with 0xff avoids sign extension, so byte -1 prints as "ff", and %02x
                // pads 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // An unknown algorithm name gives "" rather than throwing.
            return "";
        }
    }
}
