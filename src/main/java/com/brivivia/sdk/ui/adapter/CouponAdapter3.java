/*
 * Adjusts each coupon row after the parent adapter has bound it. The action button is hidden, the
 * row background follows the adapter's mode, and a received coupon shows its use-time text plus a
 * received icon picked by mode.
 */
package com.brivivia.sdk.ui.adapter;

import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class CouponAdapter3 extends CouponAdapter2 {
    public CouponAdapter3(int i) {
        super(i);
    }

    @Override
    public void onBindViewHolder(CouponAdapter2.CouponViewHolder couponViewHolder, int i) {
        super.onBindViewHolder(couponViewHolder, i);
        CouponInfo dataAtIndex = getDataAtIndex(i);
        // 8 is View.GONE, and it applies to every row, received or not, so this adapter never
        // offers the parent's action button.
        couponViewHolder.actionButton.setVisibility(8);
        // Mode 0 gets the standard background, and every other mode value gets the alternate one.
        couponViewHolder.container.setBackgroundResource(this.mode == 0 ? ResourceUtil.DrawableRes.couponItemBg : ResourceUtil.DrawableRes.couponItemBgAlt);
        if (dataAtIndex.getIsReceived() == 1) {
            couponViewHolder.actionLabel.setText(dataAtIndex.getUseTimeStr());
            int currentMode = this.mode;
            if (currentMode == 0) {
                couponViewHolder.actionButton.setVisibility(8);
                couponViewHolder.statusIcon.setVisibility(0);
                couponViewHolder.statusIcon.setImageResource(ResourceUtil.DrawableRes.couponReceivedIcon);
                return;
            } else if (currentMode == 1) {
                couponViewHolder.actionButton.setVisibility(8);
                couponViewHolder.statusIcon.setVisibility(0);
                couponViewHolder.statusIcon.setImageResource(ResourceUtil.DrawableRes.couponReceivedIconMode1);
                return;
            } else if (currentMode != 2) {
                return;
            } else {
                couponViewHolder.actionButton.setVisibility(8);
                couponViewHolder.statusIcon.setVisibility(0);
                couponViewHolder.statusIcon.setImageResource(ResourceUtil.DrawableRes.couponReceivedIconMode2);
                return;
            }
        }
    }
}
