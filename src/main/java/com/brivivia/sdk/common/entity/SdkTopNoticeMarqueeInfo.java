/*
 * Describes one marquee notice shown at the top of the screen: its id, text, display intervals and
 * counts, a button label and a nested JumpInfo for where the button leads. Instances come either
 * from server JSON through Gson, using the keys in the SerializedName annotations, or from a
 * Parcel. parse and parseList swallow any parse failure. The Parcel form writes and reads all
 * eight fields in declaration order, and the accessors at the end return four of the same values
 * under other names.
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

public class SdkTopNoticeMarqueeInfo implements Parcelable
{
    /**
     * Gson matches each annotated key by exact spelling, so keys such as "srcoll_max_times" and
     * "btn_lable" must stay exactly as written for the JSON to fill those fields; renaming the
     * Java fields does not affect parsing.
     */
    @SerializedName("id")
    private String id;
    /**
     * 内容
     */
    @SerializedName("label")
    private String content;
    /**
     * 首次显示时间
     */
    @SerializedName("show_first")
    private int firstTimeInterval;
    /**
     * 其他显示间隔(分钟)
     */
    @SerializedName("show_minute")
    private int otherTimeInterval;
    /**
     * 最大显示次数
     */
    @SerializedName("show_max_times")
    private int maxShowTimes;
    /**
     * 单次显示次数
     */
    @SerializedName("srcoll_max_times")
    private int singleTimes;
    /**
     * 跳转按钮文本
     */
    @SerializedName("btn_lable")
    private String buttonTxt;
    /**
     * 跳转内容
     */
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public SdkTopNoticeMarqueeInfo()
    {
    }

    /**
     * Parses a JSON array of notices. Any exception from Gson, such as one for malformed JSON, is
     * dropped and an empty list is returned, so callers cannot tell bad input from an empty array;
     * a null text goes to Gson, which returns null rather than a list.
     */
    public static List<SdkTopNoticeMarqueeInfo> parseList(String text)
    {
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SdkTopNoticeMarqueeInfo objects rather than maps.
            Type infoListType = new TypeToken<ArrayList<SdkTopNoticeMarqueeInfo>>() {
            }.getType();
            Gson gson = new Gson();
            List<SdkTopNoticeMarqueeInfo> infoList = gson.fromJson(text, infoListType);
            return infoList;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Parses a single notice object and returns null on any exception, so callers must null-check
     * the result.
     */
    public static SdkTopNoticeMarqueeInfo parse(String text) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(text, SdkTopNoticeMarqueeInfo.class);
        } catch (Exception e) {
        }
        return null;
    }

    public int getFirstTimeInterval() {
        return firstTimeInterval;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMaxShowTimes() {
        return maxShowTimes;
    }

    public int getOtherTimeInterval() {
        return otherTimeInterval;
    }

    public int getSingleTimes() {
        return singleTimes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String id) {
        this.content = id;
    }

    public void setFirstTimeInterval(int firstTimeInterval) {
        this.firstTimeInterval = firstTimeInterval;
    }

    public void setMaxShowTimes(int maxShowTimes) {
        this.maxShowTimes = maxShowTimes;
    }

    public void setOtherTimeInterval(int otherTimeInterval) {
        this.otherTimeInterval = otherTimeInterval;
    }

    public void setSingleTimes(int singleTimes) {
        this.singleTimes = singleTimes;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public void setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.firstTimeInterval);
        dest.writeInt(this.otherTimeInterval);
        dest.writeInt(this.maxShowTimes);
        dest.writeInt(this.singleTimes);
        dest.writeString(this.buttonTxt);
        // The nested JumpInfo is written with its class name, and a null jumpInfo comes back as
        // null.
        dest.writeParcelable(this.jumpInfo, flags);
    }

    /**
     * Must read the same eight values in the same order as writeToParcel; for example, reading
     * maxShowTimes before otherTimeInterval would silently swap those two ints.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.content = source.readString();
        this.firstTimeInterval = source.readInt();
        this.otherTimeInterval = source.readInt();
        this.maxShowTimes = source.readInt();
        this.singleTimes = source.readInt();
        this.buttonTxt = source.readString();
        this.jumpInfo = source.readParcelable(JumpInfo.class.getClassLoader());
    }

    public SdkTopNoticeMarqueeInfo(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.firstTimeInterval = in.readInt();
        this.otherTimeInterval = in.readInt();
        this.maxShowTimes = in.readInt();
        this.singleTimes = in.readInt();
        this.buttonTxt = in.readString();
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Creator<SdkTopNoticeMarqueeInfo> CREATOR = new Creator<SdkTopNoticeMarqueeInfo>() {
        @Override
        public SdkTopNoticeMarqueeInfo createFromParcel(Parcel source) {
            return new SdkTopNoticeMarqueeInfo(source);
        }

        @Override
        public SdkTopNoticeMarqueeInfo[] newArray(int size) {
            return new SdkTopNoticeMarqueeInfo[size];
        }
    };

    // Names the callers use for the same fields.
    public String getButtonText() {
        return buttonTxt;
    }

    /**
     * Returns the same value as getMaxShowTimes, not getSingleTimes.
     */
    public int getShowTimes() {
        return maxShowTimes;
    }

    /**
     * This getter and getIntervalMinutes return the stored ints as they are, with no unit
     * conversion.
     */
    public int getFirstDelayMinutes() {
        return firstTimeInterval;
    }

    public int getIntervalMinutes() {
        return otherTimeInterval;
    }
}
