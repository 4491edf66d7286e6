/*
 * Holds share parameters decoded by parse from JSON: a channel id, a share code, a brand id and
 * the source app id.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ShareInfo2 {

    /**
     * A long, so channel ids beyond the int range still fit.
     */
    @SerializedName("channelid")
    public long channelId;

    @SerializedName("sharecode")
    public String shareCode;

    @SerializedName("brandid")
    public int brandId;

    /**
     * Unlike the other keys this one is camelCase, so the JSON must send "fromAppId" exactly.
     */
    @SerializedName("fromAppId")
    public String fromAppId; // 来源APPID

    /**
     * Each call builds a new Gson; missing keys leave 0 or null.
     */
    public static ShareInfo2 parse(String json) {
        return new Gson().fromJson(json, ShareInfo2.class);
    }

    public long getChannelId() {
        return channelId;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setFromAppId(String fromAppId) {
        this.fromAppId = fromAppId;
    }

    public String getFromAppId() {
        return fromAppId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
