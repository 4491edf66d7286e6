package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;

/**
 * @desc 是否用盒子 App 授权登录（一键登录弹窗）
 */
public class AuthHelper {

    /**
     * 配置开启了盒子授权登录时弹出授权弹窗
     */
    public static boolean shouldShowAuthDialog() {
        OtherConfigInfo info = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        return info != null && info.getOpenAppAuth() == 1;
    }
}
