/*
 * Lists welfare coin records; each row shows a title, a subtitle and an amount, with a divider
 * under every row except the last. The row layout comes from getItemLayoutId, which a subclass can
 * override to use another layout as long as it keeps the same view ids.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.WelfareCoinRecordInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class WelfareCoinRecordAdapter extends BaseRecyclerAdapter<WelfareCoinRecordInfo, WelfareCoinRecordAdapter.WelfareCoinViewHolder> {
    @Override
    public WelfareCoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's, so themed attributes
        // resolve against the application's theme.
        return new WelfareCoinViewHolder(
                LayoutInflater.from(BtgoSdk.getAppContext()).inflate(getItemLayoutId(), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(WelfareCoinViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WelfareCoinRecordInfo data = getDataAtIndex(position);
        if (data != null) {
            // The last row hides its divider; with 3 records, positions 0 and 1 show it and
            // position 2 hides it.
            holder.divider.setVisibility((position == getItemCount() - 1) ? View.GONE : View.VISIBLE);
            holder.titleText.setText(data.getTitle());
            holder.subtitleText.setText(data.getSubtitle());
            holder.amountText.setText(data.getAmount());
        }
    }

    public int getItemLayoutId() {
        return ResourceUtil.LayoutRes.welfareCoinRecordItem;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class WelfareCoinViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView subtitleText;
        public TextView amountText;
        public View divider;

        public WelfareCoinViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceUtil.IdRes.welfareCoinTitle);
            subtitleText = itemView.findViewById(ResourceUtil.IdRes.welfareCoinSubtitle);
            amountText = itemView.findViewById(ResourceUtil.IdRes.welfareCoinAmount);
            divider = itemView.findViewById(ResourceUtil.IdRes.welfareCoinDivider);
        }
    }
}
