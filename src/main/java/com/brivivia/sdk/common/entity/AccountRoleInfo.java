/*
 * Holds one role of an account as the server sends it, with Gson mapping the short JSON keys onto
 * the fields, and carries the same data between Android components as a Parcelable. parseList and
 * fromJson build instances from JSON text. writeToParcel, the Parcel constructor and
 * readFromParcel move the five fields through a Parcel in one fixed order: id, name, total, real
 * total, transfer description. A new field must go into all three at the same position, or every
 * later field is read from the wrong slot.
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

/**
 * 账号角色信息
 */
public class AccountRoleInfo implements Parcelable {
    /**
     * 角色id
     */
    @SerializedName("altid")
    private String roleId;

    /**
     * 角色昵称
     */
    @SerializedName("altnickname")
    private String roleName;

    /**
     * 累计充值
     */
    @SerializedName("alttotalmoney")
    private double totalPayMoney;

    /**
     * 累计充值（实际）
     */
    @SerializedName("alttotal_realmoney")
    private double totalPayMoneyReal;

    @SerializedName("transfer_desc")
    private String transferDesc;

    /**
     * Sets only id and name; both totals start at 0.0 and transferDesc at null until the setters
     * are called.
     */
    public AccountRoleInfo(String roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type at run time, so Gson builds
     * AccountRoleInfo elements rather than untyped maps. A JSON null gives null, not an empty
     * list, and malformed text makes Gson throw.
     */
    public static List<AccountRoleInfo> parseList(String jsonText) {
        Type type = new TypeToken<ArrayList<AccountRoleInfo>>() {

        }.getType();
        return new Gson().fromJson(jsonText, type);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTransferDesc() {
        return transferDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor and readFromParcel exactly, because a
        // Parcel stores values by position, not by name.
        parcel.writeString(roleId);
        parcel.writeString(roleName);
        parcel.writeDouble(totalPayMoney);
        parcel.writeDouble(totalPayMoneyReal);
        parcel.writeString(transferDesc);
    }


    public String getRoleName() {
        return roleName;
    }

    public double getTotalPayMoney() {
        return totalPayMoney;
    }

    public double getTotalPayMoneyReal() {
        return totalPayMoneyReal;
    }

    public void setTransferDesc(String transferDesc) {
        this.transferDesc = transferDesc;
    }

    public void setTotalPayMoneyReal(double totalPayMoneyReal) {
        this.totalPayMoneyReal = totalPayMoneyReal;
    }

    public static final Parcelable.Creator<AccountRoleInfo> CREATOR
            = new Parcelable.Creator<AccountRoleInfo>() {
        @Override
        public AccountRoleInfo createFromParcel(Parcel parcel) {
            return new AccountRoleInfo(parcel);
        }

        @Override
        public AccountRoleInfo[] newArray(int i) {
            return new AccountRoleInfo[i];
        }
    };

    public AccountRoleInfo(Parcel parcel) {
        roleId = parcel.readString();
        roleName = parcel.readString();
        totalPayMoney = parcel.readDouble();
        totalPayMoneyReal = parcel.readDouble();
        transferDesc = parcel.readString();
    }

    public String getRoleId() {
        return roleId;
    }


    public static AccountRoleInfo fromJson(String jsonStr) {
        return new Gson().fromJson(jsonStr, AccountRoleInfo.class);
    }

    public void setTotalPayMoney(double totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }

    /**
     * Overwrites this instance in place, using the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel parcel) {
        roleId = parcel.readString();
        roleName = parcel.readString();
        totalPayMoney = parcel.readDouble();
        totalPayMoneyReal = parcel.readDouble();
        transferDesc = parcel.readString();
    }
}
