/*
 * Holds one question-and-answer pair from JSON and can be passed in a Parcel. parse reads a single
 * JSON object, and parseList reads a JSON array into an ArrayList. Both use the "title" and
 * "content" keys.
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
 * 常见疑问
 */

public class FaqInfo implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    /**
     * The TypeToken keeps the element type, so the items become FaqInfo objects. Null input yields
     * null rather than an empty list.
     */
    public static List<FaqInfo> parseList(String json) {
        Type type = new TypeToken<ArrayList<FaqInfo>>(){}.getType();
        return new Gson().fromJson(json, type);
    }

    public static FaqInfo parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, FaqInfo.class);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings, title then content. The Parcel constructor reads them in the same
        // order.
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public FaqInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * Android uses this field to rebuild FaqInfo objects from a Parcel.
     */
    public static final Parcelable.Creator<FaqInfo> CREATOR = new Parcelable.Creator<FaqInfo>() {
        @Override
        public FaqInfo createFromParcel(Parcel source) {
            return new FaqInfo(source);
        }

        @Override
        public FaqInfo[] newArray(int size) {
            return new FaqInfo[size];
        }
    };

    public FaqInfo() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
