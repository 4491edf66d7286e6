/*
 * Opens the private SharedPreferences file that holds the OAID records, under one fixed name.
 */
package com.bytedance.ads.convert.flat.k;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the OAID records are kept.
 */
public class e {
    public final SharedPreferences a;

    public e(Context context) {
        this.a = context.getSharedPreferences("bytedance_convert_oaid", Context.MODE_PRIVATE);
    }
}
