/*
 * Shows a paged remote list of coupons and removes card coupons from each page before it reaches
 * the base list activity. It also stores the "lasttime" value from the page's ext JSON through
 * RedPointHelper. Both load callbacks run filterCoupons before calling super, so the list handed
 * on already lacks the removed items. A first load always saves the time, while a paged load saves
 * it only when the adapter's page index is 1. A title-bar link to the user's own coupons is added
 * unless ChannelHelper.isLyChannelAlt() is true.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.statistic.thinking.event.CommEvents;
import com.brivivia.sdk.common.utils.ResourceUtil.IdRes;
import com.brivivia.sdk.presenter.CouponListPresenter;
import com.brivivia.sdk.ui.adapter.CouponAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SdkCouponCenterActivity
        extends BaseSideListActivity<RemoteListLoader<CouponInfo>, CouponInfo>
        implements CouponListPresenter.CouponListView {
    @Override
    public void onMoreDataLoaded(PageResult<CouponInfo> pageResult, boolean isRefresh) {
        // Filtering runs before super so that the list on pageResult is already reduced when the
        // base class handles it.
        filterCoupons(pageResult);
        super.onMoreDataLoaded(pageResult, isRefresh);
        // This is checked after super has handled the page, and the time is saved only when the
        // adapter's page index is 1; any other page leaves the stored value alone.
        if (adapter.getPageIndex() == 1) {
            saveLastTime(pageResult.getExt());
        }
    }

    @Override
    public void onDataLoaded(PageResult<CouponInfo> pageResult, boolean isRefresh) {
        filterCoupons(pageResult);
        super.onDataLoaded(pageResult, isRefresh);
        saveLastTime(pageResult.getExt());
    }

    /**
     * Parses ext as a JSON object and passes its "lasttime" field, with 13, to
     * RedPointHelper.saveRedPointTime. If the key is absent, optLong yields 0. If ext is null or
     * cannot be parsed, the exception is caught inside the try and printed, and nothing is saved.
     */
    public void saveLastTime(String ext) {
        try {
            JSONObject json = new JSONObject(ext);
            long lastTime = json.optLong("lasttime");
            RedPointHelper.saveRedPointTime(13, lastTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        return new CouponAdapter2();
    }

    @Override
    public void onItemClicked(int position, CouponInfo data) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("代金券");
        setVersionVisible(false);
        // When ChannelHelper.isLyChannelAlt() is true, no click action is bound to the right title
        // text here.
        if (!ChannelHelper.isLyChannelAlt()) {
            bindClickWithText(IdRes.titleRightText, "我的代金券", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommEvents.onClick(getPageSource(), getPageName(), "SDK我的代金券按钮");
                    JumpHelper.openMyCoupon();
                }
            });
        }
    }

    @Override
    public RemoteListLoader<CouponInfo> initPresenter() {
        // The activity itself is passed as the loader's view, along with the item class, the fixed
        // argument 305 and true.
        return new RemoteListLoader<CouponInfo>(this, CouponInfo.class, 305, true);
    }

    /**
     * Filters only when getSpecialShieldGamebox() equals 1 or ChannelHelper.isZzChannelAlt() is
     * true; otherwise the page is untouched. It keeps items that are non-null and whose
     * getIsCardCoupon() is not 1. For example, [A(card 0), null, B(card 1)] becomes [A]. A null
     * page or null list is left as it is. An exception on one element skips only that element.
     */
    public final void filterCoupons(PageResult<CouponInfo> pageResult) {
        if ((SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 1) || ChannelHelper.isZzChannelAlt()) {
            if (pageResult != null) {
                try {
                    if (pageResult.getList() != null) {
                        List<CouponInfo> list = new ArrayList<>();
                        for (int i = 0; i < pageResult.getList().size(); i++) {
                            try {
                                CouponInfo couponInfo = pageResult.getList().get(i);
                                // 如果 是卡卷券，就不展示出来
                                if (couponInfo != null && 1 != couponInfo.getIsCardCoupon()) {
                                    list.add(couponInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The filtered copy replaces the list on the same PageResult object that
                        // the caller then passes to super.
                        pageResult.setList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
