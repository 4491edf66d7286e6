/*
 * Holds how one tab indicator looks: its title, color strings for the selected and unselected
 * states, a drawable id and a selected flag. It can also carry these values across a Parcel. New
 * instances start with the default colors and drawable, and the setters change them.
 * writeToParcel, the Parcel constructor and readFromParcel must all use the same five-field order:
 * title, selectColor, normalColor, image, then the selection flag.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 角标数据类，属性名都是默认的样式，可传递给tab标题选中、未选中的状态及drawable样式
 */
public class SdkIndicatorInfo implements Parcelable {
    private String title;

    private String selectColor = "#ebffffff";

    private String normalColor = "#5cffffff";

    /**
     * Defaults to a drawable id from ResourceUtil, so an instance never passed to setImage still
     * carries a usable resource id.
     */
    private int image = ResourceUtil.DrawableRes.indicatorDefault;

    private boolean isSelceted = false;

    public SdkIndicatorInfo() {}

    public void setNormalColor(String unselectColor){
        normalColor = unselectColor;
    }

    public void setSelectColor(String selectColor){
        this.selectColor = selectColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelceted;
    }

    public void setTitle(String title) { this.title = title;}

    public String getNormalColor() {
        return normalColor;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public int getImage() {return image;}

    public void setImage(int image) { this.image = image;}

    public void setSelected(boolean isSelected) { isSelceted = isSelected;}

    public static final Parcelable.Creator<SdkIndicatorInfo> CREATOR = new Parcelable.Creator<SdkIndicatorInfo>() {
        @Override
        public SdkIndicatorInfo createFromParcel(Parcel in) {
            return new SdkIndicatorInfo(in);
        }

        @Override
        public SdkIndicatorInfo[] newArray(int size) {
            return new SdkIndicatorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(selectColor);
        dest.writeString(normalColor);
        dest.writeInt(image);
        // The flag is sent as one byte, 1 for true and 0 for false, and both readers treat any
        // non-zero byte as true.
        dest.writeByte(isSelceted ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites every field of an existing instance, in the same order as the constructor below;
     * the default colors and drawable are replaced as well, so a color that was written as null
     * comes back null rather than as its default.
     */
    public void readFromParcel(Parcel in) {
        title = in.readString();
        selectColor = in.readString();
        normalColor = in.readString();
        image = in.readInt();
        isSelceted = in.readByte() != 0;
    }

    /**
     * Used by CREATOR; all five fields are assigned from the Parcel, so none of the field
     * initializers' defaults survive this constructor.
     */
    public SdkIndicatorInfo(Parcel in) {
        title = in.readString();
        selectColor = in.readString();
        normalColor = in.readString();
        image = in.readInt();
        isSelceted = in.readByte() != 0;
    }

    // Names the callers use for the same fields.
    public int getIconRes() {
        return image;
    }

    public String getSelectedColor() {
        return selectColor;
    }
}
