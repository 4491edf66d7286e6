/*
 * Gson model pairing an AppInfo with the JumpInfo from actobj; unlike JumpInfo, it does not
 * implement Parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 消息中附带的应用卡片。
 */
public class MsgAppInfo {
    @SerializedName("appinfo")
    private AppInfo appInfo;
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
