/*
 * Wraps StringBuilder construction in a static call that returns a new builder each time.
 */
package com.torvovio.mixin.u0;

public class a_2 {
    /** A builder that starts with s. */
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
