/*
 * Carries the settings for launching a cloud game session: maximum play time, orientation, toolbar
 * and floating-menu switches, a game code and a cloud type. parse builds it from a JSON object,
 * and absent keys leave 0, false or null. The Parcelable methods store the three booleans as
 * single bytes. The constructor and readFromParcel must read the six values in the order
 * writeToParcel writes them.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 游戏配置
 */

public class GameCloudConfigInfo implements Parcelable {
    /**
     * Named values for cloudType. The field holds whatever int the "cloud_type" key carries.
     */
    public static final int CLOUD_GAME_TYPE_YSY = 1;
    public static final int CLOUD_GAME_TYPE_SUQI = 2;

    /** 最大游戏时间 */
    @SerializedName("maxPlayTime")
    private int maxPlayTime;

    /** 是否竖屏 */
    @SerializedName("isPortrait")
    private boolean isPortrait;

    /** 是否隐藏工具栏 */
    @SerializedName("isHideToolBar")
    private boolean isHideToolBar;

    /** 是否显示浮动菜单 */
    @SerializedName("isShowFloatingMenu")
    private boolean isShowFloatingMenu;

    @SerializedName("gameCode")
    private String gameCode;

    @SerializedName("cloud_type")
    private int cloudType;


    /**
     * Gson sets the boolean fields from JSON true or false values. Null input returns null.
     */
    public static GameCloudConfigInfo parse(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GameCloudConfigInfo.class);
    }

    public void setMaxPlayTime(int maxPlayTime) {
        this.maxPlayTime = maxPlayTime;
    }

    public int getMaxPlayTime() {
        return maxPlayTime;
    }

    public boolean getIsHideToolBar() {
        return isHideToolBar;
    }

    public boolean getIsPortrait() {
        return isPortrait;
    }

    public boolean getIsShowFloatingMenu() {
        return isShowFloatingMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxPlayTime);
        // Each boolean becomes a byte of 1 or 0 here. The readers treat any nonzero byte as true.
        dest.writeByte(this.isPortrait ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideToolBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowFloatingMenu ? (byte) 1 : (byte) 0);
        dest.writeString(this.gameCode);
        dest.writeInt(this.cloudType);
    }

    public GameCloudConfigInfo(Parcel in) {
        this.maxPlayTime = in.readInt();
        // readByte() != 0 turns the stored byte back into a boolean: 1 gives true and 0 gives
        // false.
        this.isPortrait = in.readByte() != 0;
        this.isHideToolBar = in.readByte() != 0;
        this.isShowFloatingMenu = in.readByte() != 0;
        this.gameCode = in.readString();
        this.cloudType = in.readInt();
    }

    /**
     * Android's named entry point for rebuilding the config from a Parcel.
     */
    public static final Parcelable.Creator<GameCloudConfigInfo> CREATOR = new Parcelable.Creator<GameCloudConfigInfo>() {
        @Override
        public GameCloudConfigInfo createFromParcel(Parcel source) {
            return new GameCloudConfigInfo(source);
        }

        @Override
        public GameCloudConfigInfo[] newArray(int size) {
            return new GameCloudConfigInfo[size];
        }
    };

    public GameCloudConfigInfo() {
    }

    public void setIsHideToolBar(boolean isHideToolBar) {
        this.isHideToolBar = isHideToolBar;
    }

    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setIsShowFloatingMenu(boolean isShowFloatingMenu) {
        this.isShowFloatingMenu = isShowFloatingMenu;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    /**
     * Makes the same reads as the constructor, to refill an existing instance. Change it together
     * with the constructor and writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.maxPlayTime = in.readInt();
        this.isPortrait = in.readByte() != 0;
        this.isHideToolBar = in.readByte() != 0;
        this.isShowFloatingMenu = in.readByte() != 0;
        this.gameCode = in.readString();
        this.cloudType = in.readInt();
    }

}
