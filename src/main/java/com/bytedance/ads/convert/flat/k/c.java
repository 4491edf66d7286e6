/*
 * Abstract contract of a per-vendor OAID reader, plus the plain reading it returns. Subclasses may
 * return a subclass of a_2 with more fields, as the vendor reader does with its version code.
 */
package com.bytedance.ads.convert.flat.k;

import android.content.Context;

/**
 * An OAID provider of one device vendor.
 */
public abstract class c {

    /** Whether this device offers the provider. */
    public abstract boolean b(Context context);

    /** The id read now, or null when the provider has none. */
    public abstract a_2 a(Context context);

    /** One reading: the id and whether ad tracking is limited (null when unknown). */
    public static class a_2 {
        public String a;
        public Boolean b;

        public a_2(String a, Boolean b) {
            this.a = a;
            this.b = b;
        }
    }
}
