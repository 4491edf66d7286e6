/*
 * Holds one rebate application record: the game, the player and role, the payment time and amount,
 * the request text and its status remark, plus a nested sub-account object and a step object. Gson
 * builds it from JSON through parse and parseList, and it crosses component boundaries as a
 * Parcelable. The parcel order differs from the order in which fields are declared, so
 * writeToParcel, readFromParcel and the Parcel constructor must be kept in step with each other
 * rather than with the field list.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.SdkUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RebateInfo  implements Parcelable{

	/**
	 * appID
	 */
	@SerializedName("appid")
	private String appId;
	
	/**
	 * app名称
	 */
	@SerializedName("appname")
	private String appName;
	
	/**
	 * app图标
	 */
	@SerializedName("icon")
	private String icon;
	
	/**
	 * 玩家昵称
	 */
	@SerializedName("username")
	private String userName;
	
	/**
	 * 角色名
	 */
	@SerializedName("rolename")
	private String roleName;
	
	/**
	 * 角色ID
	 */
	@SerializedName("role")
	private String roleId;
	
	/**
	 * 角色区服
	 */
	@SerializedName("servername")
	private String serverName;
	
	/**
	 * 支付时间戳
	 */
	@SerializedName("paytime")
	private long payTime;
	
	/**
	 * 支付时间文本
	 */
	@SerializedName("timestring")
	private String timeStr;
	
	/**
	 * 金额
	 */
	@SerializedName("money")
	private double money;

	/**
	 * 内容
	 */
	@SerializedName("content")
	private String content;
	
	/**
	 * 1 是填写角色 2 是不填写角色
	 */
	@SerializedName("needrole")
	private int needRole;
	
	/**
	 * 小号信息
	 */
	@SerializedName("alt")
	private SubAccountInfo subAccountInfo;
	
	/**
	 * 返利提交失败原因
	 */
	@SerializedName("remark")
	private String remark;

	@SerializedName("orderid")
	private String orderId;

	/**
	 * 返利申请所在的阶段，申请记录提交时带上其 stepid
	 */
	@SerializedName("stepinfo")
	private StepInfo stepInfo;

	/**
	 * Returns null when the JSON had no stepinfo object.
	 */
	public StepInfo getStepInfo() {
		return stepInfo;
	}

	/**
	 * StepInfo is Serializable rather than Parcelable, so it goes through writeSerializable and,
	 * when read, readSerializable followed by a cast. A null stepInfo round-trips as null.
	 */
	public static class StepInfo implements Serializable {
		@SerializedName("stepid")
		private String stepId;

		public String getStepId() {
			return stepId;
		}
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}



	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * payTime is the raw long from the paytime key; timeStr is a separate, already formatted text.
	 */
	public long getPayTime() {
		return payTime;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public SubAccountInfo getSubAccountInfo() {
		return subAccountInfo;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public String getUserName() {
		return userName;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order is icon, orderId, userName, payTime, timeStr, money, then appId, appName, content,
	 * roleName, roleId, serverName, needRole, the sub-account, remark, and stepInfo last. Any new
	 * field must be added at the same position in both readers.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(icon);
		paramParcel.writeString(orderId);
		paramParcel.writeString(userName);
		paramParcel.writeLong(payTime);
		paramParcel.writeString(timeStr);
		paramParcel.writeDouble(money);
		paramParcel.writeString(appId);
		paramParcel.writeString(appName);
		paramParcel.writeString(content);
		paramParcel.writeString(roleName);
		paramParcel.writeString(roleId);
		paramParcel.writeString(serverName);
		paramParcel.writeInt(needRole);
		// The sub-account is written with its class name and read back using SubAccountInfo's
		// class loader; a null value is allowed.
		paramParcel.writeParcelable(subAccountInfo, paramInt);
		paramParcel.writeString(remark);
		// Written last using Java serialization, so every field StepInfo holds must stay
		// serializable for this call to succeed.
		paramParcel.writeSerializable(stepInfo);
	}


	/**
	 * Throws on malformed JSON and returns null for null or empty input; there is no fallback
	 * list.
	 */
	public static List<RebateInfo> parseList(String str) {
		final Type type = new TypeToken<ArrayList<RebateInfo>>() {
		}.getType();
		return new Gson().fromJson(str, type);
	}

	/**
	 * Missing keys keep their defaults: 0 for payTime, money and needRole, and null for strings
	 * and nested objects.
	 */
	public static RebateInfo parse(String str) {
		return new Gson().fromJson(str, RebateInfo.class);
	}


	public static final Parcelable.Creator<RebateInfo> CREATOR  = new Parcelable.Creator<RebateInfo>() {
		@Override
		public RebateInfo createFromParcel(Parcel paramParcel)
		{
			return new RebateInfo(paramParcel);
		}

		@Override
		public RebateInfo[] newArray(int paramInt)
		{
			return new RebateInfo[paramInt];
		}
	};

	public RebateInfo() {
	}

	/**
	 * Reads the fields in exactly the writeToParcel order. The cast on the last read requires the
	 * serialized object to be a StepInfo.
	 */
	public RebateInfo(Parcel in) {
		this.icon = in.readString();
		this.orderId = in.readString();
		this.userName = in.readString();
		this.payTime = in.readLong();
		this.timeStr = in.readString();
		this.money = in.readDouble();
		this.appId = in.readString();
		this.appName = in.readString();
		this.content = in.readString();
		this.roleName = in.readString();
		this.roleId = in.readString();
		this.serverName = in.readString();
		this.needRole = in.readInt();
		this.subAccountInfo = in.readParcelable(SubAccountInfo.class.getClassLoader());
		this.remark = in.readString();
		this.stepInfo = (StepInfo) in.readSerializable();
	}

	//返利表对应的APPNAME
	public String getAppName() {
		return appName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Passes the raw double money to SdkUtils.fenToYuanText and returns that text; getMoney still
	 * returns the unformatted value.
	 */
	public String getFormattedMoney() {
		return SdkUtils.fenToYuanText(money);
	}



	public int getNeedRole() {
		return needRole;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRemark() {
		return remark;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getAppId() {
		return appId;
	}

	public void setNeedRole(int needRole) {
		this.needRole = needRole;
	}

	public void setSubAccountInfo(SubAccountInfo subAccountInfo) {
		this.subAccountInfo = subAccountInfo;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	public double getMoney() {
		return money;
	}

	/**
	 * Repeats the constructor's read sequence on an existing instance, so the two must be changed
	 * together.
	 */
	public void readFromParcel(Parcel source) {
		this.icon = source.readString();
		this.orderId = source.readString();
		this.userName = source.readString();
		this.payTime = source.readLong();
		this.timeStr = source.readString();
		this.money = source.readDouble();
		this.appId = source.readString();
		this.appName = source.readString();
		this.content = source.readString();
		this.roleName = source.readString();
		this.roleId = source.readString();
		this.serverName = source.readString();
		this.needRole = source.readInt();
		this.subAccountInfo = source.readParcelable(SubAccountInfo.class.getClassLoader());
		this.remark = source.readString();
		this.stepInfo = (StepInfo) source.readSerializable();
	}
}
