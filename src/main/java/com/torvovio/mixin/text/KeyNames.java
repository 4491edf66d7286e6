/*
 * Turns a name into its lower-case form so that it can serve as a case-insensitive map key.
 */
package com.torvovio.mixin.text;

import org.bouncycastle.util.Strings;

public class KeyNames {
    /** The map key of a name: the name in lower case. */
    public static Object toKey(String name) {
        return Strings.toLowerCase(name);
    }
}
