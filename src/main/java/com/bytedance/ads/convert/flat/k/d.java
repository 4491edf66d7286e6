/*
 * Immutable holder for one stored OAID record. The constructor takes primitives and boxes the
 * numeric ones into final wrapper fields, so among the non-string fields only c can be null.
 */
package com.bytedance.ads.convert.flat.k;

/**
 * One OAID record: the id, the token that stays over reloads, the tracking limit, what reading
 * it cost (ms), when it was taken, how many times it was loaded, and the HMS version code.
 */
public class d {
    public final String a;
    public final String b_3;
    public final Boolean c;
    public final Long d;
    public final Long e;
    public final Integer f;
    public final Long g;

    public d(String id, String token, Boolean limited, long costMs, long timeMs, int reloadCount, long hwVersionCode) {
        this.a = id;
        this.b_3 = token;
        this.c = limited;
        this.d = costMs;
        this.e = timeMs;
        this.f = reloadCount;
        this.g = hwVersionCode;
    }
}
