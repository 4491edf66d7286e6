/*
 * Inflates one row layout per activity item and fills the title, content and apply-method text. No
 * click wiring is done here.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 游戏活动列表：标题、内容、参与方式；点击由页面的 onItemClicked 跳转。
 */
public class GameActivityAdapter extends BaseRecyclerAdapter<GameActivityInfo, GameActivityAdapter.GameActivityViewHolder> {

    /**
     * Public and not final, so a subclass can swap the row layout; onCreateViewHolder always
     * inflates through this method.
     */
    public int getItemLayoutId() {
        return ResourceUtil.LayoutRes.ppxSdkItemGameActivities;
    }

    @Override
    public GameActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(GameActivityViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GameActivityInfo info = getDataAtIndex(position);
        // A missing item leaves the holder's previous text in place.
        if (info == null) {
            return;
        }
        holder.titleText.setText(info.getTitle());
        holder.contentText.setText(info.getContent());
        holder.methodText.setText(info.getApplyMethodTxt());
    }

    public static class GameActivityViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView methodText;

        public GameActivityViewHolder(View itemView) {
            super(itemView);
            // The content and method views reuse the title-desc and title-type ids, so the row
            // layout must define all three ids.
            titleText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitle);
            contentText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitleDesc);
            methodText = itemView.findViewById(ResourceUtil.IdRes.ppxTvTitleType);
        }
    }
}
