/*
 * Binds MsgAppInfo items into app rows showing the app's name, icon and optional summary, and
 * makes the whole row clickable when the item carries a JumpInfo. The row's tag holds that
 * JumpInfo, so the one click listener given to the constructor, shared by all rows, can tell which
 * target was tapped. The host Activity is cached from the parent on the first row creation and
 * serves as the inflater's context.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MsgAppInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 应用消息适配器
 */
public class MsgAppAdapter extends BaseRecyclerAdapter<MsgAppInfo, MsgAppAdapter.MsgAppViewHolder> {

    /**
     * Created once with the adapter; it loads the icon for every row.
     */
    public final ImageLoader imageLoader;
    public Activity activity;
    public final View.OnClickListener clickListener;

    public MsgAppAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.imageLoader = new ImageLoader();
    }

    @Override
    public MsgAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context must be an Activity for this cast; only the first created row sets
        // the field.
        if (activity == null) {
            activity = (Activity) parent.getContext();
        }
        return new MsgAppViewHolder(LayoutInflater.from(activity).inflate(ResourceUtil.LayoutRes.msgAppItem, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgAppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MsgAppInfo msgAppInfo = getDataAtIndex(position);
        // A null item or a null AppInfo ends the bind early, so the row's text, icon and click
        // state stay as they were before this bind.
        if (msgAppInfo == null) return;
        AppInfo appInfo = msgAppInfo.getAppInfo();
        if (appInfo == null) return;
        MsgAppViewHolder.getNameText(holder).setText(appInfo.getAppName());
        // The default app icon is passed for both drawable arguments, together with the item's
        // icon URL.
        imageLoader.loadImage(MsgAppViewHolder.getLogoView(holder), ResourceUtil.DrawableRes.appIconDefault, ResourceUtil.DrawableRes.appIconDefault, appInfo.getIconUrl());
        // An empty or null summary hides the description view, so the row shrinks to the name and
        // icon.
        if (!TextUtils.isEmpty(appInfo.getSummary())) {
            MsgAppViewHolder.getDescText(holder).setVisibility(View.VISIBLE);
            MsgAppViewHolder.getDescText(holder).setText(appInfo.getSummary());
        } else {
            MsgAppViewHolder.getDescText(holder).setVisibility(View.GONE);
        }
        // 点击条目时按跳转信息处理
        JumpInfo jumpInfo = msgAppInfo.getJumpInfo();
        // With no jump info the tag and listener are cleared, so a recycled row does not open the
        // previous target.
        if (jumpInfo != null) {
            holder.itemView.setTag(jumpInfo);
            holder.itemView.setOnClickListener(clickListener);
        } else {
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    public static class MsgAppViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView logoView;
        public final TextView descText;

        public MsgAppViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(ResourceUtil.IdRes.msgAppLogo);
            nameText = itemView.findViewById(ResourceUtil.IdRes.msgAppName);
            descText = itemView.findViewById(ResourceUtil.IdRes.msgAppDesc);
        }

        public static TextView getNameText(MsgAppViewHolder holder) {
            return holder.nameText;
        }

        public static ImageView getLogoView(MsgAppViewHolder holder) {
            return holder.logoView;
        }

        public static TextView getDescText(MsgAppViewHolder holder) {
            return holder.descText;
        }
    }
}
