/*
 * An item in the rolling personal-center message list, filled by Gson and copied through Parcel.
 * Its id is an int, unlike MessageInfo's string id, and it carries no jump target of its own.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心滚动的“我的消息”条目（cmd 504）：type 为消息类别（MessageLoader.TYPE_*），
 * optype 为消息列表的分类（MessageLoader.OPTYPE_*）。
 */
public class MineMsgInfo implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private int type;
    @SerializedName("optype")
    private int optype;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;

    public MineMsgInfo() {
    }

    protected MineMsgInfo(Parcel in) {
        // Three ints then two strings, in the same order as writeToParcel, so the two methods must
        // change together.
        id = in.readInt();
        type = in.readInt();
        optype = in.readInt();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(optype);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MineMsgInfo> CREATOR = new Creator<MineMsgInfo>() {
        @Override
        public MineMsgInfo createFromParcel(Parcel in) {
            return new MineMsgInfo(in);
        }

        @Override
        public MineMsgInfo[] newArray(int size) {
            return new MineMsgInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getOptype() {
        return optype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
