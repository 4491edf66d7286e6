/*
 * Mixes two entry kinds in one list and picks the view type by each item's runtime class.
 * getItemViewType tests the item, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the same three text views from whichever type it finds. Both layouts must
 * therefore contain the title, state and apply-time ids.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RoleInfo2;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 返利申请记录：手动返利（RebateInfo）与自动返利（RoleInfo2）两种行。
 */
public class RebateHistoryAdapter<T> extends BaseRecyclerAdapter<T, RebateHistoryAdapter.HistoryViewHolder> {
    /**
     * The view type used for every item that is not a RoleInfo2.
     */
    public static final int TYPE_REBATE = 0;
    /**
     * The view type used for RoleInfo2 items.
     */
    public static final int TYPE_AUTO_REBATE = 1;

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a RoleInfo2, including null, maps to TYPE_REBATE, so a null item
        // still gets a row inflated.
        return getDataAtIndex(position) instanceof RoleInfo2 ? TYPE_AUTO_REBATE : TYPE_REBATE;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the layout always matches the class the bind
        // step will see.
        int layout = viewType == TYPE_AUTO_REBATE ? ResourceUtil.LayoutRes.ppxItemSdkAutoRebateHistoryList
                : ResourceUtil.LayoutRes.ppxItemSdkRebateHistoryList;
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // T is unbounded, so the item is handled as Object and split by instanceof.
        Object data = getDataAtIndex(position);
        if (data instanceof RoleInfo2) {
            RoleInfo2 role = (RoleInfo2) data;
            // Server and role names are joined with one space; for example, S1 and Hero show as
            // "S1 Hero".
            holder.titleText.setText(role.getServerName() + " " + role.getRoleName());
            holder.stateText.setText(role.getStatus());
            holder.timeText.setText(role.getInsertTime());
        } else if (data instanceof RebateInfo) {
            // The title puts the app name before the formatted money. An item of any other type,
            // or null, leaves the recycled views as they were.
            RebateInfo rebate = (RebateInfo) data;
            holder.titleText.setText(rebate.getAppName() + " " + rebate.getFormattedMoney());
            holder.stateText.setText(rebate.getRemark());
            holder.timeText.setText(rebate.getTimeStr());
        }
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView stateText;
        public TextView timeText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitle);
            stateText = itemView.findViewById(ResourceUtil.IdRes.ppxTvState);
            // The time view is ppxTvApplyTime, not the ppxTvTime id other adapters use.
            timeText = itemView.findViewById(ResourceUtil.IdRes.ppxTvApplyTime);
        }
    }
}
