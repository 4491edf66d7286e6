/*
 * Shows a floating promotion icon with a close button. Tapping the icon follows the jump target
 * taken from the last banner info given, and tapping close hides the float through
 * PromotionFloatHelper for the current activity. Both taps report a promotion click event, each
 * with its own label.
 */
package com.brivivia.sdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.PromotionFloatHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 推广浮窗
 */
public class SdkPromotionFloatView extends LinearLayout {
    public static final String TAG = "SdkPromotionFloatView";

    public ImageView jumpButton;
    public ImageView closeButton;

    /**
     * Set by setBannerInfo; until then a tap on the icon does nothing and reports no event.
     */
    public JumpInfo jumpInfo;

    public SdkPromotionFloatView(Context context) {
        this(context, null);
    }

    public SdkPromotionFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SdkPromotionFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        inflate(getContext(), ResourceUtil.LayoutRes.sdk_promotion_float_view, this);
        jumpButton = (ImageView) findViewById(ResourceUtil.IdRes.iv_promotion);
        closeButton = (ImageView) findViewById(ResourceUtil.IdRes.iv_close);

        jumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpInfo == null) {
                    return;
                }
                JumpHelper.dispatchJump(jumpInfo);
                SdkEvents.onPromotionClick("sdk悬浮开关跳转");
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The float is hidden only when an activity is current, but the close event is
                // reported either way.
                Activity curActivity = BtgoSdk.getCurrentActivity();
                if (curActivity != null) {
                    PromotionFloatHelper.getInstance(curActivity).hide();
                }
                SdkEvents.onPromotionClick("sdk悬浮开关关闭");
            }
        });
    }

    /**
     * A null info is ignored, leaving the previous icon and jump target in place. Otherwise the
     * icon is loaded into the jump button with the default drawable passed in both drawable slots
     * of ImageLoader.load, and the jump data replaces the old target.
     */
    public void setBannerInfo(BannerMsgInfo info) {
        if (info == null) {
            return;
        }
        new ImageLoader().load(jumpButton, ResourceUtil.DrawableRes.sdk_img_default, ResourceUtil.DrawableRes.sdk_img_default, info.getIcon());
        jumpInfo = info.getJumpData();
    }
}
