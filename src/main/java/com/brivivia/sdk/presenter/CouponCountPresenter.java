/*
 * Loads pages of coupons and, for each successful page, posts the list's total to the view on the
 * UI thread before returning the page to the base class. A null or failed task yields a null page,
 * and no count update is posted.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.data.remote.task.CouponListTask;

public class CouponCountPresenter
        extends BaseListPresenter<CouponCountPresenter.CouponCountView, CouponInfo> {
    public CouponCountPresenter(CouponCountView view) {
        super(view);
    }

    @Override
    public PageResult<CouponInfo> requestPage(int page, String transitionData) {
        // The last argument is 1 here, while CouponTransferPresenter passes 0 to the same request.
        final CouponListTask task = new CouponListTask().requestCouponList(page, transitionData, getPageSize(), 1);
        if (task != null && task.isSuccess()) {
            // The total is copied into a final local so the posted Runnable can capture it.
            final int count = task.getResult().getTotal();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.onCountUpdated(count);
                }
            });

            return task.getResult();
        } else {
            return null;
        }
    }

    public interface CouponCountView extends ListView<CouponInfo> {
        void onCountUpdated(int count);
    }
}
