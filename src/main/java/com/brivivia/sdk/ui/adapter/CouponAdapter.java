/*
 * Binds coupon rows and shows a label on the row whose id equals checkedCouponId. The owner sets
 * checkedCouponId and a CouponItemListener. Tapping the label reports finishWithCoupon(null),
 * meaning no coupon. setCheckedCouponId only stores the id, so rows already bound keep their old
 * label until they are bound again.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 下单时选择代金券：标出当前选中的券；点击条目选用该券，点击“已选”标签取消选用。
 */
public class CouponAdapter extends BaseRecyclerAdapter<CouponInfo, CouponAdapter.CouponViewHolder> {

    public interface CouponItemListener {
        void finishWithCoupon(CouponInfo couponInfo);
    }

    /**
     * May be null; the label click checks it before calling.
     */
    public CouponItemListener couponItemListener;
    /**
     * Null or empty means no row is marked.
     */
    public String checkedCouponId;

    public void setCouponItemListener(CouponItemListener listener) {
        this.couponItemListener = listener;
    }

    public void setCheckedCouponId(String couponId) {
        this.checkedCouponId = couponId;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtil.LayoutRes.ppxItemCouponChoose, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CouponInfo info = getDataAtIndex(position);
        if (info == null) {
            return;
        }
        holder.valueText.setText(info.getValueText());
        holder.titleText.setText(info.getTitle());
        holder.condText.setText(info.getUseCond());
        holder.timeText.setText(info.getUseTimeStr());
        // An empty id marks nothing; for example, checkedCouponId "12" shows the label only on the
        // row whose coupon id is "12", and a row with a null coupon id never matches.
        boolean checked = !TextUtils.isEmpty(checkedCouponId) && checkedCouponId.equals(info.getCouponId());
        // Set on every bind in both directions, because recycled holders still carry the previous
        // row's visibility.
        holder.checkedLabel.setVisibility(checked ? View.VISIBLE : View.GONE);
        // A fresh listener is set on each bind; the label is visible only on the checked row, so
        // this click can only mean cancelling the current choice.
        holder.checkedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponItemListener != null) {
                    couponItemListener.finishWithCoupon(null);
                }
            }
        });
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public TextView titleText;
        public TextView condText;
        public TextView timeText;
        public TextView checkedLabel;

        public CouponViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(ResourceUtil.IdRes.ppxTvMoney);
            titleText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitle);
            condText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitleDesc);
            timeText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTime);
            checkedLabel = itemView.findViewById(ResourceUtil.IdRes.couponLabel);
        }
    }
}
