/*
 * Lists exchange-code entries. Each row shows the entry's content with its total and an icon
 * chosen by its type. onCreateViewHolder inflates the row from the parent's context, and
 * onBindViewHolder fills the title and icon through setTitle and setIcon. Both are skipped when
 * the data at the position is null.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class ExchangeCodeAdapter extends BaseRecyclerAdapter<ExchangeCodeInfo, ExchangeCodeAdapter.ExchangeCodeViewHolder> {

    @Override
    public ExchangeCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.LayoutRes.exchangeCodeItem, parent, false));
    }

    @Override
    public void onBindViewHolder(ExchangeCodeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ExchangeCodeInfo item = getDataAtIndex(position);
        // A null item leaves the recycled row's previous title and icon in place.
        if (item != null) {
            setTitle(holder, item);
            setIcon(holder, item);
        }
    }

    public final void setTitle(ExchangeCodeViewHolder holder, ExchangeCodeInfo item) {
        // The title reads the content, then " * ", then the total as formatted by
        // SdkUtils.formatDecimal with 3 as its second argument.
        ExchangeCodeViewHolder.getTitleView(holder).setText(
                item.getContent() + " * " + SdkUtils.formatDecimal(item.getTotal(), 3));
    }

    public final void setIcon(ExchangeCodeViewHolder holder, ExchangeCodeInfo item) {
        // Type 3's icon doubles as the fallback, so any type outside 1 to 8, such as 0 or 9, shows
        // it.
        int iconRes = ResourceUtil.DrawableRes.exchangeIconType3;
        switch (item.getType()) {
            case 1:
                iconRes = ResourceUtil.DrawableRes.exchangeIconType1;
                break;
            case 2:
                iconRes = ResourceUtil.DrawableRes.exchangeIconType2;
                break;
            case 3:
                iconRes = ResourceUtil.DrawableRes.exchangeIconType3;
                break;
            case 4:
                iconRes = ResourceUtil.DrawableRes.exchangeIconType4;
                break;
            case 5:
                iconRes = ResourceUtil.DrawableRes.exchangeIconType5;
                break;
            case 6:
                iconRes = ResourceUtil.DrawableRes.exchangeIconType6;
                break;
            case 7:
                iconRes = ResourceUtil.DrawableRes.exchangeIconType7;
                break;
            // Type 8 reuses type 1's icon.
            case 8:
                iconRes = ResourceUtil.DrawableRes.exchangeIconType1;
                break;
            default:
                break;
        }
        // setIcon is only called for non-null items, so each such bind replaces whatever icon the
        // recycled row held.
        ExchangeCodeViewHolder.getIconView(holder).setImageResource(iconRes);
    }

    public static class ExchangeCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        /**
         * The title and icon views are looked up once per holder, so each bind only sets their
         * content.
         */
        public ExchangeCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceUtil.IdRes.exchangeTitle);
            iconView = itemView.findViewById(ResourceUtil.IdRes.exchangeIcon);
        }

        /**
         * setTitle and setIcon reach the holder's views through these static accessors.
         */
        public static TextView getTitleView(ExchangeCodeViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getIconView(ExchangeCodeViewHolder holder) {
            return holder.iconView;
        }
    }
}
