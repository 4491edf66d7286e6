/*
 * Returns the name it is given unchanged, so a constant looked up through a reads as its own name.
 */
package com.torvovio.mixin.w2;

/**
 * Look-up of PKIExceptionKit's code and description constants by their names. The pooled texts are
 * not part of this build, so a constant reads as its own name.
 */
public class a_2 {
    public static String a(String name) {
        return name;
    }
}
