/*
 * Holds a single flag from a user-state query, read from the isagents JSON key and passed between
 * components as a Parcelable that contains one int.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QueryUserStateResp implements Parcelable{

    //是否是签约用户--SDK独有是否显示领取框
    // 0：非（默认） 1：是
    @SerializedName("isagents")
    private int isAgents;

    /**
     * Returns the raw int without checking it, so a server value other than 0 or 1 passes through
     * unchanged.
     */
    public int getIsAgents() {
        return isAgents;
    }

    public void setIsAgents(int isAgents) {
        this.isAgents = isAgents;
    }

    public static final Creator<QueryUserStateResp> CREATOR = new Creator<QueryUserStateResp>() {
        @Override
        public QueryUserStateResp createFromParcel(Parcel in) {
            return new QueryUserStateResp(in);
        }

        @Override
        public QueryUserStateResp[] newArray(int size) {
            return new QueryUserStateResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole parcel is one int, so readFromParcel and the Parcel constructor each read
        // exactly one int back.
        dest.writeInt(this.isAgents);
    }

    public void readFromParcel(Parcel source) {
        this.isAgents = source.readInt();
    }

    public QueryUserStateResp() {
    }

    public QueryUserStateResp(Parcel in) {
        this.isAgents = in.readInt();
    }
}
