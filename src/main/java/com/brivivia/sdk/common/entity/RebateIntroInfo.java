/*
 * Holds two explanation texts, one for applying for a rebate and one for the rebate history. They
 * are filled by Gson through parse and parseList and parceled as two strings. The getters
 * getContent and getDesc return apply and history under other names.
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

public class RebateIntroInfo implements Parcelable {

    /**
     * 申请返利说明
     */
    @SerializedName("apply")
    private String apply;
    /**
     * 历史返利说明
     */
    @SerializedName("history")
    private String history;

    /**
     * Gson exceptions propagate to the caller, and null or empty input returns null.
     */
    public static List<RebateIntroInfo> parseList(String str) {
        final Type type = new TypeToken<ArrayList<RebateIntroInfo>>() {
        }.getType();
        return new Gson().fromJson(str, type);
    }

    public static RebateIntroInfo parse(String str) {
        return new Gson().fromJson(str, RebateIntroInfo.class);
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // apply is written before history, and the Parcel constructor reads them in that order.
        // There is no readFromParcel for refilling an existing instance.
        dest.writeString(this.apply);
        dest.writeString(this.history);
    }

    public RebateIntroInfo() {
    }

    public RebateIntroInfo(Parcel in) {
        this.apply = in.readString();
        this.history = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor, so either string comes back null if it
     * was null when written.
     */
    public static final Creator<RebateIntroInfo> CREATOR  = new Creator<RebateIntroInfo>() {
        @Override
        public RebateIntroInfo createFromParcel(Parcel in) {
            return new RebateIntroInfo(in);
        }

        @Override
        public RebateIntroInfo[] newArray(int size) {
            return new RebateIntroInfo[size];
        }
    };

    /**
     * @see #history
     * @return the value of history
     */
    public String getHistory() {
        return history;
    }

    /**
     * @see #apply
     * @return the value of apply
     */
    public String getApply() {
        return apply;
    }

    // Names the callers use for the same fields.
    public String getContent() {
        // Returns the same text as getApply.
        return apply;
    }

    public String getDesc() {
        // Returns the same text as getHistory.
        return history;
    }
}
