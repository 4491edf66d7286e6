/*
 * Shows a list of TypedValue items as plain rows, setting only each item's text as the row title.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.TypedValue;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class TitledItemAdapter extends BaseRecyclerAdapter<TypedValue, TitledItemAdapter.TitledItemViewHolder> {

    @Override
    public TitledItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitledItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.LayoutRes.titledItem, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(TitledItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TypedValue data = getDataAtIndex(position);
        // A null item leaves the row's previous text in place.
        if (data != null) {
            holder.titleText.setText(data.getText());
        }
    }

    /**
     * Also looks up a divider view, which binding here never touches, so it keeps the visibility
     * its layout defines.
     */
    public static class TitledItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public View divider;

        public TitledItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceUtil.IdRes.titledItemTitle);
            divider = itemView.findViewById(ResourceUtil.IdRes.titledItemDivider);
        }
    }
}
