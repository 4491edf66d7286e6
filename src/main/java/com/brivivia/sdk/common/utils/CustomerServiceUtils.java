/*
 * Routes a customer-service request to WeChat using the global SDK configuration.
 * openCustomerService chooses between the registration-contact link and the online-service
 * settings. The online-service path opens a configured link, or copies a WeChat ID and launches
 * WeChat when no link is set.
 */
package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.RegConnectionInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.PromotionHelper;

/**
 * 在线客服工具类
 */
public class CustomerServiceUtils {
    /**
     * <pre>
     * 在线客服（微信）
     *
     * 云游戏中提示回到盒子联系客服。
     * 配置了链接时：type=2 按是否为微信链接分别处理，其它类型直接打开链接。
     * 未配置链接时：复制微信号并拉起微信。
     * </pre>
     */
    public static void openWeChatService() {
        try {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            ServiceInfo service = SdkGlobalConfig.getInstance().getServiceInfo();
            if (service != null) {

                // Either cloud-game flag ends the flow with a toast before any link or clipboard
                // work.
                if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                    ToastUtil.showToast("云游戏请回到盒子联系客服");
                    return;
                }

                if (!TextUtils.isEmpty(service.getWechatUrl())) {
                    String url = service.getWechatUrl();
                    if (!service.getWechatUrl().contains("http")) {
                        url = "https://" + service.getWechatUrl();
                    }

                    // Jump type 2 opens WeChat links directly and shows other links through
                    // JumpHelper.showMessage. Every other type goes to
                    // SdkUtil.openWeChatUrlOrLink.
                    if (service.getJumpType() == 2) {
                        if (SdkUtil.isWechatUrl(url)) {
                            JumpHelper.openNoPageUrl(url, "正在为您拉起微信，请稍后");
                        } else {
                            JumpHelper.showMessage(url, false);
                        }
                    } else {
                        SdkUtil.openWeChatUrlOrLink(url);
                    }
                } else {
                    // With neither a link nor an ID configured, nothing happens.
                    if (!TextUtils.isEmpty(service.getWechat())) {
                        SdkUtil.copyToClipboard(service.getWechat());

                        ToastUtil.show("已复制微信号，请进入微信联系客服");
                        SdkUtil.launchApp(activity, "com.tencent.mm");
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception is printed and swallowed, so the caller gets no error and no toast.
            ex.printStackTrace();
        }
    }

    /**
     * 微信客服：按注册联系方式配置的链接拉起微信，未配置时提示。
     */
    public static void openWeChatSupport() {
        RegConnectionInfo service = SdkGlobalConfig.getInstance().getRegConnectionInfo();
        // Only a null URL shows the no-config toast; an empty string is still passed to
        // JumpHelper.
        if (service != null && service.getUrl() != null) {
            JumpHelper.openNoPageUrl(service.getUrl(), "正在为您拉起微信，请稍后");

        } else
            ToastUtil.show("暂无微信客服配置");
    }

    /**
     * 注册联系方式开启时使用微信客服，否则使用在线客服配置。
     */
    public static void openCustomerService() {
        if (PromotionHelper.isRegConnectionEnabled()) {
            openWeChatSupport();
        } else {
            openWeChatService();
        }
    }
}
