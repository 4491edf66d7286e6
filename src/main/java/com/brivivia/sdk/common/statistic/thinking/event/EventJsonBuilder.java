/*
 * Converts SDK entity objects (a VIP option, an app, a jump target, a gift and a coupon) into flat
 * JSONObjects whose keys are the property names sent with statistics events. Each overload starts
 * from a new empty object and returns it as is when the input is null. Each copies a string field
 * only when TextUtils.isEmpty reports it non-empty, so null and "" values leave the key out, while
 * numeric and flag fields are written every time. A JSONException is caught and printed, so the
 * caller gets whichever keys were written before the failure instead of an exception. The methods
 * share no state and can be called in any order.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonBuilder {

    /**
     * Returns at most three keys: vip_level always, then monthdesc and price only when present.
     */
    public static JSONObject toJson(VipOptionInfo vipOptionInfo) {
        JSONObject jsonObject = new JSONObject();
        if (vipOptionInfo == null) {
            return jsonObject;
        }

        try {
            // vip_level is written even when it is 0, so an empty object can only come from null
            // input or an early JSONException.
            jsonObject.put("vip_level", vipOptionInfo.getVipLevel());
            if (!TextUtils.isEmpty(vipOptionInfo.getTitle())) {
                jsonObject.put("monthdesc", vipOptionInfo.getTitle());
            }
            if (!TextUtils.isEmpty(vipOptionInfo.getPrice())) {
                // The price arrives as text and is stored as a number: "6.00" becomes 6.0. The
                // inner catch takes any Exception, so text that fails to parse, such as "abc",
                // omits only the price key. "NaN" also ends up here: it parses, but JSONObject
                // rejects non-finite numbers. In both cases vip_level and monthdesc stay in the
                // result.
                try {
                    jsonObject.put("price", Float.parseFloat(vipOptionInfo.getPrice()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Always writes platform, apptype, packagebytes, versioncode, typeid and state; the remaining
     * string fields appear only when non-empty.
     */
    public static JSONObject toJson(AppInfo appInfo) {
        JSONObject jsonObject = new JSONObject();
        if (appInfo == null) {
            return jsonObject;
        }

        try {
            if (!TextUtils.isEmpty(appInfo.getAppId())) {
                jsonObject.put("appid", appInfo.getAppId());
            }
            jsonObject.put("platform", appInfo.getPlatform());
            jsonObject.put("apptype", appInfo.getAppType());

            if (!TextUtils.isEmpty(appInfo.getAppName())) {
                jsonObject.put("appname", appInfo.getAppName());
            }
            if (!TextUtils.isEmpty(appInfo.getClassName())) {
                jsonObject.put("classname", appInfo.getClassName());
            }

            if (!TextUtils.isEmpty(appInfo.getMargeName())) {
                jsonObject.put("margename", appInfo.getMargeName());
            }
            if (!TextUtils.isEmpty(appInfo.getTraitClassName())) {
                jsonObject.put("traitclassname", appInfo.getTraitClassName());
            }

            if (!TextUtils.isEmpty(appInfo.getPackageName())) {
                jsonObject.put("packagename", appInfo.getPackageName());
            }
            // The preferred download URL is reported under the key packageaddress rather than
            // under a url key.
            if (!TextUtils.isEmpty(appInfo.getPreferredDownloadUrl())) {
                jsonObject.put("packageaddress", appInfo.getPreferredDownloadUrl());
            }

            jsonObject.put("packagebytes", appInfo.getSize());
            jsonObject.put("versioncode", appInfo.getVersionCode());

            if (!TextUtils.isEmpty(appInfo.getVersionName())) {
                jsonObject.put("versionname", appInfo.getVersionName());
            }

            jsonObject.put("typeid", appInfo.getTypeId());
            jsonObject.put("state", appInfo.getState());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Always writes actid and open_box; every other key depends on its getter returning a
     * non-empty string.
     */
    public static JSONObject toJson(JumpInfo jumpInfo) {
        JSONObject jsonObject = new JSONObject();
        if (jumpInfo == null) {
            return jsonObject;
        }

        try {
            // Appending "" stores getType3 as a string, so 5 is sent as "5", not as a number.
            jsonObject.put("actid", jumpInfo.getType3() + "");

            if (!TextUtils.isEmpty(jumpInfo.getId())) {
                jsonObject.put("dataid", jumpInfo.getId());
            }
            if (!TextUtils.isEmpty(jumpInfo.getTitle())) {
                jsonObject.put("title", jumpInfo.getTitle());
            }
            if (!TextUtils.isEmpty(jumpInfo.getUrl())) {
                jsonObject.put("url", jumpInfo.getUrl());
            }
            if (!TextUtils.isEmpty(jumpInfo.getData())) {
                jsonObject.put("actdata", jumpInfo.getData());
            }
            if (!TextUtils.isEmpty(jumpInfo.getExt())) {
                jsonObject.put("ext", jumpInfo.getExt());
            }
            // Only an open-box value of exactly 1 gives true; 0, 2 or any other value gives false.
            jsonObject.put("open_box", jumpInfo.getOpenBox() == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * All keys are optional strings except type, which is always present.
     */
    public static JSONObject toJson(GiftInfo giftInfo) {
        JSONObject jsonObject = new JSONObject();
        if (giftInfo == null) {
            return jsonObject;
        }

        try {
            if (!TextUtils.isEmpty(giftInfo.getId())) {
                jsonObject.put("id", giftInfo.getId());
            }
            if (!TextUtils.isEmpty(giftInfo.getAppId())) {
                jsonObject.put("appid", giftInfo.getAppId());
            }
            if (!TextUtils.isEmpty(giftInfo.getGiftName())) {
                jsonObject.put("giftname", giftInfo.getGiftName());
            }
            if (!TextUtils.isEmpty(giftInfo.getGiftContentDes())) {
                jsonObject.put("giftcontentdesc", giftInfo.getGiftContentDes());
            }
            if (!TextUtils.isEmpty(giftInfo.getGiftContent())) {
                jsonObject.put("giftcontent", giftInfo.getGiftContent());
            }
            if (!TextUtils.isEmpty(giftInfo.getGiftCode())) {
                // The gift code is reported under the key card.
                jsonObject.put("card", giftInfo.getGiftCode());
            }
            // type is stored as text, so a type of 3 is sent as "3".
            jsonObject.put("type", "" + giftInfo.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Only quota and receive_num are written unconditionally; the coupon type comes from getType2
     * and goes under the plain key type.
     */
    public static JSONObject toJson(CouponInfo couponInfo) {
        JSONObject jsonObject = new JSONObject();
        if (couponInfo == null) {
            return jsonObject;
        }

        try {
            if (!TextUtils.isEmpty(couponInfo.getRuleId())) {
                jsonObject.put("ruleid", couponInfo.getRuleId());
            }
            if (!TextUtils.isEmpty(couponInfo.getType2())) {
                jsonObject.put("type", couponInfo.getType2());
            }
            jsonObject.put("quota", couponInfo.getValue());
            if (!TextUtils.isEmpty(couponInfo.getUseCond())) {
                jsonObject.put("use_cond", couponInfo.getUseCond());
            }
            if (!TextUtils.isEmpty(couponInfo.getTime())) {
                jsonObject.put("timestring", couponInfo.getTime());
            }
            if (!TextUtils.isEmpty(couponInfo.getUseTimeStr())) {
                jsonObject.put("utime_str", couponInfo.getUseTimeStr());
            }
            if (!TextUtils.isEmpty(couponInfo.getCouponTitle())) {
                jsonObject.put("coupontitle", couponInfo.getCouponTitle());
            }
            if (!TextUtils.isEmpty(couponInfo.getShareTag())) {
                jsonObject.put("sharetag", couponInfo.getShareTag());
            }

            jsonObject.put("receive_num", couponInfo.getReceiveNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
