/*
 * Shows the charge-record list in the side-panel layout, loaded by the same RemoteListLoader
 * settings as the full-page history but drawn with PayRecordSideAdapter.
 */
package com.brivivia.sdk.ui.activity;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.entity.PayRecordInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.adapter.PayRecordSideAdapter;

/**
 * 充值记录
 */
public class ChargeHistorySideActivity extends BaseSideListActivity<RemoteListLoader<PayRecordInfo>, PayRecordInfo> {
    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityChargeHistorySide;
    }

    @Override
    public RemoteListLoader<PayRecordInfo> initPresenter() {
        // Same type code and flag as the full-page charge history, so both screens list the same
        // records.
        return new RemoteListLoader<>(this, PayRecordInfo.class, 207, true);
    }

    @Override
    public BaseRecyclerAdapter<PayRecordInfo, ?> createAdapter() {
        return new PayRecordSideAdapter();
    }

    @Override
    public void initViews2() {
        // Runs after the base setup, then shows the back button and hides the version label.
        super.initViews2();
        setTitleText("充值记录");
        showBackButton(true);
        setVersionVisible(false);
    }

    @Override
    public void onItemClicked(int pos, PayRecordInfo data) {

    }
}
