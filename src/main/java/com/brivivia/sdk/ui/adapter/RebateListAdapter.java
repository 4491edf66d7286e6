/*
 * Fills a two-line row with an ItemInfo's name and detail from one fixed layout. No click handling
 * is set here, so taps depend on whatever the base adapter or the page attaches.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.ItemInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 自动返利活动列表：名称与说明；点击由页面打开活动详情。
 */
public class RebateListAdapter extends BaseRecyclerAdapter<ItemInfo, RebateListAdapter.RebateListViewHolder> {

    @Override
    public RebateListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RebateListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtil.LayoutRes.ppxItemSdkAutoRebateList, parent, false));
    }

    @Override
    public void onBindViewHolder(RebateListViewHolder holder, int position) {
        // Base bind first. A null entry then leaves both text views unchanged.
        super.onBindViewHolder(holder, position);
        ItemInfo info = getDataAtIndex(position);
        if (info == null) {
            return;
        }
        // Name and detail are shown as the entry gives them, with no formatting or fallback text.
        holder.titleText.setText(info.getName());
        holder.detailText.setText(info.getDetail());
    }

    public static class RebateListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView detailText;

        /**
         * Finds the two text views once per inflated row; detail uses the ppxTvTitleDesc id.
         */
        public RebateListViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitle);
            detailText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitleDesc);
        }
    }
}
