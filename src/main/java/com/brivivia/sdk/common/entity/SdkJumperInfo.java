/*
 * Carries one jump target across a Parcel: an id, a name, an integer type, a data string, an extra
 * string, a title and a nested JumpInfo. The fields are public and also have getters and setters,
 * so callers may use either. writeToParcel, the Parcel constructor and readFromParcel share one
 * field order, from jumpId through jumpInfo. Any field added must go into all three at the same
 * position.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SdkJumperInfo implements Parcelable {
    /**
     * 跳转ID
     */
    public long jumpId;

    /**
     * 跳转类型名称
     */
    public String jumpName;

    /**
     * 跳转类型 （type ）
     */
    public int jumpType;

    /**
     * 跳转内容
     */
    public String jumpData;

    /**
     * 其他参数
     */
    public String jumpExtra;

    /**
     * 跳转标题
     */
    public String jumpTitle;

    /**
     * 跳转数据类对象
     */
    public JumpInfo jumpInfo;

    public SdkJumperInfo()
    {
    }

    public long getJumpId()
    {
        return jumpId;
    }

    public void setJumpTitle(String jumpTitle)
    {
        this.jumpTitle = jumpTitle;
    }

    public String getJumpName()
    {
        return jumpName;
    }

    public void setJumpData(String jumpData)
    {
        this.jumpData = jumpData;
    }

    public String getJumpExtra()
    {
        return jumpExtra;
    }

    public String getJumpData()
    {
        return jumpData;
    }

    public int getJumpType()
    {
        return jumpType;
    }

    public static final Creator<SdkJumperInfo> CREATOR = new Creator<SdkJumperInfo>() {
        @Override
        public SdkJumperInfo createFromParcel(Parcel source) {
            return new SdkJumperInfo(source);
        }

        @Override
        public SdkJumperInfo[] newArray(int size) {
            return new SdkJumperInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.jumpId);
        dest.writeString(this.jumpName);
        dest.writeInt(this.jumpType);
        dest.writeString(this.jumpData);
        dest.writeString(this.jumpExtra);
        dest.writeString(this.jumpTitle);
        // writeParcelable records the JumpInfo's class name before its contents; a null jumpInfo
        // is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.jumpInfo, flags);
    }

    public SdkJumperInfo(Parcel in) {
        this.jumpId = in.readLong();
        this.jumpName = in.readString();
        this.jumpType = in.readInt();
        this.jumpData = in.readString();
        this.jumpExtra = in.readString();
        this.jumpTitle = in.readString();
        // JumpInfo's class loader is passed so the class named in the Parcel can be found when the
        // nested object is rebuilt.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public void setJumpId(long jumpId)
    {
        this.jumpId = jumpId;
    }

    public JumpInfo getJumpInfo()
    {
        return jumpInfo;
    }

    public void setJumpExtra(String jumpExtra)
    {
        this.jumpExtra = jumpExtra;
    }

    public String getJumpTitle()
    {
        return jumpTitle;
    }

    public void setJumpName(String jumpName)
    {
        this.jumpName = jumpName;
    }

    public void setJumpType(int jumpType)
    {
        this.jumpType = jumpType;
    }

    public void setJumpInfo(JumpInfo jumpInfo)
    {
        this.jumpInfo = jumpInfo;
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor above.
     */
    public void readFromParcel(Parcel in) {
        this.jumpId = in.readLong();
        this.jumpName = in.readString();
        this.jumpType = in.readInt();
        this.jumpData = in.readString();
        this.jumpExtra = in.readString();
        this.jumpTitle = in.readString();
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }
}
