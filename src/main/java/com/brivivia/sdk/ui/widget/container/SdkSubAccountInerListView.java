/*
 * Lists alt accounts, one text row per AltAccountInfo, showing the nickname and the total top-up
 * amount. The adapter only inflates a single-TextView row and fills it. createLayoutManager is not
 * overridden, and taps on rows do nothing.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AltAccountInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * FileName: SdkSubAccountInerListView
 * Describe: 小号累计充值金额列表
 */
public class SdkSubAccountInerListView extends ItemCollectionView<AltAccountInfo, SdkSubAccountInerListView.AmountHolder> {

    public SdkSubAccountInerListView(Context context) {
        super(context);
    }

    public SdkSubAccountInerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdkSubAccountInerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseRecyclerAdapter<AltAccountInfo, AmountHolder> createAdapter() {
        return new BaseRecyclerAdapter<AltAccountInfo, AmountHolder>() {

            @NonNull
            @Override
            public AmountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false, so RecyclerView adds the row itself while the row still
                // gets its layout params from the parent.
                View itemView = LayoutInflater.from(getContext()).inflate(ResourceUtil.LayoutRes.item_sub_account_amount, parent, false);
                return new AmountHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull AmountHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AltAccountInfo altAccountInfo = getDataAtIndex(position);
                // Plain string concatenation: nickname "A" with total 30 gives "A：累计充值30元", and a
                // null nickname or total prints as "null".
                holder.amountView.setText(altAccountInfo.getAltnickName() + "：累计充值" + altAccountInfo.getAltTotalMoney() + "元");
            }
        };
    }

    /**
     * Rows ignore taps.
     */
    @Override
    public void onItemClicked(int position, AltAccountInfo item) {

    }

    /**
     * Caches the single amount TextView for each inflated row.
     */
    public static class AmountHolder extends RecyclerView.ViewHolder {

        public TextView amountView;

        public AmountHolder(@NonNull View itemView) {
            super(itemView);
            amountView = itemView.findViewById(ResourceUtil.IdRes.tv_amount);
        }
    }
}
