/*
 * Turns PayRecordInfo entries into rows. onCreateViewHolder inflates the id returned by the
 * overridable getItemLayoutId, and onBindViewHolder copies strings the entry has already formatted
 * into five text views. PayRecordSideAdapter reuses this binding with another layout, so every
 * layout returned must hold all five ids.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.PayRecordInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 充值记录：订单号、充值对象、金额、支付方式、时间。
 */
public class PayRecordAdapter extends BaseRecyclerAdapter<PayRecordInfo, PayRecordAdapter.PayRecordViewHolder> {

    /**
     * PayRecordSideAdapter overrides this. Both layouts need the same view ids, because the holder
     * looks them up without null checks.
     */
    public int getItemLayoutId() {
        return ResourceUtil.LayoutRes.ppxItemChargeHistory;
    }

    @Override
    public PayRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(PayRecordViewHolder holder, int position) {
        // Base bind first. A null entry then leaves the row unchanged.
        super.onBindViewHolder(holder, position);
        PayRecordInfo info = getDataAtIndex(position);
        if (info == null) {
            return;
        }
        // Only the order number gets a label prefix; for example, order id A1 shows as 订单号：A1.
        holder.orderText.setText("订单号：" + info.getOrderId());
        holder.titleText.setText(info.getTargetDesc());
        // Money, pay type and time come preformatted from the entry, so no formatting or locale
        // logic lives here.
        holder.moneyText.setText(info.getFormattedMoney());
        holder.payTypeText.setText(info.getPayTypeDesc());
        holder.timeText.setText(info.getTimeStr());
    }

    /**
     * Finds the five text views once per inflated row.
     */
    public static class PayRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView orderText;
        public TextView titleText;
        public TextView moneyText;
        public TextView payTypeText;
        public TextView timeText;

        public PayRecordViewHolder(View itemView) {
            super(itemView);
            orderText = itemView.findViewById(ResourceUtil.IdRes.ppxTvOrder);
            titleText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitle);
            moneyText = itemView.findViewById(ResourceUtil.IdRes.ppxTvMoney);
            payTypeText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitleType);
            timeText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTime);
        }
    }
}
