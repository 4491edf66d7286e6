/*
 * Holds a list of avatar URLs, a player count text and a description, filled by Gson from the
 * headurls, playernum and desc keys and passed between components as a Parcelable. The player
 * count stays a String, so any numeric use needs parsing by the caller.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayObj implements Parcelable {

    /**
     * 头像列表
     */
    @SerializedName("headurls")
    private List<String> iconList;

    /**
     * 显示人数
     */
    @SerializedName("playernum")
    private String playerNum;

    /**
     * 描述
     */
    @SerializedName("desc")
    private String desc;


    public static final Creator<PlayObj> CREATOR = new Creator<PlayObj>() {
        @Override
        public PlayObj createFromParcel(Parcel in) {
            return new PlayObj(in);
        }

        @Override
        public PlayObj[] newArray(int size) {
            return new PlayObj[size];
        }
    };

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    public List<String> getIconList() {
        return iconList;
    }


    public String getPlayerNum() {
        return playerNum;
    }


    public String getDesc() {
        return desc;
    }

    public void setPlayerNum(String playerNum) {
        this.playerNum = playerNum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order list, count, description; readFromParcel and the Parcel constructor
        // read in that same order, and a null list comes back as null from createStringArrayList.
        dest.writeStringList(this.iconList);
        dest.writeString(this.playerNum);
        dest.writeString(this.desc);
    }

    public void readFromParcel(Parcel source) {
        this.iconList = source.createStringArrayList();
        this.playerNum = source.readString();
        this.desc = source.readString();
    }

    public PlayObj() {
    }

    /**
     * createStringArrayList builds a new ArrayList, so the restored icon list is a separate
     * instance from the one that was written.
     */
    public PlayObj(Parcel in) {
        this.iconList = in.createStringArrayList();
        this.playerNum = in.readString();
        this.desc = in.readString();
    }
}
