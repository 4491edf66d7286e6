/*
 * Applies a promotion config JSON to the SDK. parseJsonConfig stores the parsed "banner" items in
 * SdkPromotionConfig. From "label" it takes the first marquee entry of type 4 and stores its list
 * as the top-notice list. Unless SdkUtil.isFromApp() is true, applyPromotionConfig then posts a
 * top-notice timer schedule and a float-view display through SdkCallbackDispatcher. Both work from
 * what is stored in SdkPromotionConfig. The find helpers scan that stored list by integer type and
 * return the first non-null match.
 */
package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.core.SdkPromotionConfig;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.SdkTopNoticeMarqueeResp;
import com.brivivia.sdk.common.helper.PromotionFloatHelper;
import com.brivivia.sdk.common.helper.TopNoticeTimer;

import java.util.List;

import org.json.JSONObject;

public class PromotionUtil {
    public static void applyPromotionConfig(final String configJsonStr) {
        // Parsing always runs, even when isFromApp() is true; only the UI steps are skipped. The
        // config is stored before anything is posted, so the posted runnables see it.
        parseJsonConfig(configJsonStr);
        if (SdkUtil.isFromApp()) {
            return;
        }
        hidePromotionFloat();
        //显示悬浮按钮
        showPromotionFloatView();
    }

    public static void showPromotionFloatView() {
        // The current activity and the stored config are read when the runnable runs, not when
        // this method is called.
        SdkCallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
                final Activity currentActivity = BtgoSdk.getCurrentActivity();
                if (currentActivity == null) {
                    LogUtil.d("PromotionUtil", "当前界面为空");
                    return;
                }
                // Only the first item of type 11 is used, and only the first banner in its list is
                // shown.
                PromotionConfigItem promotionConfig = findPromotionItem(11);
                if (promotionConfig == null) {
                    LogUtil.d("PromotionUtil", "showSdkPromotionFloatView对象为空");
                    return;
                }

                List<BannerMsgInfo> bannerMsgInfoList = promotionConfig.getList();
                if (bannerMsgInfoList == null || bannerMsgInfoList.size() == 0) {
                    LogUtil.d("PromotionUtil", "showSdkPromotionFloatView banner数组为空");
                    return;
                }

                BannerMsgInfo bannerMsgInfo = bannerMsgInfoList.get(0);
                if (bannerMsgInfo == null) {
                    LogUtil.d("PromotionUtil", "showSdkPromotionFloatView banner为空");
                    return;
                }
                PromotionFloatHelper.getInstance(currentActivity).show(bannerMsgInfo);
            }
        });
    }

    /**
     * Posts only TopNoticeTimer.scheduleNoticeTimer(true); no float view is touched here.
     */
    public static void hidePromotionFloat() {
        SdkCallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
                TopNoticeTimer.scheduleNoticeTimer(true);
            }
        });
    }

    /**
     * Any JSON error, including a null or malformed string, is swallowed and leaves
     * SdkPromotionConfig unchanged. Each helper catches its own failures, so a bad "banner" does
     * not stop "label" from being applied.
     */
    public static void parseJsonConfig(String configJsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(configJsonStr);
            applyBannerConfig(jsonObj);
            applyTopNotice(jsonObj);
        } catch (Exception e) {
        }
    }

    public static void applyTopNotice(JSONObject jsonObj) {
        try {
            int type = 4;
            // optString returns "" for a missing key, so an absent "label" returns here and keeps
            // the previously stored notice list.
            String notice = jsonObj.optString("label");
            if (TextUtils.isEmpty(notice)) {
                return;
            }
            List<SdkTopNoticeMarqueeResp> noticeList = SdkTopNoticeMarqueeResp.parseList(notice);
            if (noticeList == null || noticeList.size() <= 0) {
                return;
            }
            // Only the first entry of type 4 is stored. If none matches, the earlier list stays.
            for (int i = 0; i < noticeList.size(); i++) {
                SdkTopNoticeMarqueeResp topNotice = noticeList.get(i);
                if (topNotice == null || topNotice.getType() != type) {
                    continue;
                }
                SdkPromotionConfig.getInstance().setSdkTopNoticeMarqueeInfoList(topNotice.getList());
                break;
            }
        } catch (Exception e) {
        }
    }

    public static void applyBannerConfig(JSONObject jsonObj) {
        try {
            String banner = jsonObj.optString("banner");
            if (TextUtils.isEmpty(banner)) {
                return;
            }
            List<PromotionConfigItem> bannerList = PromotionConfigItem.parseList(banner);
            // Whatever parseList returns replaces the stored list. Only a missing or empty
            // "banner" keeps the old list.
            SdkPromotionConfig.getInstance().setPromotionConfigItemList(bannerList);
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty list gives null, and null elements are skipped. Example: for types [24,
     * null, 11, 11] and type 11, the entry at index 2 is returned.
     */
    public static PromotionConfigItem findItemByType(List<PromotionConfigItem> bannerList, int type) {
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                PromotionConfigItem bannerItem = bannerList.get(i);
                if (bannerItem == null) {
                    continue;
                }
                if (bannerItem.getType() == type) {
                    return bannerItem;
                }
            }
        }
        return null;
    }

    public static PromotionConfigItem findPromotionItem(int type) {
        return findItemByType(SdkPromotionConfig.getInstance().getPromotionConfigItemList(), type);
    }


    public static boolean hasBannerItems() {
        // True only when a type-24 item exists and its list is non-null and non-empty.
        PromotionConfigItem item = findPromotionItem(24);
        return item != null && item.getList() != null && !item.getList().isEmpty();
    }
}
