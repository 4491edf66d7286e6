/*
 * Binds VipPrivilegeInfo items into rows of icon, name and description, with the name and
 * description parsed as HTML. onCreateViewHolder creates the image loader that onBindViewHolder
 * uses, so a row must be created before any bind.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.VipPrivilegeInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * VIP特权适配器
 */
public class VipPrivilegeAdapter2 extends BaseRecyclerAdapter<VipPrivilegeInfo, VipPrivilegeAdapter2.VipPrivilegeViewHolder> {

    public ImageLoader imageLoader;

    @Override
    public VipPrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each created row replaces the loader, and every bind uses the most recent one.
        imageLoader = new ImageLoader();
        return new VipPrivilegeViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.LayoutRes.vipPrivilegeItem, parent, false));
    }

    @Override
    public void onBindViewHolder(VipPrivilegeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VipPrivilegeInfo privilegeInfo = getDataAtIndex(position);
        // A null item skips the bind and leaves the row's views as they were.
        if (privilegeInfo != null) {
            // The default privilege icon is passed for both drawable arguments, together with the
            // item's icon URL.
            imageLoader.loadImage(VipPrivilegeViewHolder.getIconView(holder), ResourceUtil.DrawableRes.privilegeIconDefault, ResourceUtil.DrawableRes.privilegeIconDefault, privilegeInfo.getIconUrl());
            // Prefixing "" turns the value into a String before HTML parsing, so a null name or
            // description shows as the text null.
            VipPrivilegeViewHolder.getNameText(holder).setText(Html.fromHtml("" + privilegeInfo.getName()));
            VipPrivilegeViewHolder.getDescText(holder).setText(Html.fromHtml("" + privilegeInfo.getDesc()));
        }
    }

    /**
     * Looks up the three row views once at inflation and reuses them on every bind.
     */
    public static class VipPrivilegeViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameText;
        public TextView descText;

        public VipPrivilegeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ResourceUtil.IdRes.vipPrivilegeIcon);
            nameText = itemView.findViewById(ResourceUtil.IdRes.vipPrivilegeName);
            descText = itemView.findViewById(ResourceUtil.IdRes.vipPrivilegeDesc);
        }

        public static ImageView getIconView(VipPrivilegeViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getNameText(VipPrivilegeViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getDescText(VipPrivilegeViewHolder holder) {
            return holder.descText;
        }
    }
}
