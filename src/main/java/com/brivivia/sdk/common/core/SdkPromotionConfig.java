/*
 * Process-wide holder for the promotion slot list and the top marquee notices. The setters swap in
 * whole lists and turn null into a new empty list, so the getters never return null. Getters hand
 * back the stored list object itself, and the volatile fields make a newly set list visible to
 * other threads.
 */
package com.brivivia.sdk.common.core;

import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.SdkTopNoticeMarqueeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广配置（PromotionUtil 解析后写入）：推广位列表与顶部跑马灯通知。
 */
public class SdkPromotionConfig {
    private static final SdkPromotionConfig INSTANCE = new SdkPromotionConfig();

    private volatile List<PromotionConfigItem> promotionConfigItemList = new ArrayList<PromotionConfigItem>();
    private volatile List<SdkTopNoticeMarqueeInfo> sdkTopNoticeMarqueeInfoList = new ArrayList<SdkTopNoticeMarqueeInfo>();

    public static SdkPromotionConfig getInstance() {
        return INSTANCE;
    }

    public List<PromotionConfigItem> getPromotionConfigItemList() {
        return promotionConfigItemList;
    }

    public void setPromotionConfigItemList(List<PromotionConfigItem> list) {
        promotionConfigItemList = list != null ? list : new ArrayList<PromotionConfigItem>();
    }

    public List<SdkTopNoticeMarqueeInfo> getSdkTopNoticeMarqueeInfoList() {
        return sdkTopNoticeMarqueeInfoList;
    }

    public void setSdkTopNoticeMarqueeInfoList(List<SdkTopNoticeMarqueeInfo> list) {
        sdkTopNoticeMarqueeInfoList = list != null ? list : new ArrayList<SdkTopNoticeMarqueeInfo>();
    }

    /**
     * 当前要展示的顶部通知：列表中的第一条，没有则为 null。
     */
    public SdkTopNoticeMarqueeInfo getTopNoticeInfo() {
        // Skips null entries, so for [null, A, B] it returns A. An empty or all-null list gives
        // null.
        for (SdkTopNoticeMarqueeInfo info : sdkTopNoticeMarqueeInfoList) {
            if (info != null) {
                return info;
            }
        }
        return null;
    }
}
