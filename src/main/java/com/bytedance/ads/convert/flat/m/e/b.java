/*
 * Extends the plain provider reading with one extra final field, the version code, set once at
 * construction.
 */
package com.bytedance.ads.convert.flat.m.e;

import com.bytedance.ads.convert.flat.k.c;

/**
 * A reading of the Huawei provider, with the version code of HMS Core (0 when not installed).
 */
public class b extends c.a_2 {
    public final long c;

    public b(String id, Boolean limited, long hmsVersionCode) {
        super(id, limited);
        this.c = hmsVersionCode;
    }
}
