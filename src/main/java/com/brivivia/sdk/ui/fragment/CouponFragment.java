/*
 * Lists the user's coupons in one state (unused, used or expired), with that state taken from the
 * fragment arguments. newInstance puts the state in a page-source bundle, and onCreate reads it
 * into couponType, which both CouponAdapter3 and CouponClaimPresenter receive. When a coupon is
 * shared, its id is looked up in the adapter and the presenter is asked to claim it. Claim
 * results, the loading callback and item taps are deliberately ignored. Each resume reports a show
 * event whose page label depends on couponType.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.statistic.thinking.event.CommEvents;
import com.brivivia.sdk.presenter.CouponClaimPresenter;
import com.brivivia.sdk.ui.adapter.CouponAdapter3;

/**
 * 优惠券Fragment
 *
 */
public class CouponFragment extends BaseListFragment<CouponClaimPresenter, CouponInfo>
        implements CouponClaimPresenter.CouponClaimView
{
    public static final int TYPE_UNUSED=0; //未使用
    public static final int TYPE_USED=1;//已使用
    public static final int TYPE_EXPIRED=2;//已过期

    /**
     * Set in onCreate from the "type" argument, defaulting to TYPE_UNUSED, and read by
     * createAdapter, initPresenter and onFragmentResume.
     */
    public int couponType; //0=未使用，1=已使用，2=已过期

    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        return new CouponAdapter3(couponType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Read before super.onCreate, so couponType is already set if the base class builds the
        // adapter or presenter during its own onCreate.
        couponType = arguments.getInt("type", TYPE_UNUSED);

        super.onCreate(savedInstanceState);
    }

    @Override
    public CouponClaimPresenter initPresenter() {
        return new CouponClaimPresenter(this, couponType);
    }

    @Override
    public void showLoading() {
        // do nothing
    }

    @Override
    public void onItemClicked(int position, CouponInfo data) {
        // do nothing
    }

    @Override
    public void onCouponShared(String cid) {
        // The coupon is found by its id in the adapter's current data. When the lookup gives null,
        // nothing is claimed.
        CouponInfo couponInfo = adapter.getDataById(cid);
        if (couponInfo != null) {
            mPresenter.claimCoupon(couponInfo);
        }
    }

    @Override
    public void onClaimSuccess(CouponInfo item) {
        // do nothing
    }

    @Override
    public void onClaimFailed() {
        // do nothing
    }

    @Override
    public void onFragmentResume(boolean isFirst, boolean isViewCreated) {
        super.onFragmentResume(isFirst, isViewCreated);

        // 埋点
        String pageName = "我的代金券-未使用";
        // Any value other than TYPE_USED or TYPE_EXPIRED, including unknown ones, keeps the unused
        // label.
        if(couponType==TYPE_USED){
            pageName="我的代金券-已使用";
        }else if(couponType==TYPE_EXPIRED){
            pageName="我的代金券-已过期";
        }
        CommEvents.onShow(getPageSource(), getPageName(), pageName);
    }

    /**
     *
     * @param type 0=未使用，1=已使用，2=已过期
     */
    public static Fragment newInstance(int type,String sourceName,String sourceValue) {
        BaseMvpFragment fragment=new CouponFragment();
        // The bundle already carries the page source name and value, and the coupon state is added
        // under the "type" key that onCreate reads.
        Bundle bundle = fragment.newPageSourceBundle(sourceName,sourceValue);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return  fragment;
    }
}
