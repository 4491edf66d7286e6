/*
 * Holds danmu settings as five ints read from JSON by Gson, using the @SerializedName keys, and
 * moves them between Android components as a Parcelable. parse builds one object from a JSON
 * object, and parseList builds an ArrayList from a JSON array. Any key missing from the JSON
 * leaves its field at 0. writeToParcel and readFromParcel must keep the same field order, because
 * a Parcel is read back by position.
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

public class DanmuConfig implements Parcelable {

    @SerializedName("is_open")
    private int isOpen;
    @SerializedName("send_interval")
    private int sendInterval;
    @SerializedName("max_page")
    private int maxPage;
    @SerializedName("pagesize")
    private int pageSize;
    @SerializedName("word_limit")
    private int wordLimit;

    /**
     * The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
     * DanmuConfig items instead of maps. A JSON object passed where an array is expected makes
     * fromJson throw.
     */
    public static List<DanmuConfig> parseList(String json) {
        Type type = new TypeToken<ArrayList<DanmuConfig>>(){}.getType();
        return new Gson().fromJson(json, type);
    }

    public static DanmuConfig parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DanmuConfig.class);
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSendInterval() {
        return sendInterval;
    }

    public int getWordLimit() {
        return wordLimit;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSendInterval(int sendInterval) {
        this.sendInterval = sendInterval;
    }

    public void setWordLimit(int wordLimit) {
        this.wordLimit = wordLimit;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public DanmuConfig() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written as isOpen, sendInterval, maxPage, pageSize, wordLimit. If only one
        // side were reordered, the reader would, for example, put sendInterval's value into
        // maxPage.
        dest.writeInt(isOpen);
        dest.writeInt(sendInterval);
        dest.writeInt(maxPage);
        dest.writeInt(pageSize);
        dest.writeInt(wordLimit);
    }

    /**
     * Delegates to readFromParcel so the read order is defined in one place.
     */
    public DanmuConfig(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        isOpen = in.readInt();
        sendInterval  = in.readInt();
        maxPage = in.readInt();
        pageSize  = in.readInt();
        wordLimit = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<DanmuConfig> CREATOR = new Creator<DanmuConfig>() {
        @Override
        public DanmuConfig createFromParcel(Parcel in) {
            return new DanmuConfig(in);
        }

        @Override
        public DanmuConfig[] newArray(int size) {
            return new DanmuConfig[size];
        }
    };

}
