/*
 * Only null and zero-length strings pass the check; a single space does not.
 */
package com.ta.utdid2.a.a;

/**
 * String helpers.
 */
public class f {
    /** True for null or "". */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
