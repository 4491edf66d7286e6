/*
 * Carries the URL, title, intro text, image and icon strings of a share link, built from JSON by
 * Gson or passed between Android components as a Parcelable. The Parcel layout is set by
 * writeToParcel and mirrored by the Parcel constructor, and it follows its own field order rather
 * than the declaration order.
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
 * <pre>
 *     describe:分享链接信息
 * </pre>
 */
public class ShareInfo implements Parcelable {
    //分享链接地址
    @SerializedName("url")
    private String url;
    //分享链接标题
    @SerializedName("title")
    private String title;
    //分享内容
    @SerializedName("intro")
    private String intro;
    //分享图片
    @SerializedName("img")
    private String img;
    //分享图标
    @SerializedName("app")
    private String app;

    public ShareInfo() {
    }

    /**
     * 将JSON转换为列表
     */
    public static List<ShareInfo> parseList(String data) {
        // The TypeToken subclass keeps the ArrayList<ShareInfo> element type at runtime so Gson
        // builds ShareInfo elements. Null input returns null, and malformed JSON throws
        // JsonSyntaxException.
        Type type = new TypeToken<ArrayList<ShareInfo>>() {
        }.getType();
        return new Gson().fromJson(data, type);
    }

    /**
     * 将JSON转换为对象
     */
    public static ShareInfo parseObject(String data) {
        // Expects a single JSON object; keys missing from it leave the matching fields null.
        return new Gson().fromJson(data, ShareInfo.class);
    }

    /**
     * 设置-分享图标
     */
    public void setApp(String app) {
        this.app = app;
    }

    /**
     * 获取-分享链接标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置-分享内容
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * 设置-分享链接标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置-分享链接地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Parcelable -- Start
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            // Reads through the Parcel constructor, which mirrors the writeToParcel order.
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // There are no file descriptors among the string fields, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is app, title, intro, img, url, not the declaration order, and the
        // constructor reads in this same order. Because all five values are strings, a mismatched
        // reorder swaps values silently instead of failing.
        dest.writeString(this.app);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.img);
        dest.writeString(this.url);
    }

    public ShareInfo(Parcel in) {
        // Must stay in step with writeToParcel. For example, reading url here before app would put
        // the icon value into url.
        this.app = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.img = in.readString();
        this.url = in.readString();
    }
    /**
     * Parcelable -- End
     */

    /**
     * 获取-分享图片
     */
    public String getImg() {
        return img;
    }

    /**
     * 获取-分享内容
     */
    public String getIntro() {
        return intro;
    }

    /**
     * 设置-分享图片
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * 获取-分享链接地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取-分享图标
     */
    public String getApp() {
        return app;
    }
}
