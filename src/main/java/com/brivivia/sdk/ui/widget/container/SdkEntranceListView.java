/*
 * Shows server-provided entrance items in a four-column grid, with an icon, a title, a flag image
 * and a count badge for each item, and turns taps into jumps. When an item is bound, its icon
 * loads with a default placeholder. The flag and badge are then hidden and turned back on only for
 * certain jump types that have a positive count. After each bind, playEntranceAnimation may start
 * a scale animation on the icon. It checks a static flag that every instance in the process
 * shares. On a tap, an item with no jump info does nothing; type3 104 opens the module guide and
 * any other type is dispatched as a plain jump.
 */
package com.brivivia.sdk.ui.widget.container;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.ServerEntranceInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * FileName: SdkEntranceListView
 * Describe: sdk入口列表View
 */
public class SdkEntranceListView extends ItemCollectionView<ServerEntranceInfo, SdkEntranceListView.EntranceHolder> {

    // 图片加载器
    public final ImageLoader imageLoader = new ImageLoader();

    // 在各个Activity关联一下
    public Activity activity;

    public SdkEntranceListView(Context context) {
        super(context);
    }

    public SdkEntranceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdkEntranceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Span count is fixed at four, so items wrap into rows of four cells each.
        return new GridLayoutManager(getContext(), 4);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseRecyclerAdapter<ServerEntranceInfo, EntranceHolder> createAdapter() {
        return new BaseRecyclerAdapter<ServerEntranceInfo, EntranceHolder>() {

            @NonNull
            @Override
            public EntranceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating against the parent with attachToRoot false gives the item RecyclerView
                // layout params, while leaving the attaching to RecyclerView itself.
                View itemView = LayoutInflater.from(getContext()).inflate(ResourceUtil.LayoutRes.item_entrance, parent, false);
                return new EntranceHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull EntranceHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ServerEntranceInfo entranceInfo = getDataAtIndex(position);
                // 加载图标
                imageLoader.displayImage(holder.iconView, ResourceUtil.DrawableRes.ic_default_icon, ResourceUtil.DrawableRes.ic_default_icon, entranceInfo.getIcon());
                // 标题
                holder.titleView.setText(entranceInfo.getTitle());
                // 标签
                holder.flagView.setVisibility(GONE);
                // 数
                holder.badgeView.setVisibility(GONE);
                // 跳转对象不为空的话
                JumpInfo jumpInfo = entranceInfo.getJumpInfo();
                // Flag and badge were set to GONE just above, so a recycled holder never keeps the
                // last item's state. They come back only when a jump exists and the count is
                // positive. With count 5, type3 19 or 78 shows badge "5", type3 23 shows only the
                // flag, and any other type3 shows neither.
                if (jumpInfo != null) {
                    if (entranceInfo.getCount() > 0) {
                        if (jumpInfo.getType3() == 78 || jumpInfo.getType3() == 19) {
                            holder.badgeView.setVisibility(VISIBLE);
                            holder.badgeView.setText(String.valueOf(entranceInfo.getCount()));
                        } else if (jumpInfo.getType3() == 23) {
                            holder.flagView.setVisibility(VISIBLE);
                        }
                    }
                }
                // Called even when jumpInfo is null, because playEntranceAnimation checks for null
                // itself.
                playEntranceAnimation(holder, jumpInfo);
            }
        };
    }

    @Override
    public void onItemClicked(int position, ServerEntranceInfo item) {
        JumpInfo jumpInfo = item.getJumpInfo();
        // Items without jump info ignore taps.
        if (jumpInfo == null) {
            return;
        }
        // Type3 104 goes to the module guide with the item's title, image URL and act title; every
        // other type goes through dispatchJump.
        if (jumpInfo.getType3() == 104) {
            JumpHelper.openModuleGuide(item.getTitle(), item.getImgUrl(), item.getActTitle(), item.getJumpInfo());
        } else {
            JumpHelper.dispatchJump(jumpInfo);
        }
    }

    // 入口动画是否播放过，进程内保持状态
    public static boolean animationPlayed = false;

    /**
     * Only items whose type3 is 105 animate. Each bind of such an item, including rebinds while
     * scrolling, starts the animation again until one has ended.
     */
    public final void playEntranceAnimation(EntranceHolder holder, JumpInfo jumpInfo) {
        boolean play = jumpInfo != null && jumpInfo.getType3() == 105;
        if (!play) {
            return;
        }
        // animationPlayed is static, so once an animation ends in any instance, every later bind
        // in the process skips it; nothing here resets the flag.
        if (animationPlayed) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceUtil.AnimRes.anim_scale_loop);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is set on end, not on start, so a rebind while an animation is still
                // running starts a new one.
                animationPlayed = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        holder.iconView.startAnimation(animation);
    }


    /**
     * Looks up the four child views once per inflated item, so binding only sets their contents.
     */
    public static class EntranceHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public ImageView flagView;
        public TextView badgeView;

        public EntranceHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ResourceUtil.IdRes.iv_icon);
            titleView = itemView.findViewById(ResourceUtil.IdRes.tv_title);
            flagView = itemView.findViewById(ResourceUtil.IdRes.iv_flag);
            badgeView = itemView.findViewById(ResourceUtil.IdRes.tv_badge);
        }
    }

}
