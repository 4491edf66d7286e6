/*
 * Holds a mode flag, a project name, a user id prefix and a list of event names, parsed from JSON
 * and carried as a Parcelable. The Parcel constructor delegates to readFromParcel, so only
 * writeToParcel and readFromParcel have to agree on field order. The getters at the bottom are
 * aliases for the name and prefix fields.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChuDianShuShuInfo implements Parcelable {

    /**
     * 1全量0部分
     */
    @SerializedName("is_all")
    private int isAll;

    @SerializedName("project_name")
    private String thinkingProjectName;

    @SerializedName("user_prefix")
    private String thinkingUseridPrefix;

    @SerializedName("events")
    private ArrayList<String> eventList;

    public ChuDianShuShuInfo() {
    }


    /**
     * Unlike the other entity parsers here, this one catches any exception during parsing, such as
     * one from malformed JSON, and returns null, so callers must check for null. Null or empty
     * input also yields null.
     */
    public static ChuDianShuShuInfo fromJson(String json) {
        try {
            return new Gson().fromJson(json, ChuDianShuShuInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public int getIsAll() {
        return isAll;
    }

    public String getThinkingProjectName() {
        return thinkingProjectName;
    }

    public String getThinkingUseridPrefix() {
        return thinkingUseridPrefix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isAll);
        // writeStringList writes a length of -1 for a null list, and createStringArrayList turns
        // that back into null. A missing events key therefore survives the round trip as null
        // rather than as an empty list.
        dest.writeStringList(this.eventList);
        dest.writeString(this.thinkingProjectName);
        dest.writeString(this.thinkingUseridPrefix);
    }

    public ChuDianShuShuInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ChuDianShuShuInfo> CREATOR = new Creator<ChuDianShuShuInfo>() {
        @Override
        public ChuDianShuShuInfo createFromParcel(Parcel source) {
            return new ChuDianShuShuInfo(source);
        }

        @Override
        public ChuDianShuShuInfo[] newArray(int size) {
            return new ChuDianShuShuInfo[size];
        }
    };

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public void setThinkingProjectName(String thinkingProjectName) {
        this.thinkingProjectName = thinkingProjectName;
    }

    public void setThinkingUseridPrefix(String thinkingUseridPrefix) {
        this.thinkingUseridPrefix = thinkingUseridPrefix;
    }

    /**
     * Reads an int, a string list, then two strings, the exact order writeToParcel uses. Calling
     * it on an existing object overwrites every field.
     */
    public void readFromParcel(Parcel source) {
        this.isAll = source.readInt();
        this.eventList = source.createStringArrayList();
        this.thinkingProjectName = source.readString();
        this.thinkingUseridPrefix = source.readString();
    }

    public ArrayList<String> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<String> eventList) {
        this.eventList = eventList;
    }

    // Names the callers use for the same fields.
    public String getBrandName() {
        // getBrandName and getThinkingProjectName return the same project_name value.
        return thinkingProjectName;
    }

    public String getNamePrefix() {
        return thinkingUseridPrefix;
    }
}
