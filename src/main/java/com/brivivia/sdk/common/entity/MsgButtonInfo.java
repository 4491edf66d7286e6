/*
 * Gson model of a button, holding its text and the JumpInfo from actobj; getters only and, unlike
 * JumpInfo, not Parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 消息中的操作按钮：text 为 HTML 文本。
 */
public class MsgButtonInfo {
    @SerializedName("text")
    private String text;
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public String getText() {
        return text;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
