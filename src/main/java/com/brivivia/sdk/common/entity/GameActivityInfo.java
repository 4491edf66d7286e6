/*
 * Describes one game activity: an id, a tag, a title, intro text, how to apply, a customer-service
 * link and a jump target. parse, parseList and toJson2 convert to and from JSON with the
 * @SerializedName keys, so toJson2 output can be read back by parse. writeToParcel and the Parcel
 * constructor share an eight-value layout. copy builds a second instance from the current fields.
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
 * 游戏活动
 */

public class GameActivityInfo implements Parcelable {

    /**
     * Named values for apply_methodid. The applyMethodId field keeps whatever int the JSON
     * carries.
     */
    public static final int APPLY_METHOD_AUTO = 1;
    public static final int APPLY_METHOD_CUSTOMER_SERVICE = 2;
    @SerializedName("id")
    private int id;
    //标签
    @SerializedName("label")
    private TagInfo tagInfo;
    //标题
    @SerializedName("title")
    private String title;


    //简介
    @SerializedName("content")
    private String content;
    //申请方式
    @SerializedName("apply_methodid")
    private int applyMethodId;
    //申请方式简介
    @SerializedName("apply_methodtxt")
    private String applyMethodTxt;
    //客服链接
    @SerializedName("kefu_url")
    private String kefuUrl;

    /**
     * Read from the JSON key "actobj" as a nested JumpInfo object, or null when the key is absent.
     */
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public static GameActivityInfo parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GameActivityInfo.class);
    }

    /**
     * The TypeToken subclass keeps the element type for Gson at runtime. A JSON object passed
     * where an array is expected makes fromJson throw.
     */
    public static List<GameActivityInfo> parseList(String json) {
        Type type = new TypeToken<ArrayList<GameActivityInfo>>(){}.getType();
        return new Gson().fromJson(json, type);
    }

    public String getApplyMethodTxt() {
        return applyMethodTxt;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKefuUrl() {
        return kefuUrl;
    }

    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gson skips null fields and static members such as CREATOR and the constants by default.
     * After a round trip through parse, null fields come back null. id and applyMethodId are
     * always written because they are primitives.
     */
    public String toJson2() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // tagInfo and jumpInfo are written as nested Parcelables with the same flags. A null one
        // is written as a null marker.
        dest.writeParcelable(this.tagInfo, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.applyMethodId);
        dest.writeString(this.applyMethodTxt);
        dest.writeString(this.kefuUrl);
        dest.writeParcelable(this.jumpInfo, flags);
    }

    /**
     * Reads back in write order, using each nested type's class loader.
     */
    public GameActivityInfo(Parcel in) {
        this.id = in.readInt();
        this.tagInfo = in.readParcelable(TagInfo.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.applyMethodId = in.readInt();
        this.applyMethodTxt = in.readString();
        this.kefuUrl = in.readString();
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    /**
     * Android's named entry point for rebuilding instances. newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<GameActivityInfo> CREATOR = new Parcelable.Creator<GameActivityInfo>() {
        @Override
        public GameActivityInfo createFromParcel(Parcel source) {
            return new GameActivityInfo(source);
        }

        @Override
        public GameActivityInfo[] newArray(int size) {
            return new GameActivityInfo[size];
        }
    };

    public GameActivityInfo() {
    }

    public void setTagInfo(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public void setApplyMethodTxt(String applyMethodTxt) {
        this.applyMethodTxt = applyMethodTxt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKefuUrl(String kefuUrl) {
        this.kefuUrl = kefuUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public void setApplyMethodId(int applyMethodId) {
        this.applyMethodId = applyMethodId;
    }

    public void setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    /**
     * Copies seven fields. tagInfo is the same object rather than a copy, so changes to it show in
     * both instances. jumpInfo is not assigned, so it stays null in the result.
     */
    public GameActivityInfo copy() {
        GameActivityInfo item = new GameActivityInfo();
        item.id = this.id;
        item.tagInfo = this.tagInfo;
        item.title = this.title;
        item.content = this.content;
        item.applyMethodId = this.applyMethodId;
        item.applyMethodTxt = this.applyMethodTxt;
        item.kefuUrl = this.kefuUrl;
        return item;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getApplyMethodId() {
        return applyMethodId;
    }
}
