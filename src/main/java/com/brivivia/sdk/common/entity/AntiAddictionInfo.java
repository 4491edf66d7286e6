/*
 * Holds anti-addiction settings read from JSON, with Gson filling the public fields by their
 * @SerializedName keys. parse decodes one object and parseList decodes a JSON array. The class is
 * Serializable, so an instance can be passed whole between components.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 防沉迷信息
 *
 */

public class AntiAddictionInfo implements Serializable {
    /**
     * State code taken as sent by the server; a missing key leaves it 0, the int default.
     */
    @SerializedName("fcmstate")
    public int fcmState;
    @SerializedName("fcmtip")
    public String fcmTip;
    @SerializedName("fcmtip2")
    public String fcmTip2;
    @SerializedName("fcminterval")
    public int fcmInterval; //游戏中，延时提示时间间隔

    @SerializedName("fcmtype")
    public int fcmType; //防沉迷状态类型

    /**
     * Read as a plain int flag; the shown code does no check on its value.
     */
    @SerializedName("sub_account_kickout")
    public int subAccountKickout; //子账号是否支持被踢出游戏
    @SerializedName("sub_account_kickout_tip")
    public String subAccountKickoutTip; // 提示内容


    /**
     * The anonymous TypeToken captures ArrayList<AntiAddictionInfo>, which erasure would otherwise
     * drop, so Gson builds AntiAddictionInfo elements instead of generic maps. A JSON null gives
     * null rather than an empty list.
     */
    public static List<AntiAddictionInfo> parseList(String json) {
        Type type = new TypeToken<ArrayList<AntiAddictionInfo>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * A new Gson is built on each call; keys absent from the JSON leave their fields at 0 or null.
     */
    public static AntiAddictionInfo parse(String json) {
        return new Gson().fromJson(json, AntiAddictionInfo.class);
    }

    public void setFcmType(int fcmType) {
        this.fcmType = fcmType;
    }

    public String getFcmTip2() {
        return fcmTip2;
    }

    public int getFcmType() {
        return fcmType;
    }

    public int getSubAccountKickout() {
        return subAccountKickout;
    }

    public String getSubAccountKickoutTip() {
        return subAccountKickoutTip;
    }

    public int getFcmState() {
        return fcmState;
    }

    public String getFcmTip() {
        return fcmTip;
    }

    public void setFcmTip2(String fcmTip2) {
        this.fcmTip2 = fcmTip2;
    }

    public void setSubAccountKickoutTip(String subAccountKickoutTip) {
        this.subAccountKickoutTip = subAccountKickoutTip;
    }

    public void setFcmState(int fcmState) {
        this.fcmState = fcmState;
    }

    public void setFcmTip(String fcmTip) {
        this.fcmTip = fcmTip;
    }

    public void setSubAccountKickout(int subAccountKickout) {
        this.subAccountKickout = subAccountKickout;
    }

    public int getFcmInterval() {
        return fcmInterval;
    }

    public void setFcmInterval(int fcmInterval) {
        this.fcmInterval = fcmInterval;
    }
}
