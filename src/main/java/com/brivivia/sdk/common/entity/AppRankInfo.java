/*
 * Describes one ranking list entry (label, id, type and icon) that Gson fills from JSON keys and
 * that moves between components as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel all write or read the values in the order label, id, type, icon.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppRankInfo implements Parcelable {

	/**
	 * 榜单名称 string
	 */
	@SerializedName("label")
	private String label;

	/**
	 * 榜单id  int
	 */
	@SerializedName("id")
	private int id;

	/**
	 * 榜单类型  int
	 */
	@SerializedName("type")
	private int type;

	/**
	 * 游戏icon   string
	 */
	@SerializedName("icon")
	private String icon;

	public String getLabel() {
		return label;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getType() {
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(label);
		// Two ints sit side by side here, so swapping id and type on one side only would go
		// unnoticed and silently exchange their values.
		parcel.writeInt(id);
		parcel.writeInt(type);
		parcel.writeString(icon);
	}

	public static final Parcelable.Creator<AppRankInfo> CREATOR
			= new Parcelable.Creator<AppRankInfo>() {
		@Override
		public AppRankInfo createFromParcel(Parcel parcel) {
			return new AppRankInfo(parcel);
		}

		@Override
		public AppRankInfo[] newArray(int i) {
			return new AppRankInfo[i];
		}
	};

	public AppRankInfo(Parcel parcel) {
		label = parcel.readString();
		id = parcel.readInt();
		type = parcel.readInt();
		icon = parcel.readString();
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	/**
	 * Needed by Gson and for building through setters; the ints default to 0.
	 */
	public AppRankInfo() {
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void readFromParcel(Parcel parcel) {
		label = parcel.readString();
		id = parcel.readInt();
		type = parcel.readInt();
		icon = parcel.readString();
	}
}
