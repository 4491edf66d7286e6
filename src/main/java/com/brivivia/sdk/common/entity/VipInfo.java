/*
 * Models one JSON object of text, icon, price and option data, with nested lists of VipOptionInfo
 * and VipPrivilegeInfo. It is parsed by fromJson or fromJsonList through Gson and moved between
 * components as a Parcel. writeToParcel flattens every field, the nested lists included, in a
 * fixed order. The Parcel constructor reads them back in that same order and hands each list item
 * to its type's CREATOR. Every getter from getVipIconUrl onward reads a field that an earlier
 * getter also returns, so setting a field changes what both names report.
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

public class VipInfo implements Parcelable {

    @SerializedName("qqtitle")
    private String qqTitle;
    @SerializedName("qqvip")
    private String qqVip;
    @SerializedName("qqvipurl")
    private String qqVipChatUrl;
    @SerializedName("qqviptip")
    private String qqVipTip;
    /**
     * qqVipTip2, introContent2, levelTitle, levelContent and welfareTitle start non-null, so a
     * JSON object lacking their keys still yields text for them. The other strings stay null when
     * their keys are absent.
     */
    @SerializedName("qqviptip2")
    private String qqVipTip2 = "";
    @SerializedName("introtitle")
    private String introTitle;
    @SerializedName("introcontent")
    private String introContent;
    @SerializedName("leveldescription")
    private String introContent2 = "";
    @SerializedName("leveltitle")
    private String levelTitle = "";
    @SerializedName("levelcontent")
    private String levelContent = "";
    /**
     * Gson builds each element from the objects in the "viplist" array. The list is null when the
     * key is absent.
     */
    @SerializedName("viplist")
    private List<VipOptionInfo> vipOptionInfos;
    @SerializedName("welfaretitle")
    private String welfareTitle = "";

    @SerializedName("coinicon")
    private String coinIcon;
    @SerializedName("signinicon")
    private String signinIcon;
    /**
     * Both arrays stay null when their keys are absent. The getters return the arrays themselves,
     * so writing into them changes this object.
     */
    @SerializedName("coincontent")
    private String[] coinContent;
    @SerializedName("signincontent")
    private String[] signInContent;
    @SerializedName("viplisttitle")
    private String vipListTitle;
    @SerializedName("vip_expire_warn")
    private String vipExpireWarn;
    @SerializedName("additionscoretotal")
    private String additionScoreTotal;

    @SerializedName("price")
    private String price;
    /**
     * Stays 0 when "opentype" is missing. getStatus returns this same value.
     */
    @SerializedName("opentype")
    private int openType;

    @SerializedName("vippackage")
    private String vipPackage;

    @SerializedName("vipreturn")
    private String vipReturn;
    @SerializedName("vipicon")
    private String vipIcon; //VIP图标

    @SerializedName("vipprivilege")
    private List<VipPrivilegeInfo> vipPrivilegeInfos;


    /**
     * The TypeToken is needed because List<VipInfo> loses its element type at runtime, and without
     * it Gson would build maps instead of VipInfo objects. The JSON must be an array, and the
     * result is an ArrayList.
     */
    public static List<VipInfo> fromJsonList(String json) {
        Type type = new TypeToken<ArrayList<VipInfo>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Expects a single JSON object. Null or empty input gives null, and malformed JSON makes Gson
     * throw.
     */
    public static VipInfo fromJson(String json) {
        return new Gson().fromJson(json, VipInfo.class);
    }

    public String getCoinIcon() {
        return coinIcon;
    }

    public String[] getCoinContent() {
        return coinContent;
    }

    public String getIntroContent() {
        return introContent;
    }

    public String getIntroTitle() {
        return introTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getQqTitle() {
        return qqTitle;
    }

    public String getQqVip() {
        return qqVip;
    }

    public String getQqVipChatUrl() {
        return qqVipChatUrl;
    }

    public String getQqVipTip() {
        return qqVipTip;
    }

    public String[] getSignInContentArray() {
        return signInContent;
    }

    public String getVipExpireWarn() {
        return vipExpireWarn;
    }

    public String getVipListTitle() {
        return vipListTitle;
    }

    public List<VipOptionInfo> getVipOptionInfos() {
        return vipOptionInfos;
    }

    public List<VipPrivilegeInfo> getVipPrivilegeInfos() {
        return vipPrivilegeInfos;
    }

    public String getVipReturn() {
        return vipReturn;
    }

    public String getWelfareTitle() {
        return welfareTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the Parcel layout. A Parcel stores no field names, so the
     * constructor must read the same types in the same order; one slip shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qqTitle);
        dest.writeString(this.qqVip);
        dest.writeString(this.qqVipChatUrl);
        dest.writeString(this.qqVipTip);
        dest.writeString(this.qqVipTip2);
        dest.writeString(this.introTitle);
        dest.writeString(this.introContent);
        dest.writeString(this.introContent2);
        dest.writeString(this.levelTitle);
        dest.writeString(this.levelContent);
        // writeTypedList writes a count, or -1 for a null list, and then each item through that
        // item's own writeToParcel.
        dest.writeTypedList(this.vipOptionInfos);
        dest.writeString(this.welfareTitle);
        dest.writeString(this.coinIcon);
        dest.writeString(this.signinIcon);
        // String arrays keep null apart from empty: null is written as -1 and read back as null by
        // createStringArray.
        dest.writeStringArray(this.coinContent);
        dest.writeStringArray(this.signInContent);
        dest.writeString(this.vipListTitle);
        dest.writeString(this.vipExpireWarn);
        dest.writeString(this.additionScoreTotal);

        dest.writeString(this.price);
        dest.writeInt(this.openType);

        dest.writeString(this.vipPackage);

        dest.writeString(this.vipReturn);
        dest.writeString(this.vipIcon);

        dest.writeTypedList(this.vipPrivilegeInfos);
    }

    public VipInfo() {
    }

    /**
     * Mirrors writeToParcel field for field. For example, swapping the reads of price and
     * vipPackage would put each value in the other's field with no error, since both are strings.
     */
    public VipInfo(Parcel in) {
        this.qqTitle = in.readString();
        this.qqVip = in.readString();
        this.qqVipChatUrl = in.readString();
        this.qqVipTip = in.readString();
        this.qqVipTip2 = in.readString();
        this.introTitle = in.readString();
        this.introContent = in.readString();
        this.introContent2 = in.readString();
        this.levelTitle = in.readString();
        this.levelContent = in.readString();
        // Uses VipOptionInfo.CREATOR to rebuild each entry. A list written as null comes back as
        // null.
        this.vipOptionInfos = in.createTypedArrayList(VipOptionInfo.CREATOR);
        this.welfareTitle = in.readString();
        this.coinIcon = in.readString();
        this.signinIcon = in.readString();
        this.coinContent = in.createStringArray();
        this.signInContent = in.createStringArray();
        this.vipListTitle = in.readString();
        this.vipExpireWarn = in.readString();
        this.additionScoreTotal = in.readString();

        this.price = in.readString();
        this.openType = in.readInt();

        this.vipPackage = in.readString();

        this.vipReturn = in.readString();
        this.vipIcon = in.readString();

        // Read last because it was written last; nothing follows it in this object's data.
        this.vipPrivilegeInfos = in.createTypedArrayList(VipPrivilegeInfo.CREATOR);
    }

    /**
     * Android looks up this static field by name when unparceling VipInfo, including when it sits
     * inside another Parcelable.
     */
    public static final Parcelable.Creator<VipInfo> CREATOR = new Parcelable.Creator<VipInfo>() {
        @Override
        public VipInfo createFromParcel(Parcel source) {
            return new VipInfo(source);
        }

        @Override
        public VipInfo[] newArray(int size) {
            return new VipInfo[size];
        }
    };

    public void setAdditionScoreTotal(String additionScoreTotal) {
        this.additionScoreTotal = additionScoreTotal;
    }

    public void setCoinIcon(String coinIcon) {
        this.coinIcon = coinIcon;
    }

    public void setCoinContent(String[] coinContent) {
        this.coinContent = coinContent;
    }

    public void setIntroContent(String introContent) {
        this.introContent = introContent;
    }

    public void setIntroContent2(String introContent2) {
        this.introContent2 = introContent2;
    }

    public void setIntroTitle(String introTitle) {
        this.introTitle = introTitle;
    }

    public void setLevelContent(String levelContent) {
        this.levelContent = levelContent;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQqTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }

    public void setQqVip(String qqVip) {
        this.qqVip = qqVip;
    }

    public void setQqVipChatUrl(String qqVipChatUrl) {
        this.qqVipChatUrl = qqVipChatUrl;
    }

    public void setQqVipTip(String qqVipTip) {
        this.qqVipTip = qqVipTip;
    }

    public void setQqVipTip2(String qqVipTip2) {
        this.qqVipTip2 = qqVipTip2;
    }

    public void setSigninIcon(String signinIcon) {
        this.signinIcon = signinIcon;
    }

    public String getSignInContent() {
        return signinIcon;
    }

    public void setSignInContent(String[] signInContent) {
        this.signInContent = signInContent;
    }

    public void setVipExpireWarn(String vipExpireWarn) {
        this.vipExpireWarn = vipExpireWarn;
    }

    public String getAdditionScoreTotal() {
        return additionScoreTotal;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipListTitle(String vipListTitle) {
        this.vipListTitle = vipListTitle;
    }

    public String getVipPackage() {
        return vipPackage;
    }

    public void setVipPackage(String vipPackage) {
        this.vipPackage = vipPackage;
    }

    public void setVipOptionInfos(List<VipOptionInfo> vipOptionInfos) {
        this.vipOptionInfos = vipOptionInfos;
    }

    public void setVipPrivilegeInfos(List<VipPrivilegeInfo> vipPrivilegeInfos) {
        this.vipPrivilegeInfos = vipPrivilegeInfos;
    }

    public void setVipReturn(String vipReturn) {
        this.vipReturn = vipReturn;
    }

    public void setWelfareTitle(String welfareTitle) {
        this.welfareTitle = welfareTitle;
    }

    public String getQqVipTip2() {
        return qqVipTip2;
    }

    public String getIntroContent2() {
        return introContent2;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public String getLevelContent() {
        return levelContent;
    }

    // Names the callers use for the same fields.
    public String getVipIconUrl() {
        return vipIcon;
    }

    /**
     * getStatus, getOpenType and setOpenType all share openType, so there is no separate status to
     * keep in step.
     */
    public int getStatus() {
        return openType;
    }

    /**
     * Returns additionScoreTotal as the string that came from "additionscoretotal"; nothing is
     * computed here.
     */
    public String getExtraPoints() {
        return additionScoreTotal;
    }

    /**
     * Returns vipReturn, the same string getVipReturn gives, not a figure derived from it.
     */
    public String getPointsValue() {
        return vipReturn;
    }

    public String getPriceText() {
        return price;
    }

    public String getExpireText() {
        return vipExpireWarn;
    }

    /**
     * Returns the vipListTitle text from "viplisttitle". This is not VipOptionInfo.getSubtitle,
     * which reads that type's desc.
     */
    public String getSubtitle() {
        return vipListTitle;
    }

    public String getInfoTitle() {
        return introTitle;
    }

    public String getInfoDetail() {
        return introContent;
    }

    /**
     * Returns levelTitle, which starts non-null, unlike getInfoTitle's introTitle, which is null
     * when its key is absent.
     */
    public String getPrivilegeTitle() {
        return levelTitle;
    }

    /**
     * Returns the live list, or null when "viplist" was absent, so iterating it needs a null check
     * first.
     */
    public List<VipOptionInfo> getOptionList() {
        return vipOptionInfos;
    }

    /**
     * Same list as getVipPrivilegeInfos, null when "vipprivilege" was absent.
     */
    public List<VipPrivilegeInfo> getPrivilegeList() {
        return vipPrivilegeInfos;
    }
}
