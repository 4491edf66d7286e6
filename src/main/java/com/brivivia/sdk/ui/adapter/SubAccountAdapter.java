/*
 * Draws one collapsible row per game entry. The header shows icon, name and a count whose label
 * depends on mode, and the body is a nested list fed the entry's alt-account list. Expansion is
 * stored on the entry through getExpandState and setExpandState, so it survives recycling and
 * scrolling. A header tap flips that flag and rebinds just that row.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.OpAltAccountInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.container.SdkSubAccountInerListView;

/**
 * 小号管理（出售 / 回收）的游戏列表：每个游戏一行，展开后显示该游戏下的小号及其金额。
 * mode 0 为出售，1 为回收。
 */
public class SubAccountAdapter extends BaseRecyclerAdapter<OpAltAccountInfo, SubAccountAdapter.SubAccountViewHolder> {
    public static final int MODE_SELL = 0;
    public static final int MODE_RECYCLE = 1;

    /**
     * Only the count label reads this. setMode does not notify, so rows already on screen keep the
     * old label until they are rebound.
     */
    public int mode = MODE_SELL;
    /**
     * One loader is shared by all rows and made with the adapter.
     */
    public final ImageLoader imageLoader = new ImageLoader();

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public SubAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubAccountViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtil.LayoutRes.ppxItemSubaccountCommon, parent, false));
    }

    @Override
    public void onBindViewHolder(final SubAccountViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final OpAltAccountInfo info = getDataAtIndex(position);
        if (info == null) {
            return;
        }
        // sdk_img_default is passed for both the placeholder and the error image, so rows never
        // show an empty icon slot.
        imageLoader.loadImage(holder.iconView, ResourceUtil.DrawableRes.sdk_img_default, ResourceUtil.DrawableRes.sdk_img_default, info.getIcon());
        holder.nameText.setText(info.getAppName());
        // A null list counts as 0. For example, three alt accounts in MODE_RECYCLE show 可回收小号 3.
        int count = info.getAltAccountList() == null ? 0 : info.getAltAccountList().size();
        holder.countText.setText((mode == MODE_RECYCLE ? "可回收小号 " : "可出售小号 ") + count);
        // The nested list always gets the entry's list, null included, so a recycled row never
        // keeps another game's accounts.
        holder.altListView.setDatas(info.getAltAccountList());
        // Only state 1 means expanded; any other value hides the list and leaves the arrow
        // unrotated. Expanded flips the arrow by 180 degrees.
        holder.altListView.setVisibility(info.getExpandState() == 1 ? View.VISIBLE : View.GONE);
        holder.expandView.setRotation(info.getExpandState() == 1 ? 180f : 0f);
        holder.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 becomes 0 and anything else becomes 1, so an unknown state opens on the
                // first tap.
                info.setExpandState(info.getExpandState() == 1 ? 0 : 1);
                // The position is read at click time, not captured at bind time, because inserts
                // or removals may have shifted the row since then.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    public static class SubAccountViewHolder extends RecyclerView.ViewHolder {
        public View headerView;
        public ImageView iconView;
        public TextView nameText;
        public TextView countText;
        public ImageView expandView;
        public SdkSubAccountInerListView altListView;

        public SubAccountViewHolder(View itemView) {
            super(itemView);
            // The header container ppx id layoutGameName is the tap target for expand and
            // collapse.
            headerView = itemView.findViewById(ResourceUtil.IdRes.layoutGameName);
            iconView = itemView.findViewById(ResourceUtil.IdRes.ivGameIcon);
            nameText = itemView.findViewById(ResourceUtil.IdRes.tvGameName);
            countText = itemView.findViewById(ResourceUtil.IdRes.ppxTvSubAccount);
            expandView = itemView.findViewById(ResourceUtil.IdRes.ivExpand);
            altListView = itemView.findViewById(ResourceUtil.IdRes.rvSubAccounts);
        }
    }
}
