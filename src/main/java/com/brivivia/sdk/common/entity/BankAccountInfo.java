/*
 * Holds a settlement account record: account id, account info text and an id-card photos string,
 * mapped from JSON keys by Gson. fromJson parses one object and parseList parses a JSON array. The
 * Parcelable methods copy the three strings in the order id, name, photos.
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

public class BankAccountInfo implements Parcelable{
    @SerializedName("settleaccountid")
    private String accountId;

    @SerializedName("accountinfo")
    private String accountName;

    /**
     * Stored as one string exactly as received; nothing here splits it into separate photos.
     */
    @SerializedName("idcard_photos")
    private String idcardPhotos;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(accountId);
        parcel.writeString(accountName);
        parcel.writeString(idcardPhotos);
    }

    public String getAccountName() {
        return accountName;
    }

    public String getIdcardPhotos() {
        return idcardPhotos;
    }

    public static final Parcelable.Creator<BankAccountInfo> CREATOR
            = new Parcelable.Creator<BankAccountInfo>() {
        @Override
        public BankAccountInfo createFromParcel(Parcel parcel) {
            return new BankAccountInfo(parcel);
        }

        @Override
        public BankAccountInfo[] newArray(int i) {
            return new BankAccountInfo[i];
        }
    };

    /**
     * The TypeToken subclass gives Gson the full ArrayList<BankAccountInfo> type, so each element
     * becomes a BankAccountInfo. Malformed JSON throws instead of returning null.
     */
    public static List<BankAccountInfo> parseList(String jsonText) {
        Type type = new TypeToken<ArrayList<BankAccountInfo>>() {

        }.getType();
        return new Gson().fromJson(jsonText, type);
    }

    /**
     * Must read in the same order that writeToParcel writes. All three fields are strings, so a
     * wrong order would swap values without any error.
     */
    public BankAccountInfo(Parcel parcel) {
        accountId = parcel.readString();
        accountName = parcel.readString();
        idcardPhotos = parcel.readString();
    }

    public BankAccountInfo() {
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setIdcardPhotos(String idcardPhotos) {
        this.idcardPhotos = idcardPhotos;
    }

    public String getAccountId() {
        return accountId;
    }


    public static BankAccountInfo fromJson(String userText) {
        return new Gson().fromJson(userText, BankAccountInfo.class);
    }
}
