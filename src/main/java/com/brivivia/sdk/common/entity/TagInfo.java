/*
 * Holds a tag's title, text colour, page id and page name as strings, parsed from JSON by Gson or
 * moved through a Parcel. The Parcel layout is four strings in declaration order. It is read both
 * by the Parcel constructor and by readFromParcel, so both readers must change together with
 * writeToParcel.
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
 *     describe : TAG信息
 * </pre>
 */
public class TagInfo implements Parcelable {
    //tag标题
    @SerializedName("tag")
    private String tag;
    //字体颜色
    @SerializedName("color")
    private String color;
    //页面ID
    @SerializedName("classid")
    private String classId;
    //页面名称
    @SerializedName("classname")
    private String className;

    public TagInfo() {
    }

    /**
     * 将JSON转换为列表
     */
    public static List<TagInfo> parseList(String data) {
        Type type = new TypeToken<ArrayList<TagInfo>>() {
        }.getType();
        // The TypeToken keeps the element type for Gson. Null input returns null, and malformed
        // JSON throws JsonSyntaxException.
        return new Gson().fromJson(data, type);
    }

    /**
     * 将JSON转换为对象
     */
    public static TagInfo parseObject(String data) {
        return new Gson().fromJson(data, TagInfo.class);
    }

    /**
     * 获取-字体颜色
     */
    public String getColor() {
        // The colour is returned as the raw string from JSON; it is not parsed or validated here.
        return color;
    }

    /**
     * 获取-标题
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置-字体颜色
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 设置-标题
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Parcelable -- Start
     */
    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is tag, color, classId, className; swapping any two here without
        // changing the readers swaps their values silently.
        dest.writeString(this.tag);
        dest.writeString(this.color);
        dest.writeString(this.classId);
        dest.writeString(this.className);
    }

    public TagInfo(Parcel in) {
        // The same four reads appear in readFromParcel, and both must follow writeToParcel.
        this.tag = in.readString();
        this.color = in.readString();
        this.classId = in.readString();
        this.className = in.readString();
    }
    /**
     * Parcelable -- End
     */

    /**
     * 获取-页面名称
     */
    public String getClassName() {
        return className;
    }

    /**
     * 设置-页面ID
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * 设置-页面名称
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * 获取-页面ID
     */
    public String getClassId() {
        return classId;
    }

    /**
     * Refills an existing instance, overwriting all four fields in write order; it duplicates the
     * constructor, so edits must be made in both.
     */
    public void readFromParcel(Parcel source) {
        this.tag = source.readString();
        this.color = source.readString();
        this.classId = source.readString();
        this.className = source.readString();
    }
}
