/*
 * Wraps a single int that Gson reads from the "money_pay" key, carried as a Parcel holding only
 * that int.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VirtualPaidInfo implements Parcelable {

    /**
     * Being an int, this stays 0 when the key is missing, and a fractional JSON number fails to
     * parse.
     */
    @SerializedName("money_pay")
    private int money;

    public int getMoney() {
        return money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.money);
    }

    public VirtualPaidInfo() {
    }

    public VirtualPaidInfo(Parcel in) {
        this.money = in.readInt();
    }

    public static final Creator<VirtualPaidInfo> CREATOR = new Creator<VirtualPaidInfo>() {
        @Override
        public VirtualPaidInfo createFromParcel(Parcel source) {
            return new VirtualPaidInfo(source);
        }

        @Override
        public VirtualPaidInfo[] newArray(int size) {
            return new VirtualPaidInfo[size];
        }
    };

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Refills an existing object by reading the single int that writeToParcel writes.
     */
    public void readFromParcel(Parcel source) {
        this.money = source.readInt();
    }
}
