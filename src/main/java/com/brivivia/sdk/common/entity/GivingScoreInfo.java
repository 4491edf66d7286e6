/*
 * Holds two entry tiles for a panel, each an image URL paired with a JumpInfo jump target, with
 * the first pair documented as rating and the second as dedicated customer service. parse builds
 * it from JSON with Gson, the tip1_ and tip2_ keys filling the fields, and the nested jump objects
 * are parsed as JumpInfo. For Parcelable transport, writeToParcel and the Parcel constructor both
 * use the order tip1Img, tip1Actobj, tip2Img, tip2Actobj.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 评分入口信息
 */
public class GivingScoreInfo implements Parcelable {

    /**
     * 评分图标
     */
    @SerializedName("tip1_img")
    private String tip1Img;
    /**
     * 评分详述
     */
    @SerializedName("tip1_actobj")
    private JumpInfo tip1Actobj;

    /**
     * 专属客服图标
     */
    @SerializedName("tip2_img")
    private String tip2Img;

    /**
     * 客服详述
     */
    @SerializedName("tip2_actobj")
    private JumpInfo tip2Actobj;


    public GivingScoreInfo() {
    }

    /**
     * Returns null for a null string and throws on malformed JSON; a missing tip key leaves that
     * field null.
     */
    public static GivingScoreInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, GivingScoreInfo.class);
    }

    public String getTip1Img() {
        return tip1Img;
    }

    public void setTip2Img(String tip2Img) {
        this.tip2Img = tip2Img;
    }

    public String getTip2Img() {
        return tip2Img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tip1Img);
        // Each JumpInfo goes through writeParcelable, which also handles null by writing a marker
        // that readParcelable turns back into null.
        dest.writeParcelable(tip1Actobj, flags);
        dest.writeString(tip2Img);
        dest.writeParcelable(tip2Actobj, flags);
    }

    public GivingScoreInfo(Parcel in) {
        tip1Img = in.readString();
        this.tip1Actobj = in.readParcelable(JumpInfo.class.getClassLoader());
        tip2Img = in.readString();
        this.tip2Actobj = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Creator<GivingScoreInfo> CREATOR = new Creator<GivingScoreInfo>() {
        @Override
        public GivingScoreInfo createFromParcel(Parcel source) {
            return new GivingScoreInfo(source);
        }

        @Override
        public GivingScoreInfo[] newArray(int size) {
            return new GivingScoreInfo[size];
        }
    };

    public JumpInfo getTip1Actobj() {
        return tip1Actobj;
    }

    public void setTip1Img(String tip1Img) {
        this.tip1Img = tip1Img;
    }

    public JumpInfo getTip2Actobj() {
        return tip2Actobj;
    }

    public void setTip1Actobj(JumpInfo tip1Actobj) {
        this.tip1Actobj = tip1Actobj;
    }

    public void setTip2Actobj(JumpInfo tip2Actobj) {
        this.tip2Actobj = tip2Actobj;
    }

}
