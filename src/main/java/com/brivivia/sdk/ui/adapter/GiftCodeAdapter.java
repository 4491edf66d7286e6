/*
 * Binds a list of GiftInfo items into gift-code rows, each with a title, a description and one
 * action button whose label, state and neighbouring panels depend on the item's status.
 * onCreateViewHolder inflates a row and caches the host Activity from the parent's context.
 * onBindViewHolder later reads colors through that Activity, so a row must be created before any
 * bind uses it. Every bind ends by tagging the button with its GiftInfo and attaching the click
 * listener passed to the constructor, so one listener serves all rows and can recover the tapped
 * item from the tag.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 礼包码列表适配器
 */
public class GiftCodeAdapter extends BaseRecyclerAdapter<GiftInfo, GiftCodeAdapter.GiftCodeViewHolder> {

    /**
     * Taken from the first parent context seen; that context must be an Activity or the cast in
     * onCreateViewHolder throws ClassCastException.
     */
    public Activity activity;
    /**
     * Shared by every row's action button; it is set in the constructor and attached again on each
     * bind.
     */
    public View.OnClickListener clickListener;

    public GiftCodeAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * True only for gift types 3, 18 and 19; onBindViewHolder appends the remark to the
     * remaining-count line only for these types.
     */
    public static boolean isClaimable(GiftInfo lbInfo) {
        return lbInfo.getGiftType() == 3 || lbInfo.getGiftType() == 18 || lbInfo.getGiftType() == 19;
    }

    @Override
    public String getItemId(GiftInfo giftInfo) {
        return giftInfo.getGiftId();
    }

    @Override
    public GiftCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first created row sets the Activity; later rows reuse it without checking their
        // own parent.
        if (activity == null) {
            activity = (Activity) parent.getContext();
        }
        return new GiftCodeViewHolder(LayoutInflater.from(activity).inflate(ResourceUtil.LayoutRes.giftCodeItem, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftCodeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GiftInfo giftInfo = getDataAtIndex(position);
        GiftCodeViewHolder.getTitleView(holder).setText(giftInfo.getTitle());
        GiftCodeViewHolder.getDescView(holder).setText(giftInfo.getContent());
        // Status 1 shows the claim button with the remaining count, status 2 shows the copy button
        // with the code, and 3 or any other value disables the button with a fixed zero count.
        // Each branch sets the visibility of both the copy panel and the remaining panel, because
        // a recycled row may still show the layout of another branch.
        switch (giftInfo.getStatus()) {
            // 领取按钮
            case 1:
                GiftCodeViewHolder.getActionButton(holder).setEnabled(true);
                // Selected is false here and true in the copy branch, so these two enabled states
                // differ only by selection and label.
                GiftCodeViewHolder.getActionButton(holder).setSelected(false);
                GiftCodeViewHolder.getActionButton(holder).setText("领取");
                GiftCodeViewHolder.getCopyLayout(holder).setVisibility(View.GONE);
                GiftCodeViewHolder.getRemainingLayout(holder).setVisibility(View.VISIBLE);

                // Stays empty unless the gift type is claimable and the remark is non-empty; for
                // example, type 18 with remark ABC gives ",ABC", so the line reads 剩余 N个,ABC.
                String recordPassword = "";
                if (isClaimable(giftInfo) && !TextUtils.isEmpty(giftInfo.getRemark())) {
                    recordPassword = "," + giftInfo.getRemark();
                }
                // A count above zero picks giftRemainingAvailable and zero or less picks
                // giftRemainingEmpty; the resolved color value goes into the font tag around the
                // count, so 5 renders as 剩余 5个 in the available color.
                int remainingCode = giftInfo.getRemainCount();
                GiftCodeViewHolder.getRemainingText(holder).setText(
                        Html.fromHtml("剩余 <font color='"
                                + activity.getResources().getColor(remainingCode > 0 ? ResourceUtil.ColorRes.giftRemainingAvailable : ResourceUtil.ColorRes.giftRemainingEmpty)
                                + "'>" + remainingCode + "个</font>" + recordPassword));

                break;
            // 复制按钮
            case 2:
                GiftCodeViewHolder.getActionButton(holder).setEnabled(true);
                GiftCodeViewHolder.getActionButton(holder).setSelected(true);
                GiftCodeViewHolder.getActionButton(holder).setText("复制");
                GiftCodeViewHolder.getCopyLayout(holder).setVisibility(View.VISIBLE);
                GiftCodeViewHolder.getRemainingLayout(holder).setVisibility(View.GONE);
                // The code is shown in the copy panel, which this branch has just made visible.
                GiftCodeViewHolder.getStockText(holder).setText(giftInfo.getCode());
                break;
            case 3:
            default:
                // The text 剩余 0个 is fixed and does not read the item's remaining count.
                GiftCodeViewHolder.getActionButton(holder).setEnabled(false);
                GiftCodeViewHolder.getActionButton(holder).setText("已领完");
                GiftCodeViewHolder.getCopyLayout(holder).setVisibility(View.GONE);
                GiftCodeViewHolder.getRemainingLayout(holder).setVisibility(View.VISIBLE);
                GiftCodeViewHolder.getRemainingText(holder).setText("剩余 0个");
                break;
        }
        // The tag is set after the switch on every bind, so a recycled button carries the current
        // row's GiftInfo rather than the one it showed before.
        GiftCodeViewHolder.getActionButton(holder).setTag(giftInfo);
        GiftCodeViewHolder.getActionButton(holder).setOnClickListener(clickListener);
    }

    /**
     * Looks up the row views once when the row is inflated; binds reach them through the static
     * getters instead of searching the layout again.
     */
    public static class GiftCodeViewHolder extends RecyclerView.ViewHolder {
        public AlphaButton actionButton;
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public LinearLayout copyLayout;
        public TextView stockText;
        public LinearLayout remainingLayout;
        public TextView remainingText;
        public View dividerView;

        public GiftCodeViewHolder(View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(ResourceUtil.IdRes.giftActionButton);
            iconView = itemView.findViewById(ResourceUtil.IdRes.giftIcon);
            titleView = itemView.findViewById(ResourceUtil.IdRes.giftTitle);
            descView = itemView.findViewById(ResourceUtil.IdRes.giftDesc);
            copyLayout = itemView.findViewById(ResourceUtil.IdRes.giftCopyLayout);
            stockText = itemView.findViewById(ResourceUtil.IdRes.giftCodeText);
            remainingLayout = itemView.findViewById(ResourceUtil.IdRes.giftRemainingLayout);
            remainingText = itemView.findViewById(ResourceUtil.IdRes.giftRemainingText);
            dividerView = itemView.findViewById(ResourceUtil.IdRes.giftDivider);
        }

        public static TextView getTitleView(GiftCodeViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getDescView(GiftCodeViewHolder holder) {
            return holder.descView;
        }

        public static AlphaButton getActionButton(GiftCodeViewHolder holder) {
            return holder.actionButton;
        }

        public static LinearLayout getCopyLayout(GiftCodeViewHolder holder) {
            return holder.copyLayout;
        }

        public static LinearLayout getRemainingLayout(GiftCodeViewHolder holder) {
            return holder.remainingLayout;
        }

        public static TextView getRemainingText(GiftCodeViewHolder holder) {
            return holder.remainingText;
        }

        public static TextView getStockText(GiftCodeViewHolder holder) {
            return holder.stockText;
        }
    }
}
