/*
 * Wraps a list of marquee notices together with an integer type, taken either from the JSON keys
 * "type" and "list" or from a Parcel. The list is parcelled as a typed list: each notice is
 * written by its own writeToParcel and rebuilt through SdkTopNoticeMarqueeInfo.CREATOR. The type
 * int must always come before the list in the Parcel.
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

public class SdkTopNoticeMarqueeResp implements Parcelable{
    @SerializedName("type")
    private int type;
    @SerializedName("list")
    private List<SdkTopNoticeMarqueeInfo> list;

    public SdkTopNoticeMarqueeResp()
    {
    }

    /**
     * Returns an empty list instead of throwing on any parse exception; Gson fills each notice
     * inside each element through that class's own SerializedName keys.
     */
    public static List<SdkTopNoticeMarqueeResp> parseList(String text)
    {
        try {
            Type infoListType = new TypeToken<ArrayList<SdkTopNoticeMarqueeResp>>() {
            }.getType();
            Gson gson = new Gson();
            List<SdkTopNoticeMarqueeResp> infoList = gson.fromJson(text, infoListType);
            return infoList;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Returns null when the text cannot be parsed.
     */
    public static SdkTopNoticeMarqueeResp parse(String text) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(text, SdkTopNoticeMarqueeResp.class);
        } catch (Exception e) {
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SdkTopNoticeMarqueeInfo> getList() {
        return list;
    }

    public void setList(List<SdkTopNoticeMarqueeInfo> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeTypedList writes the element count first and no class names; a null list is written
        // as a count of -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.list);
    }

    /**
     * Mirrors the Parcel constructor: the type comes first, then the list is rebuilt through the
     * element CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.list = source.createTypedArrayList(SdkTopNoticeMarqueeInfo.CREATOR);
    }

    public SdkTopNoticeMarqueeResp(Parcel in) {
        this.type = in.readInt();
        this.list = in.createTypedArrayList(SdkTopNoticeMarqueeInfo.CREATOR);
    }

    public static final Creator<SdkTopNoticeMarqueeResp> CREATOR = new Creator<SdkTopNoticeMarqueeResp>() {
        @Override
        public SdkTopNoticeMarqueeResp createFromParcel(Parcel source) {
            return new SdkTopNoticeMarqueeResp(source);
        }

        @Override
        public SdkTopNoticeMarqueeResp[] newArray(int size) {
            return new SdkTopNoticeMarqueeResp[size];
        }
    };
}
