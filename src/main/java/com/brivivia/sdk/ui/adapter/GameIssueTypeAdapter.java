/*
 * Lists feedback issue types, showing each type's name in a row inflated from the parent's
 * context. The row's icon is hidden on every bind, and its divider is left as the layout defines
 * it.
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
import com.brivivia.sdk.common.entity.SdkGameIssueTypeInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 功能：游戏问题反馈类型列表
 */
public class GameIssueTypeAdapter extends BaseRecyclerAdapter<SdkGameIssueTypeInfo, GameIssueTypeAdapter.GameIssueTypeViewHolder> {

    @NonNull
    @Override
    public GameIssueTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameIssueTypeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtil.LayoutRes.gameIssueTypeItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameIssueTypeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final SdkGameIssueTypeInfo info = getDataAtIndex(position);
        // With null data the title is left unchanged, so a recycled row keeps its old name.
        if (info != null) {
            holder.titleText.setText(info.getName());
        }
        // Runs on every bind, including rows with null data.
        holder.hiddenIcon.setVisibility(View.GONE);
    }

    public static class GameIssueTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        /**
         * Looked up, but onBindViewHolder does not change it.
         */
        public View divider;
        public ImageView hiddenIcon;

        public GameIssueTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceUtil.IdRes.issueTypeTitle);
            divider = itemView.findViewById(ResourceUtil.IdRes.divider);
            hiddenIcon = itemView.findViewById(ResourceUtil.IdRes.issueTypeIcon);
        }
    }
}
