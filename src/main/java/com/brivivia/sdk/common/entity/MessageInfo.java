/*
 * A message item that Gson fills from JSON and Parcel copies field by field. A nested JumpInfo
 * from actobj serves as the tap target, and only getters are exposed.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 消息列表中的一条消息。
 */
public class MessageInfo implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    // 秒级时间戳
    @SerializedName("time")
    private long time;
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public MessageInfo() {
    }

    protected MessageInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        // time is read with readLong to match writeLong. Changing it to int in only one method
        // would shift the nested JumpInfo read that follows.
        time = in.readLong();
        // Passing JumpInfo's class loader lets readParcelable find its CREATOR. A jumpInfo that
        // was null when written comes back null.
        jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeParcelable(jumpInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
