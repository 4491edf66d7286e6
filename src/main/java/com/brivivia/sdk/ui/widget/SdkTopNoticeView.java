/*
 * Shows a scrolling notice with an action label and a close button, built from an inflated layout.
 * setNotice feeds it: the jump target goes into jumpInfo, the text restarts the marquee, and the
 * button text labels the action. Marquee callbacks and close clicks are forwarded to the outer
 * listener, which is read when each event fires, so setListener can replace it after construction.
 * Label and close clicks also record a promotion-click event.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.SdkTopNoticeMarqueeInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * sdk的广告文案切换布局
 */
public class SdkTopNoticeView extends LinearLayout {

    public static final String TAG = "SdkTopNoticeView";
    public SdkNewMarqueeView marqueeView;
    public ImageView closeButton;
    public TextView actionText;
    /**
     * May be null, in which case forwarded marquee events and close clicks reach no one.
     */
    public SdkNewMarqueeView.OnMarqueeListener listener;
    /**
     * Set by setNotice; while it is null, tapping the action label does nothing.
     */
    public JumpInfo jumpInfo;

    public SdkTopNoticeView(Context context, SdkNewMarqueeView.OnMarqueeListener listener) {
        this(context, null, listener);
    }

    public void startMarquee() {
        if (marqueeView != null) {
            marqueeView.startScroll();
        }
    }

    public void stopMarquee() {
        if (marqueeView != null) {
            marqueeView.stopScroll();
        }
    }

    public SdkTopNoticeView(Context context, AttributeSet attrs, SdkNewMarqueeView.OnMarqueeListener listener) {
        this(context, attrs, 0,listener);
    }

    public void setListener(SdkNewMarqueeView.OnMarqueeListener listener) {
        this.listener = listener;
    }

    public SdkTopNoticeView(Context context, AttributeSet attrs, int defStyleAttr, SdkNewMarqueeView.OnMarqueeListener listener) {
        super(context, attrs, defStyleAttr);
        this.listener = listener;
        initView();
    }

    /**
     * Called from the constructor. marqueeView is used right after lookup, so the layout must
     * contain these ids.
     */
    public final void initView() {
        inflate(getContext(), ResourceUtil.LayoutRes.sdk_view_top_notice, this);
        marqueeView = (SdkNewMarqueeView) findViewById(ResourceUtil.IdRes.marquee_view);
        closeButton = (ImageView) findViewById(ResourceUtil.IdRes.close_button);
        actionText = (TextView) findViewById(ResourceUtil.IdRes.action_text);
        marqueeView.setListener(new SdkNewMarqueeView.OnMarqueeListener() {
            @Override
            public void onOnceEnd(int repetCount) {
                LogUtil.d(TAG, "onOnceEnd repetCount = " + repetCount);
                if(listener!=null){
                    listener.onOnceEnd(repetCount);
                }
            }

            @Override
            public void onClose() {
                if(listener!=null){
                    listener.onClose();
                }
            }
        });
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(jumpInfo==null){
                    return;
                }
                // The event is recorded only after a jump has been dispatched, never for a tap
                // made before setNotice.
                JumpHelper.dispatchJump(jumpInfo);
                SdkEvents.onPromotionClick("sdk跑马灯转跳");
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the same onClose path as the marquee's own close callback.
                if(listener!=null){
                    listener.onClose();
                }
                SdkEvents.onPromotionClick("sdk跑马灯关闭");
            }
        });
    }

    public void resetMarquee(){
        if(marqueeView!=null){
            // Zeroes the repeat count so a later start counts passes from the beginning.
            marqueeView.setRepetCount(0);
            marqueeView.stopScroll();
        }
    }

    public void setMarqueeContent(String content) {
        if(marqueeView!=null){
            // Each new content restarts pass counting at zero before scrolling begins.
            marqueeView.setRepetCount(0);
            marqueeView.setContent(content);
            marqueeView.startScroll();
        }
    }

    public void setNotice(SdkTopNoticeMarqueeInfo info){
        if(info==null){
            return;
        }
        jumpInfo = info.getJumpInfo();
        String content = info.getContent();
        // Null content becomes an empty string, and the scroll restarts either way.
        setMarqueeContent(content == null ? "" : content);

        String actionText = info.getButtonTxt();
        // An empty or null button text falls back to a fixed default label.
        actionText = TextUtils.isEmpty(actionText) ? "领取福利" : actionText;
        this.actionText.setText(actionText);
    }
}
