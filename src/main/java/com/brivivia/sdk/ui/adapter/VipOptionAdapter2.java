/*
 * Binds VipOptionInfo items into selectable option cards and tracks one selected index. Each
 * card's root view is tagged with its position under its own id. On a tap, selectListener reads
 * that tag, stores it as selectedIndex and rebinds all rows, so only the matching card is marked
 * selected. getSelectedItem gives callers the item at that index. The image loader is created in
 * onCreateViewHolder, so a row must be created before any bind uses it.
 */
package com.brivivia.sdk.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;

public class VipOptionAdapter2 extends BaseRecyclerAdapter<VipOptionInfo, VipOptionAdapter2.VipOptionViewHolder> {

    /**
     * Starts at 0, so the first option is selected until a card is tapped; nothing compares it
     * with the item count.
     */
    public int selectedIndex;
    public ImageLoader imageLoader;

    /**
     * Stores the index and returns it unchanged; the anonymous listener uses it to set the field
     * on this adapter.
     */
    public static int setSelectedIndex(VipOptionAdapter2 adapter, int index) {
        adapter.selectedIndex = index;
        return index;
    }

    /**
     * Returns what getDataAtIndex gives for selectedIndex, or null when that call gives null.
     */
    public VipOptionInfo getSelectedItem() {
        if (getDataAtIndex(selectedIndex) != null) {
            return getDataAtIndex(selectedIndex);
        }
        return null;
    }

    @Override
    public VipOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each created row replaces the loader, and binds use the most recent one.
        imageLoader = new ImageLoader();
        // Inflates with the application context from BtgoSdk rather than the parent's context.
        return new VipOptionViewHolder(LayoutInflater.from(BtgoSdk.getAppContext()).inflate(ResourceUtil.LayoutRes.vipOptionItem, parent, false));
    }

    @Override
    public void onBindViewHolder(VipOptionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VipOptionInfo vipOptionInfo = getDataAtIndex(position);
        // 标题
        VipOptionViewHolder.getTitleText(holder).setText(vipOptionInfo.getTitle());
        // Appending "" turns the value into a String; the same is done for the subtitle below,
        // where a null value would show as the text null.
        VipOptionViewHolder.getPriceText(holder).setText(vipOptionInfo.getPrice() + "");
        // 副标题
        VipOptionViewHolder.getSubtitleText(holder).setText(vipOptionInfo.getSubtitle() + "");
        // 点击选中
        VipOptionViewHolder.getRootView(holder).setTag(VipOptionViewHolder.getRootView(holder).getId(), position);
        // The position was stored under the root view's own resource id, a valid key for the keyed
        // setTag, so the one shared listener can read which card was tapped.
        VipOptionViewHolder.getRootView(holder).setOnClickListener(selectListener);
        // Selection is recomputed from selectedIndex on every bind, which is why a tap rebinds all
        // rows.
        VipOptionViewHolder.getRootView(holder).setSelected(position == selectedIndex);
        // 属性
        VipOptionViewHolder.getBadgeIcon(holder).setVisibility(vipOptionInfo.isShowBadge() ? View.VISIBLE : View.GONE);
        VipOptionViewHolder.getVipTagIcon(holder).setVisibility(vipOptionInfo.isShowVipTag() ? View.VISIBLE : View.GONE);
        // An empty or null original price hides the view, but its text and paint flags are still
        // set below.
        VipOptionViewHolder.getOriginalPriceText(holder).setVisibility(TextUtils.isEmpty(vipOptionInfo.getOriginalPrice()) ? View.GONE : View.VISIBLE);
        VipOptionViewHolder.getOriginalPriceText(holder).setText(vipOptionInfo.getOriginalPrice() + "");
        // setFlags replaces all existing paint flags with strike-through plus anti-aliasing.
        VipOptionViewHolder.getOriginalPriceText(holder).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // With no sub accounts the login icon is hidden. Otherwise the drawable for the user's
        // level is passed for both drawable arguments, together with the option's icon URL.
        if (UserManager.getSubAccountCount() != 0) {
            VipOptionViewHolder.getLoginIcon(holder).setVisibility(View.VISIBLE);
            imageLoader.loadImage(VipOptionViewHolder.getLoginIcon(holder),
                    SdkUtil.getShareMenuResId(UserManager.getUserLevel()),
                    SdkUtil.getShareMenuResId(UserManager.getUserLevel()),
                    vipOptionInfo.getIconUrl());
        } else {
            VipOptionViewHolder.getLoginIcon(holder).setVisibility(View.GONE);
        }
    }

    public View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 获取点击项的位置
            int index = (int) v.getTag(v.getId());
            VipOptionAdapter2.setSelectedIndex(VipOptionAdapter2.this, index);
            // A full refresh rebinds every row, so the previously selected card clears its
            // selected state.
            notifyDataSetChanged();
        }
    };

    public static class VipOptionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;
        public TextView priceText;
        public TextView subtitleText;
        public ImageView badgeIcon; // 徽标
        public ImageView loginIcon;
        public ImageView vipTagIcon;// vip标签
        public TextView originalPriceText;// 原价数字

        public VipOptionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(ResourceUtil.IdRes.itemRoot);
            titleText = itemView.findViewById(ResourceUtil.IdRes.vipOptionTitle);
            subtitleText = itemView.findViewById(ResourceUtil.IdRes.vipOptionSubtitle);
            priceText = itemView.findViewById(ResourceUtil.IdRes.vipOptionPrice);
            vipTagIcon = itemView.findViewById(ResourceUtil.IdRes.vipOptionTag);
            originalPriceText = itemView.findViewById(ResourceUtil.IdRes.vipOptionOriginalPrice);
            loginIcon = itemView.findViewById(ResourceUtil.IdRes.vipOptionLoginIcon);
            badgeIcon = itemView.findViewById(ResourceUtil.IdRes.vipOptionBadge);
        }

        public static TextView getTitleText(VipOptionViewHolder holder) {
            return holder.titleText;
        }

        public static TextView getPriceText(VipOptionViewHolder holder) {
            return holder.priceText;
        }

        public static TextView getSubtitleText(VipOptionViewHolder holder) {
            return holder.subtitleText;
        }

        public static View getRootView(VipOptionViewHolder holder) {
            return holder.rootView;
        }

        public static ImageView getBadgeIcon(VipOptionViewHolder holder) {
            return holder.badgeIcon;
        }

        public static ImageView getVipTagIcon(VipOptionViewHolder holder) {
            return holder.vipTagIcon;
        }

        public static TextView getOriginalPriceText(VipOptionViewHolder holder) {
            return holder.originalPriceText;
        }

        public static ImageView getLoginIcon(VipOptionViewHolder holder) {
            return holder.loginIcon;
        }
    }
}
