/*
 * Holds one app package record that Gson fills from JSON keys such as apksize, hash and
 * packagename, and that moves between Android components as a Parcelable. fromJson builds it from
 * text, the setters adjust it, and writeToParcel and the Parcel constructor copy all six fields in
 * one fixed order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BtgoAppInfo implements Parcelable {
    @SerializedName("apksize")
    private long apkSize;
    @SerializedName("hash")
    private String hash;
    @SerializedName("packagename")
    private String packageName;
    @SerializedName("shorturl")
    private String shortUrl;
    @SerializedName("version")
    private String version;
    @SerializedName("versioncode")
    private int versionCode;

    public BtgoAppInfo() {
    }

    /**
     * Builds a fresh Gson on each call. A null or empty string gives null, and malformed JSON
     * throws Gson's JsonSyntaxException rather than returning null.
     */
    public static BtgoAppInfo fromJson(String json) {
        return new Gson().fromJson(json, BtgoAppInfo.class);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public String getHash() {
        return hash;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is long, string, int, then three strings. The Parcel constructor must
        // read in this same order, or values shift into the wrong fields.
        dest.writeLong(this.apkSize);
        dest.writeString(this.hash);
        dest.writeInt(this.versionCode);
        dest.writeString(this.version);
        dest.writeString(this.packageName);
        dest.writeString(this.shortUrl);
    }

    public BtgoAppInfo(Parcel in) {
        this.apkSize = in.readLong();
        this.hash = in.readString();
        this.versionCode = in.readInt();
        this.version = in.readString();
        this.packageName = in.readString();
        this.shortUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, so it must stay
     * public, static and final.
     */
    public static final Creator<BtgoAppInfo> CREATOR = new Creator<BtgoAppInfo>() {
        @Override
        public BtgoAppInfo createFromParcel(Parcel source) {
            return new BtgoAppInfo(source);
        }

        @Override
        public BtgoAppInfo[] newArray(int size) {
            return new BtgoAppInfo[size];
        }
    };

    public long getApkSize() {
        return apkSize;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    // Names the callers use for the same fields.
    public String getDownloadUrl() {
        // Returns the shorturl value, so getDownloadUrl and getShortUrl always agree.
        return shortUrl;
    }
}
