/*
 * Describes one server entrance card: an icon, title, description, image URL, activity title, a
 * count, a title color string and a nested JumpInfo. Instances come from JSON through Gson using
 * the annotated keys, or from a Parcel. parse and parseList let Gson errors reach the caller.
 * writeToParcel, readFromParcel and the Parcel constructor share one order, with titleColor
 * written last, after the nested jumpInfo. The accessors at the end return some of the same fields
 * under other names.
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

public class ServerEntranceInfo implements Parcelable
{
    /**
     * 图标
     */
    @SerializedName("icon")
    private String icon;

    /**
     * 标题
     */
    @SerializedName("title")
    private String title;

    /**
     * 描述
     */
    @SerializedName("desc")
    private String desc;

    /**
     * 图片
     */
    @SerializedName("imgurl")
    private String imgUrl;

    /**
     * 活动标题
     */
    @SerializedName("act_title")
    private String actTitle;

    /**
     * 数量
     */
    @SerializedName("count")
    private int count;

    /**
     * 跳转参数
     */
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    /**
     * 标题颜色值
     */
    @SerializedName("title_color")
    private String titleColor;

    public ServerEntranceInfo()
    {
    }

    /**
     * 解析列表数据
     */
    public static List<ServerEntranceInfo> parseList(String text)
    {
        // The TypeToken subclass keeps the element type, so each entry becomes a
        // ServerEntranceInfo rather than a map.
        Type infoListType = new TypeToken<ArrayList<ServerEntranceInfo>>()
        {
        }.getType();
        Gson gson = new Gson();
        List<ServerEntranceInfo> infoList = gson.fromJson(text, infoListType);
        return infoList;
    }

    /**
     * 解析对象数据
     */
    public static ServerEntranceInfo parse(String text)
    {
        Gson gson = new Gson();
        return gson.fromJson(text, ServerEntranceInfo.class);
    }

    public String getIcon()
    {
        return icon;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }
    public String getTitleColor(){
        return titleColor;
    }
    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getActTitle()
    {
        return actTitle;
    }

    public void setActTitle(String actTitle)
    {
        this.actTitle = actTitle;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public JumpInfo getJumpInfo()
    {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfo jumpInfo)
    {
        this.jumpInfo = jumpInfo;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.imgUrl);
        dest.writeString(this.actTitle);
        dest.writeInt(this.count);
        // titleColor is written after the nested object, so every reader must consume the JumpInfo
        // before it reads the color string.
        dest.writeParcelable(this.jumpInfo, flags);
        dest.writeString(this.titleColor);
    }

    /**
     * Repeats the constructor's reads in the same order to refill an existing instance.
     */
    public void readFromParcel(Parcel source)
    {
        this.icon = source.readString();
        this.title = source.readString();
        this.desc = source.readString();
        this.imgUrl = source.readString();
        this.actTitle = source.readString();
        this.count = source.readInt();
        this.jumpInfo = source.readParcelable(JumpInfo.class.getClassLoader());
        this.titleColor = source.readString();

    }

    /**
     * Used by CREATOR; reads the eight values in the order writeToParcel wrote them.
     */
    public ServerEntranceInfo(Parcel in)
    {
        this.icon = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.imgUrl = in.readString();
        this.actTitle = in.readString();
        this.count = in.readInt();
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
        this.titleColor = in.readString();
    }

    public static final Creator<ServerEntranceInfo> CREATOR = new Creator<ServerEntranceInfo>()
    {
        @Override
        public ServerEntranceInfo createFromParcel(Parcel source)
        {
            return new ServerEntranceInfo(source);
        }

        @Override
        public ServerEntranceInfo[] newArray(int size)
        {
            return new ServerEntranceInfo[size];
        }
    };

    // Names the callers use for the same fields.
    public String getIconUrl() {
        return icon;
    }

    public String getSubtitle() {
        return desc;
    }

    public String getName() {
        return title;
    }

    public String getIntro() {
        return imgUrl;
    }

    public String getEntranceType() {
        return imgUrl;
    }

    public String getEntranceId() {
        return actTitle;
    }
}
