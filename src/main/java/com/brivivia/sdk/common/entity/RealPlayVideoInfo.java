/*
 * Describes a video: its source address, its height and width, and two preview images of different
 * quality, all kept as Strings from the media_ JSON keys. It moves between components as a
 * Parcelable that writes and reads the five strings in declaration order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RealPlayVideoInfo implements Parcelable {

    /**
     * 视频链接
     */
    @SerializedName("media_source")
    private String mediaSource;

    /**
     * 视频高
     */
    @SerializedName("media_height")
    private String mediaHeight;

    /**
     * 视频宽
     */
    @SerializedName("media_width")
    private String mediaWidth;

    /**
     * 高清-视频预览图
     */
    @SerializedName("media_thumb_h")
    private String mediaThumbH;

    /**
     * media_thumb类型，详情页清晰度不一样
     */
    @SerializedName("media_thumb_l")
    private String mediaThumbL;


    /**
     * CREATOR builds instances through the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<RealPlayVideoInfo> CREATOR = new Creator<RealPlayVideoInfo>() {
        @Override
        public RealPlayVideoInfo createFromParcel(Parcel in) {
            return new RealPlayVideoInfo(in);
        }

        @Override
        public RealPlayVideoInfo[] newArray(int size) {
            return new RealPlayVideoInfo[size];
        }
    };

    /**
     * Height and width are Strings exactly as received, so layout code must parse them and handle
     * null or non-numeric text itself.
     */
    public String getMediaHeight() {
        return mediaHeight;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMediaThumbH() {
        return mediaThumbH;
    }

    public String getMediaThumbL() {
        return mediaThumbL;
    }

    public String getMediaWidth() {
        return mediaWidth;
    }

    public void setMediaHeight(String mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMediaThumbH(String mediaThumbH) {
        this.mediaThumbH = mediaThumbH;
    }

    public void setMediaThumbL(String mediaThumbL) {
        this.mediaThumbL = mediaThumbL;
    }

    public void setMediaWidth(String mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is source, height, width, high-quality thumbnail, low-quality thumbnail.
        // readFromParcel and the Parcel constructor repeat that order, and a null string is
        // written and read back as null.
        dest.writeString(this.mediaSource);
        dest.writeString(this.mediaHeight);
        dest.writeString(this.mediaWidth);
        dest.writeString(this.mediaThumbH);
        dest.writeString(this.mediaThumbL);
    }

    /**
     * Overwrites all five fields of an existing instance in place, whereas the constructor fills a
     * new one. The parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.mediaSource = source.readString();
        this.mediaHeight = source.readString();
        this.mediaWidth = source.readString();
        this.mediaThumbH = source.readString();
        this.mediaThumbL = source.readString();
    }

    public RealPlayVideoInfo() {
    }

    public RealPlayVideoInfo(Parcel in) {
        this.mediaSource = in.readString();
        this.mediaHeight = in.readString();
        this.mediaWidth = in.readString();
        this.mediaThumbH = in.readString();
        this.mediaThumbL = in.readString();
    }
}
