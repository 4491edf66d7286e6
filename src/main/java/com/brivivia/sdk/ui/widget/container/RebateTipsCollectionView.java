/*
 * Shows a vertical list of tip strings, each parsed as HTML into a text view next to an icon. It
 * uses the base class's default linear layout and divider. When SdkUtil.isFromApp() is false, a
 * smaller item layout is inflated, and each bound row also gets a 12 dp icon, a small icon
 * drawable and 10 sp text. Taps are received but do nothing.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class RebateTipsCollectionView extends ItemCollectionView<String, RebateTipsCollectionView.RebateTipsViewHolder> {

    public RebateTipsCollectionView(@NonNull Context context) {
        super(context);
    }

    public RebateTipsCollectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RebateTipsCollectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseRecyclerAdapter<String, RebateTipsViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<String, RebateTipsViewHolder>() {
            @NonNull
            @Override
            public RebateTipsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Creation and binding each check isFromApp on their own, so the inflated layout
                // and the bind-time resizing agree only while that answer stays the same.
                int layoutRes = ResourceUtil.LayoutRes.rebateTipsItem;

                if (!SdkUtil.isFromApp()) {
                    layoutRes = ResourceUtil.LayoutRes.rebateTipsItemSmall;
                }

                return new RebateTipsViewHolder(LayoutInflater.from(RebateTipsCollectionView.this.getContext())
                        .inflate(layoutRes, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RebateTipsViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                String data = getDataAtIndex(position);
                if (!SdkUtil.isFromApp()) {
                    // Resizes through the row's existing layout params: width and height both
                    // become 12 dp in pixels, and the other params are kept.
                    ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
                    params.width = params.height = SdkUtils.dpToPx(12.0F);
                    holder.icon.setLayoutParams(params);
                    holder.icon.setImageResource(ResourceUtil.DrawableRes.rebateTipsIconSmall);
                    // setTextSize with a bare float uses scaled pixels, so this is 10 sp.
                    holder.title.setTextSize(10F);
                }
                // Each string is parsed as HTML, so tags in it style the text, while plain text
                // shows as written.
                holder.title.setText(Html.fromHtml(data));

            }
        };
    }

    /**
     * Taps on a tip are ignored; the method exists because the base class makes this view the
     * adapter's click listener.
     */
    @Override
    public void onItemClicked(int position, @NonNull String item) {

    }

    /**
     * 列表布局对应的ViewHolder
     */
    public static class RebateTipsViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        /**
         * Looks up the icon and text views once per inflated row.
         */
        public RebateTipsViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceUtil.IdRes.rebateTipsIcon);
            title = itemView.findViewById(ResourceUtil.IdRes.rebateTipsText);
        }
    }
}
