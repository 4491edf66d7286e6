/*
 * Describes one badge entry, usually parsed in bulk by parseList. Setters for type, version,
 * showTime and title let entries also be built or updated locally. getRedMsg picks the label text,
 * falling back from redmsg to title.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮窗红点/角标（cmd 126）：state 为 0 时不显示，version 变化或 showtime 更新时重新显示。
 */
public class RedPointInfo {
    @SerializedName("type")
    private int type;
    @SerializedName("state")
    private int state;
    @SerializedName("version")
    private String version;
    @SerializedName("showtime")
    private long showTime;
    @SerializedName("value")
    private int value;
    @SerializedName("redmsg")
    private String redMsg;
    @SerializedName("title")
    private String title;

    /**
     * 解析红点列表；空串或格式错误返回空列表。
     */
    public static List<RedPointInfo> parseList(String json) {
        List<RedPointInfo> list = null;
        try {
            // The anonymous TypeToken subclass keeps the List element type, so Gson builds
            // RedPointInfo objects instead of maps. A null JSON string makes Gson return null,
            // which the return line turns into an empty list.
            list = new Gson().fromJson(json, new TypeToken<List<RedPointInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<RedPointInfo>();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getValue() {
        return value;
    }

    /**
     * 标签显示的文字：redmsg，没有时取 title（本地的VIP标签只设了 title）。
     */
    public String getRedMsg() {
        // Empty and null redmsg are treated alike. A redmsg of "" with title "VIP" gives "VIP",
        // and if both are null the result is null.
        return redMsg == null || redMsg.isEmpty() ? title : redMsg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
