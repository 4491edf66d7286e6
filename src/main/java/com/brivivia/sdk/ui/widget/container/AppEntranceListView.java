/*
 * Shows ServerEntranceInfo entries as a two-column grid of cells, each with an icon, a title and a
 * subtitle, and turns a tap on a cell into a jump. The base class constructor runs setup, which
 * calls createLayoutManager, getItemDecoration and createAdapter in that order, before this class
 * assigns imageLoader. The adapter reads imageLoader only when binding, and binding happens after
 * construction. Data arrives through the base class's setDatas. Clicks come back through
 * onItemClicked, because setup registers this view as the adapter's item click listener.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.ServerEntranceInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * 类介绍：app图标试图容器
 */
public class AppEntranceListView extends ItemCollectionView<ServerEntranceInfo, AppEntranceListView.AppEntranceViewHolder> {

    /**
     * One loader shared by every bound cell. It is assigned in each constructor, so it is non-null
     * by the time any row is bound.
     */
    public final ImageLoader imageLoader;

    public AppEntranceListView(@NonNull Context context) {
        super(context);
        imageLoader = new ImageLoader();
    }

    public AppEntranceListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageLoader = new ImageLoader();
    }

    public AppEntranceListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageLoader = new ImageLoader();
    }

    @Override
    public LayoutManager createLayoutManager() {
        // Two spans per row; AppGridSpacingDecoration reads this span count back from the layout
        // manager to decide which side of a cell gets the horizontal gap.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public ItemDecoration getItemDecoration() {
        // Six dp below every cell and three dp between the two columns, converted to pixels once
        // when the decoration is created.
        return new AppGridSpacingDecoration(SdkUtils.dpToPx(6.0F), SdkUtils.dpToPx(3.0F));
    }

    @Override
    public BaseRecyclerAdapter<ServerEntranceInfo, AppEntranceViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<ServerEntranceInfo, AppEntranceViewHolder>() {
            @NonNull
            @Override
            public AppEntranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AppEntranceViewHolder(LayoutInflater.from(AppEntranceListView.this.getContext())
                        .inflate(ResourceUtil.LayoutRes.appEntranceItem, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull AppEntranceViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                ServerEntranceInfo data = getDataAtIndex(position);
                // The default entrance drawable is passed for both drawable arguments, and the
                // item's icon URL is the image to load through the shared loader.
                imageLoader.loadImage(holder.icon, ResourceUtil.DrawableRes.entranceIconDefault,
                        ResourceUtil.DrawableRes.entranceIconDefault, data.getIcon());
                holder.title.setText(data.getTitle());

                //设置标题颜色
                if (!TextUtils.isEmpty(data.getTitleColor())) {
                    // The title color changes only when a color string is present;
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    holder.title.setTextColor(Color.parseColor(data.getTitleColor()));
                }

                holder.subtitle.setText(data.getDesc());
            }
        };
    }

    /**
     * The module guide opens on every click, before the event check, using the item's title, image
     * URL, activity title and jump info.
     */
    @Override
    public void onItemClicked(int position, @NonNull ServerEntranceInfo item) {
        //跳转对应的页面
        JumpHelper.openModuleGuide(item.getTitle(), item.getImgUrl(), item.getActTitle(), item.getJumpInfo());
        JumpInfo jumpInfo = item.getJumpInfo();
        // This null check guards only the logging. When type3 equals 97, the click also logs
        // SdkEvents.onSuperSaveMoneyCardClick with a fixed label.
        if (jumpInfo != null && jumpInfo.getType3() == 97) {
            SdkEvents.onSuperSaveMoneyCardClick("\u6d6e\u7a97\u9996\u9875");
        }
    }

    /**
     * 网格item间距
     */
    public static class AppGridSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap added below each cell, in pixels.
         */
        public int verticalSpacing;
        /**
         * Gap placed on the side of a cell that faces the other column, in pixels.
         */
        public int horizontalSpacing;

        public AppGridSpacingDecoration(int verticalSpacing, int horizontalSpacing) {
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The cast needs the GridLayoutManager returned by createLayoutManager; any other
            // layout manager makes it throw ClassCastException.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemPosition = parent.getChildAdapterPosition(view);
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            // Every cell, including those in the last row, gets the vertical gap at its bottom;
            // the top offset stays zero.
            outRect.bottom = verticalSpacing;
            // With two spans, position 0 gets a right gap and position 1 ((1+1)%2 == 0) a left
            // gap. Position 2 (3%2 == 1) gets a right gap again. Each column pads only the side
            // facing the other column, so the outer edges stay flush.
            if (itemPosition == 0 || (itemPosition + 1) % layoutManager.getSpanCount() != 0) { //第一个 或者不是行尾
                outRect.right = horizontalSpacing;
            } else if ((itemPosition + 1) % layoutManager.getSpanCount() == 0) { //行尾
                if ((itemPosition + 1) % layoutManager.getSpanCount() == 0) {
                    outRect.left = horizontalSpacing; //左侧留一个间距
                }
            }
        }
    }

    /**
     * 列表布局对应的ViewHolder
     */
    public static class AppEntranceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView tag;

        /**
         * Looks up the icon, title, subtitle and tag views once per inflated cell, so binding does
         * not search the view tree each time.
         */
        public AppEntranceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceUtil.IdRes.entranceIcon);
            title = itemView.findViewById(ResourceUtil.IdRes.entranceTitle);
            subtitle = itemView.findViewById(ResourceUtil.IdRes.entranceSubtitle);
            tag = itemView.findViewById(ResourceUtil.IdRes.entranceTag);
        }
    }
}
