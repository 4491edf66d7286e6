/*
 * Static lookups for two promotion settings: one promotion item fetched by a fixed id, and whether
 * the registration-connection switch is on.
 */
package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.RegConnectionInfo;
import com.brivivia.sdk.common.utils.PromotionUtil;

/**
 * @desc : 营销功能帮助类
 */
public class PromotionHelper {

    /**
     * 获取推广活动(15)
     *
     * @return item
     */
    public static PromotionConfigItem getPromotionItem() {
        return PromotionUtil.findPromotionItem(15);
    }



    /**
     * 游戏打开-潜在注册
     *
     * @return isOpen true 开启
     */
    public static boolean isRegConnectionEnabled() {
        RegConnectionInfo info = SdkGlobalConfig.getInstance().getRegConnectionInfo();
        // Enabled only when the info exists and its switch status equals 1.
        return info != null && info.getSwitchStatus() == 1;
    }


}
