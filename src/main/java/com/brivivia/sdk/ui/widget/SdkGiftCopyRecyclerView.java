/*
 * Shows a list of GiftInfo rows, each with the gift name and code, separated by coloured vertical
 * dividers 6dp thick. Tapping a row that has a code copies it to the clipboard and shows a success
 * toast. The overrides supply ItemCollectionView with its adapter, divider decoration and
 * item-click handling.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.widget.container.ItemCollectionView;
import com.brivivia.sdk.ui.widget.recyclerview.divider.ColorDividerItemDecoration;

/**
 * 礼包列表
 */
public class SdkGiftCopyRecyclerView extends ItemCollectionView<GiftInfo, SdkGiftCopyRecyclerView.GiftViewHolder> {

    public SdkGiftCopyRecyclerView(Context context) {
        super(context);
    }

    public SdkGiftCopyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdkGiftCopyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseRecyclerAdapter<GiftInfo, GiftViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<GiftInfo, GiftViewHolder>() {
            @Override
            public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
                return new GiftViewHolder(LayoutInflater.from(SdkGiftCopyRecyclerView.this.getContext()).inflate(ResourceUtil.LayoutRes.giftCopyItemLayout, parent, false));
            }


            @Override
            public void onBindViewHolder(GiftViewHolder holder, int position) {
                // The base binding runs first; then the row text is filled from the item at that
                // position.
                super.onBindViewHolder(holder, position);
                GiftInfo item = getDataAtIndex(position);
                GiftViewHolder.getTitleView(holder).setText(item.getGiftName());
                GiftViewHolder.getContentView(holder).setText(item.getGiftCode());
            }
        };
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        int color = ContextCompat.getColor(getContext(), ResourceUtil.ColorRes.dividerColor);
        // 6dp converted to pixels sets the divider thickness.
        int height = SdkUtils.dpToPx(6.0F);
        return new ColorDividerItemDecoration(RecyclerView.VERTICAL, height, color);
    }

    @Override
    public void onItemClicked(int position, GiftInfo giftInfo) {
        // Null items and items with an empty code are ignored, so nothing is copied and no success
        // toast appears.
        if (giftInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(giftInfo.getGiftCode())) {
            return;
        }
        SdkUtil.copyToClipboard(giftInfo.getGiftCode());
        ToastUtil.show("复制成功");
    }


    /**
     * Looks up the title and content views once per row, so binding does not search the view tree
     * again.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceUtil.IdRes.giftTitle);
            contentView = (TextView) itemView.findViewById(ResourceUtil.IdRes.giftContent);
        }

        /**
         * Static accessors the adapter uses instead of reading the holder's fields directly.
         */
        public static TextView getTitleView(GiftViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getContentView(GiftViewHolder holder) {
            return holder.contentView;
        }
    }
}
