/*
 * Fetches one page of coupons through RemoteListLoader on a background task. It adds optype as an
 * extra parameter to paged command 303 with CouponInfo items, and results reach listeners under
 * the given target.
 */
package com.brivivia.sdk.data.loader;

import android.util.ArrayMap;

import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.helper.TaskRunner;

public class CouponListLoader {

    /**
     *获取礼券列表
     */
    public static void loadCouponList(final String target, final int optype, final int page, final String lastId,
                                      final int pageSize) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // A fresh map is built on each run, so concurrent loads never share parameter
                // state.
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("optype", optype);
                RemoteListLoader.requestAsync(target, page, lastId, 303, pageSize,
                        CouponInfo.class, true, params);
            }
        });
    }

}
