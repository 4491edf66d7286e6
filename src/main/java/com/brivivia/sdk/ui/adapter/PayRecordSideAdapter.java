/*
 * Keeps PayRecordAdapter's binding with a different row layout, which must still hold every id
 * PayRecordViewHolder looks up.
 */
package com.brivivia.sdk.ui.adapter;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 侧边页的充值记录，行布局不同。
 */
public class PayRecordSideAdapter extends PayRecordAdapter {

    @Override
    public int getItemLayoutId() {
        return ResourceUtil.LayoutRes.ppxItemChargeHistorySide;
    }
}
