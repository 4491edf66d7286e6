/*
 * Describes one image or media item: a full-size URL with its width and height, a thumbnail URL,
 * GIF URL and GIF size data, a type string, a description, and a media source with its own size
 * strings and two thumbnails. parse and parseList fill it from JSON with Gson, while writeToParcel
 * and the Parcel constructor carry all fifteen fields in one fixed order that does not follow
 * declaration order. hasMediaSource tells whether a media source is set, and the getters at the
 * end give the media fields other names.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片实体
 */
public class ImageInfo implements Parcelable {

    /**
     * 图片url
     */
    @SerializedName(value = "imgurl", alternate = {"b", "url"})
    private String bigImageUrl;

    /**
     * 缩略图
     */
    @SerializedName("imgurlthumb")
    private String thumbImageUrl;
    /**
     * GIF fields come from the gifurl, gifw, gifh and gifsize keys; the ints stay 0 when the JSON
     * omits them.
     */
    @SerializedName("gifurl")
    private String gifUrl;
    @SerializedName("gifw")
    private int gifW;
    @SerializedName("gifh")
    private int gifH;
    @SerializedName("gifsize")
    private int gifSize;
    /**
     * 大图高度
     */
    @SerializedName("h")
    private int height;

    /**
     * 大图宽度
     */
    @SerializedName("w")
    private int width;

    /**
     * 类型
     */
    @SerializedName("type")
    private String type;

    /**
     * 描述
     */
    private String description;


    /**
     * 媒体资源地址、尺寸及缩略图
     */
    @SerializedName("media_source")
    private String mediaSource;
    /**
     * Media sizes are kept as strings exactly as the JSON gives them, with no parsing to numbers
     * here.
     */
    @SerializedName("media_height")
    private String mediaHeight;
    @SerializedName("media_width")
    private String mediaWidth;
    @SerializedName("media_thumb_l")
    private String mediaThumbL;
    @SerializedName("media_thumb_h")
    private String mediaThumbH;

    public ImageInfo() {
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getGifW() {
        return gifW;
    }

    public int getHeight() {
        return height;
    }

    public String getMediaHeight() {
        return mediaHeight;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setMediaWidth(String mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    /**
     * TextUtils.isEmpty covers both null and a zero-length string, so either makes this false.
     */
    public boolean hasMediaSource() {
        return !TextUtils.isEmpty(mediaSource);
    }

    /**
     * Lists only gifUrl, bigImageUrl, height and width; the other fields do not appear.
     */
    @Override
    public String toString() {
        return "ImageInfo{" +
                "gifUrl='" + gifUrl + '\'' +
                ", bigImageUrl='" + bigImageUrl + '\'' +
                ", height=" + height +
                ", width=" + width +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format: the constructor reads the same fifteen values in
        // sequence, so mediaThumbH before mediaThumbL and gifH and gifSize at the end must be
        // mirrored there, or values land in the wrong fields.
        dest.writeString(type);
        dest.writeString(bigImageUrl);
        dest.writeString(thumbImageUrl);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeString(description);
        dest.writeString(gifUrl);
        dest.writeInt(gifW);
        dest.writeString(mediaSource);
        dest.writeString(mediaHeight);
        dest.writeString(mediaWidth);
        dest.writeString(mediaThumbH);
        dest.writeString(mediaThumbL);
        // gifH and gifSize come last, apart from gifW; the constructor reads them last as well.
        dest.writeInt(gifH);
        dest.writeInt(gifSize);
    }

    /**
     * Reads in exactly writeToParcel's order; a parcel written with a different field order would
     * put the wrong bytes in each field.
     */
    public ImageInfo(Parcel in) {
        type = in.readString();
        bigImageUrl = in.readString();
        thumbImageUrl = in.readString();
        height = in.readInt();
        width = in.readInt();
        description = in.readString();
        gifUrl = in.readString();
        gifW = in.readInt();
        mediaSource = in.readString();
        mediaHeight = in.readString();
        mediaWidth = in.readString();
        mediaThumbH = in.readString();
        mediaThumbL = in.readString();
        gifH = in.readInt();
        gifSize = in.readInt();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    public void setGifH(int gifH) {
        this.gifH = gifH;
    }

    public void setGifSize(int gifSize) {
        this.gifSize = gifSize;
    }

    public void setGifW(int gifW) {
        this.gifW = gifW;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGifUrl() {
        return gifUrl;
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

    public String getMediaThumbH() {
        return mediaThumbH;
    }

    public String getMediaThumbL() {
        return mediaThumbL;
    }

    public String getMediaWidth() {
        return mediaWidth;
    }

    /**
     * The TypeToken subclass keeps ArrayList<ImageInfo> as the target type so each array element
     * becomes an ImageInfo; a null input gives null and malformed JSON throws.
     */
    public static List<ImageInfo> parseList(String result) {
        Type type = new TypeToken<ArrayList<ImageInfo>>() {
        }.getType();
        return new Gson().fromJson(result, type);
    }

    /**
     * Any of the keys imgurl, b or url fills bigImageUrl, and description is matched by its field
     * name since it has no SerializedName.
     */
    public static ImageInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, ImageInfo.class);
    }

    public int getGifH() {
        return gifH;
    }

    public int getGifSize() {
        return gifSize;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    // Names the callers use for the same fields.
    public String getVideoUrl() {
        // Returns mediaSource unchanged, so it is null or empty exactly when hasMediaSource is
        // false.
        return mediaSource;
    }

    /**
     * Maps to mediaThumbL, while getPortraitImageUrl below maps to mediaThumbH.
     */
    public String getLandscapeImageUrl() {
        return mediaThumbL;
    }

    public String getPortraitImageUrl() {
        return mediaThumbH;
    }
}
