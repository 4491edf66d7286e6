/*
 * A horizontal tab bar built on ItemCollectionView. Each bound tab gets a width of tabWidth
 * divided by the number of tabs. Its title color and icon visibility come from the item's own
 * selected flag. A tap passes the position to the listener, and the bar changes no selection state
 * itself. tabWidth starts at 290dp, and initTabWidth replaces it during construction when a custom
 * cloud id or hook flag is active.
 */
package com.brivivia.sdk.ui.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.SdkIndicatorInfo;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.widget.container.ItemCollectionView;

/**
 * FileName: SdkTabIndicator
 * Describe: switch tab
 */
public class SdkTabIndicator extends ItemCollectionView<SdkIndicatorInfo, SdkTabIndicator.TabHolder> {

    public OnTabSelectedListener listener;

    // 默认 宽度 正常情况 整个宽度
    public int tabWidth = SdkUtils.dpToPx(290);

    /**
     * Every constructor calls initTabWidth after super, so the width is settled before any item
     * binds.
     */
    public SdkTabIndicator(Context context) {
        super(context);
        initTabWidth();
    }

    public SdkTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabWidth();
    }

    public SdkTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabWidth();
    }

    public final void initTabWidth() {
        // If either flag is set, width comes from the side-panel constants: wide in portrait,
        // narrow otherwise. If neither is set, the 290dp default stays.
        if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            if (BtgoSdk.isPortrait()) {
                tabWidth = SdkUtils.dpToPx(BaseSideActivity.wideSideWidth);
            } else {
                tabWidth = SdkUtils.dpToPx(BaseSideActivity.narrowSideWidth);
            }
        }
    }

    public void setOnSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Affects only binds made after the call; tabs already on screen keep their old width until
     * they are rebound.
     */
    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Horizontal orientation lays the tabs out side by side in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        return layoutManager;
    }

    @Override
    public BaseRecyclerAdapter<SdkIndicatorInfo, TabHolder> createAdapter() {
        return new BaseRecyclerAdapter<SdkIndicatorInfo, TabHolder>() {

            @NonNull
            @Override
            public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(getContext()).inflate(ResourceUtil.LayoutRes.item_tab_indicator, parent, false);
                return new TabHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull TabHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // A bind only happens when the data holds at least one item, so tabSize is never
                // zero here.
                int tabSize = getDatas().size();
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // 动态计算宽
                lp.width = tabWidth / tabSize;
                holder.itemView.setLayoutParams(lp);
                SdkIndicatorInfo indicatorInfo = getDataAtIndex(position);
                // 字体
                holder.titleView.setText(indicatorInfo.getTitle());
                // 图标
                holder.iconView.setImageResource(indicatorInfo.getImage());

                // Selection is read from the data, so the listener has to update isSelected and
                // refresh for the highlight to move. Color.parseColor throws
                // IllegalArgumentException on a malformed color string.
                if (indicatorInfo.isSelected()) {
                    holder.titleView.setTextColor(Color.parseColor(indicatorInfo.getSelectColor()));
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setTextColor(Color.parseColor(indicatorInfo.getNormalColor()));
                    // INVISIBLE rather than GONE keeps the icon's space, so the title does not
                    // shift when selection changes.
                    holder.iconView.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    @Override
    public void onItemClicked(int position, SdkIndicatorInfo item) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView titleView;
        public ImageView iconView;

        public TabHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceUtil.IdRes.layout_tab);
            titleView = itemView.findViewById(ResourceUtil.IdRes.tv_tab_title);
            iconView = itemView.findViewById(ResourceUtil.IdRes.iv_tab_icon);
        }
    }

    /**
     * Receives the adapter position of the tapped tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
