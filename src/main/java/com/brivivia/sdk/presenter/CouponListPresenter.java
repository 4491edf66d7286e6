/*
 * Declares only the row type and the list API id for a coupon list. Requesting, paging and
 * delivery are left entirely to BaseListPresenter, which reads getResponseClass and getApiId.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.CouponInfo;

public class CouponListPresenter extends
        BaseListPresenter<CouponListPresenter.CouponListView, CouponInfo> {

    public CouponListPresenter(CouponListView view) {
        super(view);
    }

    @Override
    public Class getResponseClass() {
        return CouponInfo.class;
    }

    @Override
    public int getApiId() {
        return 305;
    }

    public interface CouponListView extends BaseListPresenter.ListView<CouponInfo> {
    }
}
