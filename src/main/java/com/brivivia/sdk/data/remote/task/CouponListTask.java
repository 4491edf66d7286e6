package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.CouponInfo;

/**
 * Coupon list paged with command 303; opType is added before the page request is sent.
 */
public class CouponListTask extends PagedListTask<CouponInfo> {
    public static final int OPTYPE_0 = 0;
    public static final int OPTYPE_1 = 1;
    public static final int OPTYPE_2 = 2;

    public CouponListTask requestCouponList(int page, String lastId, int pageSize, int opType) {
        // This must come before requestPage, which sends the request straight away.
        putParam("optype", opType);
        return (CouponListTask) super.requestPage(303, page, lastId, pageSize, CouponInfo.class);
    }
}
