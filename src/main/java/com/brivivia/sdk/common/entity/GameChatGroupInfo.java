/*
 * Holds a chat group's id, name and icon URL. Gson fills them from "groupid", "name" and
 * "face_url", and the object is passed between components as a Parcelable of three strings.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameChatGroupInfo implements Parcelable {

    @SerializedName("groupid")
    private String groupId;

    @SerializedName("name")
    private String groupName;

    @SerializedName("face_url")
    private String groupIcon;

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes groupId, groupName, groupIcon in that order. The Parcel constructor and
        // readFromParcel both read in the same order.
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupIcon);
    }

    public GameChatGroupInfo(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupIcon = in.readString();
    }

    /**
     * Android's named entry point for unparcelling. readParcelable also uses it when this object
     * is nested inside another Parcelable.
     */
    public static final Parcelable.Creator<GameChatGroupInfo> CREATOR = new Parcelable.Creator<GameChatGroupInfo>() {
        @Override
        public GameChatGroupInfo createFromParcel(Parcel source) {
            return new GameChatGroupInfo(source);
        }

        @Override
        public GameChatGroupInfo[] newArray(int size) {
            return new GameChatGroupInfo[size];
        }
    };

    public GameChatGroupInfo() {
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Refills an existing instance with the same reads as the constructor, overwriting all three
     * fields.
     */
    public void readFromParcel(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupIcon = in.readString();
    }

}
