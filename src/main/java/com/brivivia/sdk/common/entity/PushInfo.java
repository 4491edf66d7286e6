/*
 * Models one push message, which may also describe an app update with its package, version, file
 * size, hash and download address. Gson maps the lowercase JSON keys onto the fields through parse
 * and parseList. The object crosses component boundaries as a Parcelable whose sixteen fields are
 * written and read in one fixed order. The alias getters at the end expose msgType, showType,
 * isForce and appName under the names callers use.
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

public class PushInfo  implements Parcelable{

	@SerializedName("msgtype")
	private int msgType;

	@SerializedName("msgid")
	private int msgId;

	@SerializedName("time")
	private long time;

	@SerializedName("showtype")
	private int showType;

	/**
	 * 是否强制更新  1：强制更新 、 0：不用强制更新
	 */
	@SerializedName("isforce")
	private int isForce;

	/**
	 * 消息标题
	 */
	@SerializedName("title")
	private String title;

	/**
	 * 消息内容
	 */
	@SerializedName("content")
	private String content;

	/**
	 * app更新才显示
	 */
	@SerializedName("name")
	private String appName;

	/**
	 * 文件大小
	 */
	@SerializedName("filesize")
	private long fileSize;

	/**
	 * md5校验值
	 */
	@SerializedName("filehash")
	private String fileHash;

	/**
	 * app版本号
	 */
	@SerializedName("versioncode")
	private int versionCode;

	/**
	 * app版本名称
	 */
	@SerializedName("versionname")
	private String versionName;

	/**
	 * 包名
	 */
	@SerializedName("packagename")
	private String packageName;

	/**
	 * app下载路径
	 */
	@SerializedName("downloadurl")
	private String downloadUrl;

	/**
	 *  app图标下载路径
	 */

	@SerializedName("icon")
	private String iconUrl;

	/**
	 * 	消息点击后的动作，还是沿用网页跳转页面的方式 acttype:代表网页的section
	 */
	@SerializedName("acttype")
	private int actType;


	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getIsForce() {
		return isForce;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getShowType() {
		return showType;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}


	public int getActType() {
		return actType;
	}

	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFileHash() {
		return fileHash;
	}

	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getAppName() {
		return appName;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}


	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	
	/**
	 * There is no exception handling here, so malformed JSON surfaces to the caller as a Gson
	 * exception. Null or empty input returns null rather than an empty list.
	 */
	public static List<PushInfo> parseList(String str) {
		final Type type = new TypeToken<ArrayList<PushInfo>>() {
		}.getType();
		return new Gson().fromJson(str, type);
	}
	
	/**
	 * Fields missing from the JSON keep their defaults: 0 for the numeric fields and null for the
	 * strings.
	 */
	public static PushInfo parse(String str) {
		return new Gson().fromJson(str, PushInfo.class);
	}


	/**
	 * Android calls createFromParcel when unparceling; newArray returns an array of nulls of the
	 * given size.
	 */
	public static final Parcelable.Creator<PushInfo> CREATOR  = new Parcelable.Creator<PushInfo>() {
		@Override
		public PushInfo createFromParcel(Parcel paramParcel)
		{
			return new PushInfo(paramParcel);
		}

		@Override
		public PushInfo[] newArray(int paramInt)
		{
			return new PushInfo[paramInt];
		}
	};

	/**
	 * Returns 0 because none of the fields carries a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The order is msgType, msgId, time, showType, isForce, three text fields, fileSize, fileHash,
	 * versionCode, the remaining strings and finally actType. The Parcel constructor must read the
	 * same sequence and types, because a Parcel has no field names and any mismatch shifts every
	 * later value.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeInt(msgType);
		paramParcel.writeInt(msgId);
		paramParcel.writeLong(time);
		paramParcel.writeInt(showType);
		paramParcel.writeInt(isForce);
		paramParcel.writeString(title);
		paramParcel.writeString(content);
		paramParcel.writeString(appName);
		// fileSize is written as a long between appName and fileHash; reading it back with readInt
		// would misalign every following field.
		paramParcel.writeLong(fileSize);
		paramParcel.writeString(fileHash);
		paramParcel.writeInt(versionCode);
		paramParcel.writeString(versionName);
		paramParcel.writeString(packageName);
		paramParcel.writeString(downloadUrl);
		paramParcel.writeString(iconUrl);
		paramParcel.writeInt(actType);
	}


	public PushInfo() {
	}

	/**
	 * There is no readFromParcel in this class, so this constructor, reached through CREATOR, is
	 * the only path that turns a Parcel back into a PushInfo.
	 */
	public PushInfo(Parcel in) {
		this.msgType = in.readInt();
		this.msgId = in.readInt();
		this.time = in.readLong();
		this.showType = in.readInt();
		this.isForce = in.readInt();
		this.title = in.readString();
		this.content = in.readString();
		this.appName = in.readString();
		this.fileSize = in.readLong();
		this.fileHash = in.readString();
		this.versionCode = in.readInt();
		this.versionName = in.readString();
		this.packageName = in.readString();
		this.downloadUrl = in.readString();
		this.iconUrl = in.readString();
		this.actType = in.readInt();
	}

    // Names the callers use for the same fields.
    public int getType() {
        return msgType;
    }

    public int getPushType() {
        return msgType;
    }

    public int getGameId() {
        return showType;
    }

    public int getShowScene() {
        return showType;
    }

    /**
     * Returns the same value as getIsForce.
     */
    public int getForceUpdate() {
        return isForce;
    }

    /**
     * Returns appName, the value of the name key, the same as getAppName.
     */
    public String getApkName() {
        return appName;
    }
}
