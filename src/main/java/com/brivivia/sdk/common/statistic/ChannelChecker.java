/*
 * Decides whether the configured media buy channel is one of two ad channels, and holds the
 * channel name strings that this check compares against.
 */
package com.brivivia.sdk.common.statistic;

import android.text.TextUtils;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.utils.AppSettingPreferences;

public class ChannelChecker {

    public static final String baiduChannel = ChannelNames.baidu;
    public static final String toutiaoChannel = ChannelNames.toutiao;

    /**
     * Prefers the channel type from SdkGlobalConfig and falls back to the stored
     * AppSettingPreferences value only when that is null or empty; if both are empty it returns
     * false. The match is a substring test, so "baidu_feed", "toutiao_sem" or "baidu_pinzhuan"
     * also count, as does any value containing "baidu" or "toutiao".
     */
    public static boolean isAdChannel() {
        boolean result = false;

        String mediaChannel = SdkGlobalConfig.getInstance().getBuyMediaChannelType();
        if (TextUtils.isEmpty(mediaChannel)) {
            mediaChannel = AppSettingPreferences.getInstance().getBuyMediaChannelType();
        }
        if (TextUtils.isEmpty(mediaChannel)) {
            return result;
        }

        return mediaChannel.contains(baiduChannel)
                || mediaChannel.contains(toutiaoChannel);
    }

    /**
     * Interface fields are implicitly public static final, so these are plain compile-time string
     * constants.
     */
    public interface ChannelNames {

        public static final String qihoo360 = "360";
        public static final String toutiao = "toutiao";
        public static final String baidu = "baidu";
        public static final String sogou = "sougou";
        public static final String shenma = "shenma";
        public static final String gdt = "gdt";
        public static final String kuaishou = "kuaishou";
        public static final String sinaWeibo = "sina_weibo";
        public static final String baiduFeed = "baidu_feed";
        public static final String bilibili = "bilibili";
        public static final String xingtu = "xingtu";
        public static final String toutiaoSem = "toutiao_sem";
        public static final String taobao = "taobao";
        public static final String baiduPinzhuan = "baidu_pinzhuan";
        public static final String xiaohongshu = "xiaohongshu";
        public static final String pinduoduo = "pinduoduo";
        public static final String yingyongshangdian = "yingyongshangdian";
    }
}
