/*
 * Lists RebateInfo entries and sends the apply action to the RebateDetailPresenter2 given at
 * construction. Each bind fills app name, formatted money and time, then sets a new click listener
 * that captures that row's RebateInfo and passes it to submitRebate. The presenter is the only
 * collaborator; the adapter keeps no other state.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.RebateDetailPresenter2;

/**
 * 可申请返利的充值订单：点击“申请”交给 presenter 查询该订单的返利信息。
 */
public class RebateAdapter extends BaseRecyclerAdapter<RebateInfo, RebateAdapter.RebateViewHolder> {
    /**
     * May be null, in which case tapping apply does nothing.
     */
    public final RebateDetailPresenter2 presenter;

    public RebateAdapter(RebateDetailPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public RebateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RebateViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtil.LayoutRes.ppxItemSdkRebateList, parent, false));
    }

    @Override
    public void onBindViewHolder(final RebateViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final RebateInfo info = getDataAtIndex(position);
        if (info == null) {
            return;
        }
        holder.titleText.setText(info.getAppName());
        holder.moneyText.setText(info.getFormattedMoney());
        holder.timeText.setText(info.getTimeStr());
        // A new listener is set on every bind and captures the entry itself, not the position.
        // After recycling, the button therefore submits whatever entry was last bound to the row.
        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // All effects of applying live in the presenter; the adapter only hands over
                    // the entry.
                    presenter.submitRebate(info);
                }
            }
        });
    }

    /**
     * Finds title, money, time and the apply button once per inflated row.
     */
    public static class RebateViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView moneyText;
        public TextView timeText;
        public Button applyButton;

        public RebateViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitle);
            moneyText = itemView.findViewById(ResourceUtil.IdRes.ppxTvMoney);
            timeText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTime);
            applyButton = itemView.findViewById(ResourceUtil.IdRes.ppxBtnApply);
        }
    }
}
