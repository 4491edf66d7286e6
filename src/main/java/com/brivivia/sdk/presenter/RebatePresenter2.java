/*
 * Pages rebate details ten at a time through RebateDetailLoader. It registers for two extra bus
 * topics, which are not handled by any override in this class.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.ItemInfo;
import com.brivivia.sdk.data.loader.RebateDetailLoader;

/**
 * <p>
 * 返利列表
 */
public class RebatePresenter2 extends BaseListPresenter<RebatePresenter2.RebateView, ItemInfo> {

    public RebatePresenter2(RebateView view) {
        super(view);
		MyNetBus.registerUI(this, "BUS_GET_REBATE_HEADER");
		MyNetBus.registerUI(this, "BUS_GET_COMBINE_REBATE");
    }

    @Override
    public void fetchData(String target, int lastVisitId, String key) {
        // target tells which bus call brings the page back; lastVisitId and key come from the base
        // list paging.
        RebateDetailLoader.notifyRebateDetail(target, lastVisitId, key, 10);
    }

    public static interface RebateView extends ListView<ItemInfo> {

    }

}
