/*
 * Models one banner: identifiers, several image URLs, label, description, colour, the image width
 * and height ratio, and a nested JumpInfo for the click target. Gson fills it from JSON by the
 * annotated keys, either one object through fromJson or an array through parseList. writeToParcel,
 * the Parcel constructor and readFromParcel carry all eleven fields in a single order, with
 * jumpData third. A new field has to be placed at the same position in all three.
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
 * 横幅信息
 */
public class BannerMsgInfo implements Parcelable {

    /**
     * 标识
     */
    @SerializedName("id")
    private String id;

    /**
     * icon
     */
    @SerializedName("act_img")
    private String icon;

    /**
     * 点击跳转数据
     */
    @SerializedName("actobj")
    private JumpInfo jumpData;

    /**
     * 大图
     */
    @SerializedName("top_image_url")
    private String bigImage;

    /**
     * 标签
     */
    @SerializedName("label")
    private String label;

    /**
     * 描述
     */
    @SerializedName("desc")
    private String desc;

    //图片宽比
    @SerializedName("img_width")
    private int imgWidthScale;

    //图片高比
    @SerializedName("img_height")
    private int imgHeightScale;

    //按钮图片
    @SerializedName("btn_img")
    private String btnImg;


    //颜色
    @SerializedName("color")
    private String color;

    //横幅海报
    @SerializedName("horizontal_img_url")
    private String horizontalImgUrl;

    /**
     * Relies on the anonymous TypeToken to keep the element type. A JSON null yields a null list,
     * so callers need a null check before iterating.
     */
    public static List<BannerMsgInfo> parseList(String jsonText) {
        Type type = new TypeToken<ArrayList<BannerMsgInfo>>() {

        }.getType();
        return new Gson().fromJson(jsonText, type);
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }


    public String getDesc() {
        return desc;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JumpInfo getJumpData() {
        return jumpData;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(icon);
        // The nested JumpInfo is written through writeParcelable with the same flags; a null
        // jumpData is written as a null marker and read back as null.
        parcel.writeParcelable(jumpData, i);
        parcel.writeString(bigImage);
        parcel.writeString(label);
        parcel.writeString(desc);
        // Width and height are written as two adjacent ints, so their order must mirror the reads
        // exactly, or the ratio comes back inverted: 16:9 would be read as 9:16.
        parcel.writeInt(imgWidthScale);
        parcel.writeInt(imgHeightScale);
        parcel.writeString(btnImg);
        parcel.writeString(color);
        parcel.writeString(horizontalImgUrl);
    }


    public void setImgWidthScale(int imgWidthScale) {
        this.imgWidthScale = imgWidthScale;
    }

    public String getColor() {
        return color;
    }

    public void setBtnImg(String btnImg) {
        this.btnImg = btnImg;
    }

    public String getHorizontalImgUrl() {
        return horizontalImgUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHorizontalImgUrl(String horizontalImgUrl) {
        this.horizontalImgUrl = horizontalImgUrl;
    }

    public int getImgHeightScale() {
        return imgHeightScale;
    }

    /**
     * The width part of the image ratio as received. Together with getImgHeightScale it gives the
     * aspect, for example 16 and 9 for a wide banner. Both are 0 when the JSON omits them, so
     * callers that divide by one of them must handle 0.
     */
    public int getImgWidthScale() {
        return imgWidthScale;
    }

    public static final Parcelable.Creator<BannerMsgInfo> CREATOR
            = new Parcelable.Creator<BannerMsgInfo>() {
        @Override
        public BannerMsgInfo createFromParcel(Parcel parcel) {
            return new BannerMsgInfo(parcel);
        }

        @Override
        public BannerMsgInfo[] newArray(int i) {
            return new BannerMsgInfo[i];
        }
    };

    public BannerMsgInfo(Parcel parcel) {
        id = parcel.readString();
        icon = parcel.readString();
        // The JumpInfo class loader is passed so the Parcel can create the nested object.
        jumpData = parcel.readParcelable(JumpInfo.class.getClassLoader());
        bigImage = parcel.readString();
        label = parcel.readString();
        desc = parcel.readString();
        imgWidthScale = parcel.readInt();
        imgHeightScale = parcel.readInt();
        btnImg = parcel.readString();
        color = parcel.readString();
        horizontalImgUrl = parcel.readString();
    }

    public BannerMsgInfo() {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBtnImg() {
        return btnImg;
    }

    public void setJumpData(JumpInfo jumpData) {
        this.jumpData = jumpData;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setImgHeightScale(int imgHeightScale) {
        this.imgHeightScale = imgHeightScale;
    }

    /**
     * Overwrites this instance using the same field order as the Parcel constructor, including the
     * nested JumpInfo.
     */
    public void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        icon = parcel.readString();
        jumpData = parcel.readParcelable(JumpInfo.class.getClassLoader());
        bigImage = parcel.readString();
        label = parcel.readString();
        desc = parcel.readString();
        imgWidthScale = parcel.readInt();
        imgHeightScale = parcel.readInt();
        btnImg = parcel.readString();
        color = parcel.readString();
        horizontalImgUrl = parcel.readString();
    }

    /**
     * Parses one banner object; malformed text makes Gson throw, since nothing here catches it.
     */
    public static BannerMsgInfo fromJson(String data) {
        return new Gson().fromJson(data, BannerMsgInfo.class);
    }

    // Names the callers use for the same fields.
    public JumpInfo getJumpInfo() {
        // Returns the very same jumpData object as getJumpData, and setJumpData changes what both
        // getters return.
        return jumpData;
    }
}
