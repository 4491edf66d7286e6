/*
 * Shows the user's charge records as a remotely loaded list: BaseListActivity drives paging
 * through the RemoteListLoader built here and renders each PayRecordInfo with PayRecordAdapter.
 */
package com.brivivia.sdk.ui.activity;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.entity.PayRecordInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.adapter.PayRecordAdapter;

/**
 * 功能：充值记录
 */
public class ChargeHistoryActivity extends BaseListActivity<RemoteListLoader<PayRecordInfo>, PayRecordInfo> {

    @Override
    public void initViews() {
        // The base views are set up first so the title bar exists before its text is set.
        super.initViews();
        setTitleText("充值记录");
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.activityChargeHistory;
    }

    @Override
    public RemoteListLoader<PayRecordInfo> initPresenter() {
        // Records are parsed as PayRecordInfo; the type code and flag go to the loader unchanged.
        return new RemoteListLoader<>(this, PayRecordInfo.class, 207, true);
    }

    @Override
    public BaseRecyclerAdapter<PayRecordInfo, ?> createAdapter() {
        return new PayRecordAdapter();
    }

    @Override
    public void onItemClicked(int pos, PayRecordInfo data) {

    }
}
