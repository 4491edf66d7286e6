/*
 * Holds server-sent switches and texts for phone-number login, the realnameauth flags and tips at
 * registration, login and payment, phone binding before payment, and the fcm reminder, parsed from
 * JSON singly or as a list. Gson maps each snake-case key onto the field of the same name, while
 * Java callers use camel-case getters and setters. writeToParcel and the Parcel constructor copy
 * all eighteen fields in a fixed order that groups ints and strings differently from the
 * declarations, so both must be edited together.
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

public class ControlInfo implements Parcelable {
    /**
     * 手机号登陆开关 0关 1开
     */
    @SerializedName("phoneregstate")
    private int phoneregstate;
    /**
     * Like every int switch in this class, this field has no initializer. A key missing from the
     * JSON therefore reads as 0, which cannot be told apart from a 0 the server sent.
     */
    @SerializedName("realnameauth_loginafter")
    private int realnameauth_loginafter;
    @SerializedName("realnameauth_pay")
    private int realnameauth_pay;
    @SerializedName("realnameauth_loginaftertip")
    private String realnameauth_loginaftertip;
    @SerializedName("realnameauth_paybeforetip")
    private String realnameauth_paybeforetip;
    @SerializedName("bindphonestate_pay")
    private int bindphonestate_pay;
    @SerializedName("realnameauth_reg")
    private int realnameauth_reg;
    @SerializedName("realnameauth_regtips")
    private String realnameauth_regtips;
    /**
     * 版署标题
     */
    @SerializedName("realnameauth_title")
    private String realnameauth_title;
    /**
     * 版署弹框头部图片
     */
    @SerializedName("realnameauth_header")
    private String realnameauth_header;

    /**
     * 版署弹框实名说明引导链接
     */
    @SerializedName("realnameauth_guide")
    private String realnameauth_guide;
    /**
     * 判断游戏适龄及用户年龄是否匹配的说明（无适龄提醒时）
     */
    @SerializedName("realnameauth_introduce")
    private String realnameauth_introduce;
    /**
     * 注册页CheckBox前面小字
     */
    @SerializedName("realnameauth_introduce_reg")
    private String realnameauth_introduce_reg;

    @SerializedName("realnameauth_content")
    private String realnameauth_content;
    /**
     * 防沉迷开关 0关 1开
     */
    @SerializedName("fcmstate")
    private int fcmstate;
    /**
     * 每隔多少分钟弹窗提示 -1 不提示
     */
    @SerializedName("fcminterval")
    private int fcminterval;


    /**
     * The key phone_quicklogin maps to the camel-case field phoneQuickLogin. As with the other
     * ints, an absent key means 0.
     */
    @SerializedName("phone_quicklogin")
    private int phoneQuickLogin;

    @SerializedName("phonebindtip")
    private String phonebindtip;

    public ControlInfo() {
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<ControlInfo> element type at runtime,
     * so Gson builds ControlInfo objects rather than maps. Null or empty input yields null, and a
     * JSON object given instead of an array throws.
     */
    public static List<ControlInfo> parseList(String json) {
        Type type = new TypeToken<ArrayList<ControlInfo>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static ControlInfo fromJson(String json) {
        // Uses a fresh Gson on each call. Malformed JSON throws instead of returning null.
        return new Gson().fromJson(json, ControlInfo.class);
    }

    public int getFcmstate() {
        return fcmstate;
    }


    /**
     * The Java accessors drop the underscores of the field names, so realnameauth_content is
     * reached as RealnameauthContent, and the same holds for the other realnameauth fields.
     */
    public void setRealnameauthContent(String realnameauth_content) {
        this.realnameauth_content = realnameauth_content;
    }

    public void setPhoneregstate(int phoneregstate) {
        this.phoneregstate = phoneregstate;
    }

    public int getPhoneregstate() {
        return phoneregstate;
    }

    public void setRealnameauthPay(int realnameauth_pay) {
        this.realnameauth_pay = realnameauth_pay;
    }

    public void setRealnameauthReg(int realnameauth_reg) {
        this.realnameauth_reg = realnameauth_reg;
    }

    public void setRealnameauthLoginaftertip(String realnameauth_loginaftertip) {
        this.realnameauth_loginaftertip = realnameauth_loginaftertip;
    }

    public void setRealnameauthPaybeforetip(String realnameauth_paybeforetip) {
        this.realnameauth_paybeforetip = realnameauth_paybeforetip;
    }

    public String getRealnameauthIntroduceReg() {
        return realnameauth_introduce_reg;
    }

    public int getRealnameauthLoginafter() {
        return realnameauth_loginafter;
    }

    public String getRealnameauthLoginaftertip() {
        return realnameauth_loginaftertip;
    }

    public int getRealnameauthPay() {
        return realnameauth_pay;
    }

    public String getRealnameauthPaybeforetip() {
        return realnameauth_paybeforetip;
    }

    public int getRealnameauthReg() {
        return realnameauth_reg;
    }

    public String getRealnameauthRegtips() {
        return realnameauth_regtips;
    }

    public String getRealnameauthTitle() {
        return realnameauth_title;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is four ints, three strings, three ints, seven strings, then one int. The
        // Parcel constructor reads this same sequence, and any new field must be added on both
        // sides at matching positions.
        dest.writeInt(this.phoneregstate);
        dest.writeInt(this.realnameauth_loginafter);
        dest.writeInt(this.realnameauth_pay);
        dest.writeInt(this.bindphonestate_pay);

        dest.writeString(this.realnameauth_loginaftertip);
        dest.writeString(this.realnameauth_paybeforetip);
        dest.writeString(this.phonebindtip);


        dest.writeInt(this.realnameauth_reg);
        dest.writeInt(this.fcmstate);
        dest.writeInt(this.fcminterval);
        dest.writeString(this.realnameauth_guide);
        dest.writeString(this.realnameauth_introduce);
        dest.writeString(this.realnameauth_introduce_reg);
        dest.writeString(this.realnameauth_content);
        dest.writeString(this.realnameauth_regtips);
        dest.writeString(this.realnameauth_title);
        dest.writeString(this.realnameauth_header);


        dest.writeInt(this.phoneQuickLogin);

    }

    public ControlInfo(Parcel in) {
        // Reads mirror writeToParcel exactly. A mismatch in type or position would make readInt
        // consume string data and shift every later field.
        this.phoneregstate = in.readInt();
        this.realnameauth_loginafter = in.readInt();
        this.realnameauth_pay = in.readInt();

        this.bindphonestate_pay = in.readInt();
        this.realnameauth_loginaftertip = in.readString();
        this.realnameauth_paybeforetip = in.readString();
        this.phonebindtip = in.readString();

        this.realnameauth_reg = in.readInt();
        this.fcmstate = in.readInt();
        this.fcminterval = in.readInt();
        this.realnameauth_guide = in.readString();
        this.realnameauth_introduce = in.readString();
        this.realnameauth_introduce_reg = in.readString();
        this.realnameauth_content = in.readString();
        this.realnameauth_regtips = in.readString();
        this.realnameauth_title = in.readString();
        this.realnameauth_header = in.readString();
        this.phoneQuickLogin = in.readInt();
    }

    /**
     * Android finds this field by name when unparceling, for example from an Intent extra or a
     * Bundle.
     */
    public static final Creator<ControlInfo> CREATOR = new Creator<ControlInfo>() {
        @Override
        public ControlInfo createFromParcel(Parcel source) {
            return new ControlInfo(source);
        }

        @Override
        public ControlInfo[] newArray(int size) {
            return new ControlInfo[size];
        }
    };

    /**
     * Returns the raw minute count. Per the field note, -1 means no prompt, but a missing
     * fcminterval key gives 0 rather than -1.
     */
    public int getFcminterval() {
        return fcminterval;
    }

    public void setFcmstate(int fcmstate) {
        this.fcmstate = fcmstate;
    }

    public int getPhoneQuickLogin() {
        return phoneQuickLogin;
    }

    public String getPhonebindtip() {
        // phonebindtip is a string, unlike the int bindphonestate_pay, and it is parcelled in the
        // first group of strings.
        return phonebindtip;
    }

    public void setRealnameauthLoginafter(int realnameauth_loginafter) {
        this.realnameauth_loginafter = realnameauth_loginafter;
    }

    public void setRealnameauthIntroduce(String realnameauth_introduce) {
        this.realnameauth_introduce = realnameauth_introduce;
    }

    public String getRealnameauthGuide() {
        return realnameauth_guide;
    }

    public String getRealnameauthHeader() {
        return realnameauth_header;
    }

    public String getRealnameauthIntroduce() {
        return realnameauth_introduce;
    }

    public void setRealnameauthRegtips(String realnameauth_regtips) {
        this.realnameauth_regtips = realnameauth_regtips;
    }

    public void setRealnameauthTitle(String realnameauth_title) {
        this.realnameauth_title = realnameauth_title;
    }

    public void setFcminterval(int fcminterval) {
        this.fcminterval = fcminterval;
    }

    public void setPhonebindtip(String phonebindtip) {
        this.phonebindtip = phonebindtip;
    }

    public void setPhoneQuickLogin(int phoneQuickLogin) {
        this.phoneQuickLogin = phoneQuickLogin;
    }


    public void setRealnameauthGuide(String realnameauth_guide) {
        this.realnameauth_guide = realnameauth_guide;
    }

    public void setRealnameauthHeader(String realnameauth_header) {
        this.realnameauth_header = realnameauth_header;
    }

    public String getRealnameauthContent() {
        return realnameauth_content;
    }

    public void setRealnameauthIntroduceReg(String realnameauth_introduce_reg) {
        this.realnameauth_introduce_reg = realnameauth_introduce_reg;
    }

    public int getBindphonestatePay() {
        // This switch is parcelled fourth among the leading ints, right after realnameauth_pay.
        return bindphonestate_pay;
    }

    public void setBindphonestatePay(int bindphonestate_pay) {
        this.bindphonestate_pay = bindphonestate_pay;
    }
}
