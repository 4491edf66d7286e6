package com.evtarix.emuclicklib.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Global display and power-saving settings for the click tool, passed between components as a
 * Parcelable.
 */
public class ToolGlobalConfig implements Parcelable {
    //可显示点类型
    public static final int TYPE_HIDE_ALL_POINT = 0;//不显示任何点
    public static final int TYPE_SHOW_RUNNING_POINT = 1;//仅显示正在运行的连点
    public static final int TYPE_SHOW_ALL_POINT = 2;//显示所有连点

    //连点显示大小
    public static final int TYPE_SHOW_POINT_SIZE_SMALL = 0;//小
    public static final int TYPE_SHOW_POINT_SIZE_MIDDLE = 1;//中
    public static final int TYPE_SHOW_POINT_SIZE_BIG = 2;//大

    private int canShowPointType = TYPE_SHOW_RUNNING_POINT;
    private int clickerPointSizeType = TYPE_SHOW_POINT_SIZE_MIDDLE;


    private boolean openPowerSavingMode = true;
    /**
     * Timeout in seconds, so 300 means five minutes before power saving applies.
     */
    private long openPowerSavingModeTimeS = 300;//5分钟


    /**
     * Default press and click interval values in milliseconds; they are not part of the parcel.
     */
    public static final long DEFAULT_PRESS_DURATION_MS = 80;
    public static final long DEFAULT_NEXT_CLICK_INTERVAL_MS = 1000;
    public ToolGlobalConfig(){

    }

    public int getCanShowPointType() {
        return canShowPointType;
    }

    public void setCanShowPointType(int canShowPointType) {
        this.canShowPointType = canShowPointType;
    }

    public int getClickerPointSizeType() {
        return clickerPointSizeType;
    }

    public void setClickerPointSizeType(int clickerPointSizeType) {
        this.clickerPointSizeType = clickerPointSizeType;
    }

    public boolean isOpenPowerSavingMode() {
        return openPowerSavingMode;
    }

    public void setOpenPowerSavingMode(boolean openPowerSavingMode) {
        this.openPowerSavingMode = openPowerSavingMode;
    }

    public long getOpenPowerSavingModeTimeS() {
        return openPowerSavingModeTimeS;
    }

    public void setOpenPowerSavingModeTimeS(long openPowerSavingModeTimeS) {
        this.openPowerSavingModeTimeS = openPowerSavingModeTimeS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: int, int, byte, long. The constructor and
     * readFromParcel must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.canShowPointType);
        dest.writeInt(this.clickerPointSizeType);
        // The boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.openPowerSavingMode ? (byte) 1 : (byte) 0);
        dest.writeLong(this.openPowerSavingModeTimeS);
    }

    /**
     * Overwrites this instance in place using the same order as writeToParcel, for reuse without
     * allocating.
     */
    public void readFromParcel(Parcel source) {
        this.canShowPointType = source.readInt();
        this.clickerPointSizeType = source.readInt();
        this.openPowerSavingMode = source.readByte() != 0;
        this.openPowerSavingModeTimeS = source.readLong();
    }

    public ToolGlobalConfig(Parcel in) {
        this.canShowPointType = in.readInt();
        this.clickerPointSizeType = in.readInt();
        this.openPowerSavingMode = in.readByte() != 0;
        this.openPowerSavingModeTimeS = in.readLong();
    }

    public static final Creator<ToolGlobalConfig> CREATOR = new Creator<ToolGlobalConfig>() {
        @Override
        public ToolGlobalConfig createFromParcel(Parcel source) {
            return new ToolGlobalConfig(source);
        }

        @Override
        public ToolGlobalConfig[] newArray(int size) {
            return new ToolGlobalConfig[size];
        }
    };
}
