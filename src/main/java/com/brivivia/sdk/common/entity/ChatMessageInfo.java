/*
 * Holds one chat message decoded by Gson from keys such as im_userid and msg_seq, with every field
 * kept as a String, times and sequence included. Only three fields have accessors; the rest are
 * read through the public fields.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

public class ChatMessageInfo {

    @SerializedName("im_userid")
    public String imUserId;

    @SerializedName("face_url")
    public String faceUrl;

    @SerializedName("content")
    public String content;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("inserttime")
    public String insertTime;

    /**
     * Kept as the raw string from the server; no conversion to a number or time is done here.
     */
    @SerializedName("msg_send_time")
    public String msgSendTime;

    @SerializedName("msg_seq")
    public String msgSeq;

    @SerializedName("msg_type")
    public String msgType;

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getContent() {
        return content;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

}
