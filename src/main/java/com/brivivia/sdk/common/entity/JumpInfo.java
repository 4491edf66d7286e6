/*
 * A jump instruction that Gson fills from JSON and that can be passed between components as a
 * Parcelable. fromJson and fromJson14 turn text into an instance, and createFromPagePath builds
 * one locally. Several differently named getters read the same few fields, so type, title, url,
 * data and openBox each have a single source of truth.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 跳转指令：服务端下发的 actobj，由 JumpHelper.dispatchJump 按 type 分发。
 * 短名访问器（c/e/j/k/l/m/getType3）是调用方沿用的名字：l/getType3 为类型，m 为链接，
 * k 为标题，e/c 为数据（联系方式、复制文本、返利 id），j 为是否交给盒子打开。
 */
public class JumpInfo implements Parcelable {
    @SerializedName("type")
    private int type;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("data")
    private String data;
    @SerializedName("ext")
    private String ext;
    /**
     * Kept as an int flag, and stays 0 when the JSON omits open_box.
     */
    @SerializedName("open_box")
    private int openBox;
    // 本地附加的来源信息，随跳转一起带到盒子
    @SerializedName("local_source")
    private String localSource;
    @SerializedName("local_to_app_source")
    private String localToAppSource;
    @SerializedName("local_ext")
    private String localExt;

    public JumpInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with ints and strings
     * interleaved. A field added to one method must go in at the same position in the other, or
     * every later field is read misaligned.
     */
    protected JumpInfo(Parcel in) {
        type = in.readInt();
        id = in.readString();
        title = in.readString();
        url = in.readString();
        data = in.readString();
        ext = in.readString();
        openBox = in.readInt();
        localSource = in.readString();
        localToAppSource = in.readString();
        localExt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(data);
        dest.writeString(ext);
        dest.writeInt(openBox);
        dest.writeString(localSource);
        dest.writeString(localToAppSource);
        dest.writeString(localExt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JumpInfo> CREATOR = new Creator<JumpInfo>() {
        @Override
        public JumpInfo createFromParcel(Parcel in) {
            return new JumpInfo(in);
        }

        @Override
        public JumpInfo[] newArray(int size) {
            return new JumpInfo[size];
        }
    };

    /**
     * 解析 actobj JSON；空串或解析失败返回 null。
     */
    public static JumpInfo fromJson(String json) {
        // Whitespace-only input such as "  " counts as empty here. A new Gson is built on every
        // call, and fields absent from the JSON keep their defaults of 0 or null.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, JumpInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * H5 桥接传来的 JSON。
     */
    public static JumpInfo fromJson14(String json) {
        // Follows the same rules as fromJson, including returning null for blank or malformed
        // input.
        return fromJson(json);
    }

    /**
     * 无具体目标、只带来源页面路径的跳转（交给盒子打开首页）。
     */
    public static JumpInfo createFromPagePath(String pagePath) {
        JumpInfo info = new JumpInfo();
        // Only openBox = 1 and the source path are set, so type stays 0 and id, url and data stay
        // null.
        info.setOpenBox(1);
        info.setLocalSource(pagePath);
        return info;
    }

    public int getType() {
        return type;
    }

    /**
     * getType, getType3, getJumpType and l all return the same type field.
     */
    public int getType3() {
        return type;
    }

    public int getJumpType() {
        return type;
    }

    public int l() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String k() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String m() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    /**
     * e and c both return data, exactly like getData.
     */
    public String e() {
        return data;
    }

    public String c() {
        return data;
    }

    public String getExt() {
        return ext;
    }

    public int getOpenBox() {
        return openBox;
    }

    public int j() {
        return openBox;
    }

    public void setOpenBox(int openBox) {
        this.openBox = openBox;
    }

    public String getLocalSource() {
        return localSource;
    }

    public void setLocalSource(String localSource) {
        this.localSource = localSource;
    }

    public String getLocalToAppSource() {
        return localToAppSource;
    }

    public void setLocalToAppSource(String localToAppSource) {
        this.localToAppSource = localToAppSource;
    }

    public String getLocalExt() {
        return localExt;
    }

    public void setLocalExt(String localExt) {
        this.localExt = localExt;
    }
}
