/*
 * Keeps a process-wide, thread-safe table of strings by name, filled by setContent and read by
 * getContent, with a and b as shortcuts that read the two fixed key names.
 */
package com.torvovio.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's key and address table: the signing keys (base64) and the server URLs, by name (for
 * example {@code serverEnv + "_SERVER_QUERY_URL"}). The host fills it through {@link #setContent};
 * a name never set reads as null.
 */
public class NativeUtils {
    public static final String PRIVATE_KEY = "PRIVATE_KEY";
    public static final String PUBLIC_KEY = "PUBLIC_KEY";

    /** 0 while the table is usable. */
    public static int status;

    /**
     * ConcurrentHashMap holds no null keys or values, which is why getContent checks for a null
     * key and setContent removes an entry instead of storing null.
     */
    private static final ConcurrentHashMap<String, String> contents = new ConcurrentHashMap<>();

    /** The private key, base64, or null. */
    public static String a() {
        return getContent(PRIVATE_KEY);
    }

    /** The public key, base64, or null. */
    public static String b() {
        return getContent(PUBLIC_KEY);
    }

    public static String getContent(String key) {
        return key == null ? null : contents.get(key);
    }

    public static void setContent(String key, String value) {
        // Passing null clears the name, so it reads as null again, the same as a name never set.
        if (value == null) {
            contents.remove(key);
        } else {
            contents.put(key, value);
        }
    }
}
