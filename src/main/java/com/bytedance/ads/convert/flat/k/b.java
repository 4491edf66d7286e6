/*
 * Builds d records from id info supplied by a provider. The constructor takes the application
 * context from the holder, looks up the provider with c.b.a, and records whether that provider
 * passes its b check for the context. The record method asks the provider for id info and packs it
 * with a reload token, a count, the time the lookup took and a delta. Passing a previous record
 * keeps its token and raises its count, so a chain of reloads shares one token. Two static helpers
 * put values into a map or a JSON object and skip nulls.
 */
package com.bytedance.ads.convert.flat.k;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {

    public final c a;
    public final e b_3;
    public final Context d;
    public final AtomicBoolean e = new AtomicBoolean(false);
    public Future<d> f;
    public d g;
    public final boolean c;

    public static <K, V> void a(Map<K, V> map, K key, V value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public b(a_2 contextHolder) {
        //context
        this.d = a_2.a(contextHolder).getApplicationContext();

        //provider
        this.a = com.bytedance.ads.convert.flat.c.b.a(this.d);
        // False when no provider was found or when its b check fails.
        this.c = this.a != null && this.a.b(this.d);
        this.b_3 = new e(this.d);

        a_2.b(contextHolder);
    }

    /**
     * 创建record
     */
    public final d a(final Context context, d reloadRecord) {
        // 捕获 => 耗时
        final long st = SystemClock.elapsedRealtime();
        //id info
        final c.a_2 idInfo = this.a != null ? this.a.a(context) : null;
        // No record is built when there is no provider or it returns no id info.
        if (idInfo == null) {
            return null;
        }

        //沿用上一条record的token和计数
        String reloadToken = null;
        int nextReloadCount = -1;
        if (reloadRecord != null) {
            reloadToken = reloadRecord.b_3;
            // A previous count of 2 gives 3, and a null count is treated as 0, giving 1.
            nextReloadCount = (reloadRecord.f != null ? reloadRecord.f : 0) + 1;
        }
        //生成token
        if (TextUtils.isEmpty(reloadToken)) {
            reloadToken = UUID.randomUUID().toString();
        }
        //count
        if (nextReloadCount <= 0) {
            nextReloadCount = 1;
        }

        // generate record
        final long cost = SystemClock.elapsedRealtime() - st;
        // Only the m.e.b subtype carries a delta, and every other kind records 0.
        final long delta = idInfo instanceof com.bytedance.ads.convert.flat.m.e.b
                ? ((com.bytedance.ads.convert.flat.m.e.b) idInfo).c : 0;

        return new d(idInfo.a, reloadToken, idInfo.b, cost, System.currentTimeMillis(), nextReloadCount, delta);
    }

    public static void a(JSONObject jsonObject, String key1, Object value1) {
        // Empty keys and null values are skipped, and a JSONException is swallowed, leaving the
        // key unset.
        if (!TextUtils.isEmpty(key1) && value1 != null) {
            try {
                jsonObject.put(key1, value1);
            } catch (JSONException e) {
                String errorMsg = "safePutNonEmptyValue error: " + e.getMessage();
            }
        }
    }

    public static class a_2 {
        public final Context a;

        public a_2(Context a) {
            this.a = a;
        }

        public static Context a(a_2 holder) {
            return holder.a;
        }

        public static com.bytedance.ads.convert.flat.n.a_2 b(a_2 holder) {
            return null;
        }
    }
}
