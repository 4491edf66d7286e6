/*
 * Holds the cloud-hook setting that the server sends as a JSON object with a cloud_type number,
 * built by parse with Gson and passed between Android components as a Parcelable. The only state
 * is cloudType, and writeToParcel, the Parcel constructor and readFromParcel each move it as one
 * int, so all three must change together if a field is added.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 云 hook 配置信息
 */
public class GameCloudHookConfigInfo implements Parcelable {

    /**
     * Value 1, matching the documented cloud_type code; nothing in this class checks cloudType
     * against it.
     */
    public static final int CLOUDHOOK_GAME_TYPE_SUQI = 1;

    /**
     * 1 苏奇SDK
     */
    @SerializedName("cloud_type")
    private int cloudType;

    public GameCloudHookConfigInfo() {

    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Malformed JSON makes Gson throw, and a missing cloud_type key leaves cloudType at 0.
     */
    public static GameCloudHookConfigInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, GameCloudHookConfigInfo.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cloudType);

    }

    public GameCloudHookConfigInfo(Parcel in) {
        cloudType = in.readInt();
    }

    public static final Creator<GameCloudHookConfigInfo> CREATOR = new Creator<GameCloudHookConfigInfo>() {
        @Override
        public GameCloudHookConfigInfo createFromParcel(Parcel source) {
            return new GameCloudHookConfigInfo(source);
        }

        @Override
        public GameCloudHookConfigInfo[] newArray(int size) {
            return new GameCloudHookConfigInfo[size];
        }
    };

    public void readFromParcel(Parcel source) {
        cloudType = source.readInt();
    }

    // Names the callers use for the same fields.
    public int getGameType() {
        return cloudType;
    }
}
