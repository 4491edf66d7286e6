/*
 * Holds one system message's read state, title, id, numeric timestamp and preformatted time text,
 * parsed from JSON by Gson or passed through a Parcel. The timestamp and the time string are
 * independent fields: setters change only their own field, so keeping them consistent is up to the
 * caller. The Parcel layout starts with the int state and is mirrored by the Parcel constructor.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     describe:     系统消息状态信息
 * </pre>
 */
public class SysMsgStateInfo implements Parcelable {
    //状态（0是已读，1是未读）
    @SerializedName("state")
    private int state;
    //消息标题
    @SerializedName("title")
    private String title;
    //消息ID
    @SerializedName("id")
    private String id;
    //时间戳
    @SerializedName("time")
    private long time;
    //时间字符串
    @SerializedName("timestring")
    private String timeStr;

    public SysMsgStateInfo() {
    }

    /**
     * 将JSON转换为列表
     */
    public static List<SysMsgStateInfo> parseList(String data) {
        Type type = new TypeToken<ArrayList<SysMsgStateInfo>>() {
        }.getType();
        // The TypeToken keeps the element type for Gson. Null input returns null, and malformed
        // JSON throws JsonSyntaxException.
        return new Gson().fromJson(data, type);
    }

    /**
     * 将JSON转换为对象
     */
    public static SysMsgStateInfo parseObject(String data) {
        return new Gson().fromJson(data, SysMsgStateInfo.class);
    }

    /**
     * 设置-消息ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取-时间字符串
     */
    public String getTimeStr() {
        return timeStr;
    }

    /**
     * 获取-消息标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * Parcelable -- start
     */
    public static final Creator<SysMsgStateInfo> CREATOR = new Creator<SysMsgStateInfo>() {
        @Override
        public SysMsgStateInfo createFromParcel(Parcel in) {
            return new SysMsgStateInfo(in);
        }

        @Override
        public SysMsgStateInfo[] newArray(int size) {
            return new SysMsgStateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is int state, string title, string id, long time, string timeStr, and the
        // constructor must read the same sequence.
        dest.writeInt(this.state);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
    }

    public SysMsgStateInfo(Parcel in) {
        // This mirrors writeToParcel; for example, reading time with readInt would misalign
        // timeStr.
        this.state = in.readInt();
        this.title = in.readString();
        this.id = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
    }
    /**
     * Parcelable -- end
     */

    /**
     * 获取-消息状态（0是已读，1是未读）
     */
    public int getState() {
        return state;
    }

    /**
     * 获取-时间戳
     */
    public long getTime() {
        return time;
    }

    /**
     * 设置-时间字符串
     */
    public void setTimeStr(String timeStr) {
        // Changing the text does not touch time, and setTime does not touch this text.
        this.timeStr = timeStr;
    }

    /**
     * 设置-消息标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置-消息状态
     */
    public void setState(int state) {
        // Stores any int; values other than the two documented states are kept as given.
        this.state = state;
    }

    /**
     * 获取-消息ID
     */
    public String getId() {
        return id;
    }

    /**
     * 设置-时间戳
     */
    public void setTime(long time) {
        this.time = time;
    }
}
