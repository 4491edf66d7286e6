/*
 * Shows ServerEntranceInfo entries as a three-column grid of icon, title and subtitle cells. A tap
 * turns into a jump, and for some jump types a toolbox event is logged first. Construction runs
 * through the base class's setup, which asks this class for its layout manager, item decoration
 * and adapter before imageLoader is assigned. The adapter reads imageLoader only at bind time.
 * Data comes in through the base class's setDatas, and the page source stored in the base class is
 * passed into each click event.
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
import com.brivivia.sdk.common.statistic.thinking.event.ToolboxEvents;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * 类介绍：游戏盒入口类容器
 */
public class GameBoxEntranceListView extends ItemCollectionView<ServerEntranceInfo, GameBoxEntranceListView.GameBoxEntranceViewHolder> {

    /**
     * One loader shared by all cells. It is assigned in each constructor and read only while
     * binding.
     */
    public final ImageLoader imageLoader;

    public GameBoxEntranceListView(@NonNull Context context) {
        super(context);
        imageLoader = new ImageLoader();
    }

    public GameBoxEntranceListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageLoader = new ImageLoader();
    }

    public GameBoxEntranceListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageLoader = new ImageLoader();
    }

    @Override
    public LayoutManager createLayoutManager() {
        // Three spans per row; the decoration uses this count to find the last cell of each row.
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    public ItemDecoration getItemDecoration() {
        // Six dp under each cell and four dp to the right of each cell that is not last in its
        // row, converted to pixels once.
        return new GameBoxGridSpacingDecoration(SdkUtils.dpToPx(6.0F), SdkUtils.dpToPx(4.0F));
    }

    @Override
    public BaseRecyclerAdapter<ServerEntranceInfo, GameBoxEntranceViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<ServerEntranceInfo, GameBoxEntranceViewHolder>() {
            @NonNull
            @Override
            public GameBoxEntranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new GameBoxEntranceViewHolder(LayoutInflater.from(GameBoxEntranceListView.this.getContext())
                        .inflate(ResourceUtil.LayoutRes.gameBoxEntranceItem, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull GameBoxEntranceViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                ServerEntranceInfo data = getDataAtIndex(position);
                // The default entrance drawable is given for both drawable arguments, and the
                // item's icon URL is the image to load.
                imageLoader.loadImage(holder.icon, ResourceUtil.DrawableRes.entranceIconDefault,
                        ResourceUtil.DrawableRes.entranceIconDefault, data.getIcon());
                holder.title.setText(data.getTitle());

                //设置标题颜色
                if (!TextUtils.isEmpty(data.getTitleColor())) {
                    // Only non-empty color strings are applied; Color.parseColor throws
                    // IllegalArgumentException for text it cannot parse.
                    holder.title.setTextColor(Color.parseColor(data.getTitleColor()));
                }

                holder.subtitle.setText(data.getDesc());
            }
        };
    }

    @Override
    public void onItemClicked(int position, ServerEntranceInfo item) {

        // A null item or missing jump info ends the click with no event and no jump.
        if (item == null) {
            return;
        }
        JumpInfo jumpInfo = item.getJumpInfo();
        if (jumpInfo == null) {
            return;
        }
        // The value of type3 selects which toolbox event is logged. Values 103, 102 and 106 each
        // log their own entry event with the current page source and an empty second argument. Any
        // other value logs nothing.
        int targetType = jumpInfo.getType3();
        if (targetType == 103) {
            ToolboxEvents.onAcceleratorEntry(getPageSource(), "");
        } else if (targetType == 102) {
            ToolboxEvents.onClickerEntry(getPageSource(), "");
        } else if (targetType == 106) {
            ToolboxEvents.onCloudHookEntry(getPageSource(), "");
        }
        // The jump is dispatched for every click that reaches this point, whether or not an event
        // was logged above.
        JumpHelper.dispatchJump(jumpInfo);
    }

    /**
     * 列表布局对应的ViewHolder
     */
    public static class GameBoxEntranceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView tag;

        /**
         * Looks up the four views once per inflated cell for reuse on every bind.
         */
        public GameBoxEntranceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceUtil.IdRes.entranceIcon);
            title = itemView.findViewById(ResourceUtil.IdRes.entranceTitle);
            subtitle = itemView.findViewById(ResourceUtil.IdRes.entranceSubtitle);
            tag = itemView.findViewById(ResourceUtil.IdRes.entranceTag);
        }
    }


    /**
     * 网格item间距
     */
    public static class GameBoxGridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int verticalSpacing;
        public int horizontalSpacing;

        public GameBoxGridSpacingDecoration(int verticalSpacing, int horizontalSpacing) {
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The cast needs the GridLayoutManager returned by createLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemPosition = parent.getChildAdapterPosition(view);
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            // Every cell gets the bottom gap; the left and top offsets stay zero for every
            // position.
            outRect.bottom = verticalSpacing;
            // With three spans, positions 0 and 1 get a right gap, and position 2 ((2+1)%3 == 0)
            // gets none. Position 3 gets one again. Only the gaps between columns are padded, so
            // the right edge of the grid stays flush.
            if (itemPosition == 0) { //第一个
                outRect.right = horizontalSpacing;
            } else if ((itemPosition + 1) % layoutManager.getSpanCount() != 0) { //不是行尾
                outRect.right = horizontalSpacing;
            }

        }
    }
}
