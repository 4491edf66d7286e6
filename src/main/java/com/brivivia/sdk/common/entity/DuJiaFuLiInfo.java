/*
 * Describes one item in the exclusive-benefits list: a type code, icon, title, description, button
 * text and a jump target, plus optional chat, group and app data attached to the item. Gson fills
 * the annotated fields from keys such as "bttext" and "actobj". Fields without an annotation are
 * filled from keys spelled exactly like the field names. The Parcel constructor and readFromParcel
 * both read back the layout that writeToParcel writes, so all three must change together.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 独家福利信息
 */

public class DuJiaFuLiInfo implements Parcelable {

    /**
     * These are the possible values of type. Nothing in this class checks type against them, so
     * any int from the JSON is kept as is.
     */
    public static final int ITEM_TYPE_CHAT = 1;
    public static final int ITEM_TYPE_SUPER_CARD = 2;
    public static final int ITEM_TYPE_WU_YOU = 3;
    public static final int ITEM_TYPE_HUO_DONG = 4;
    @SerializedName("type")
    private int type;
    @SerializedName("icon")
    private String icon;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("bttext")
    private String btText;
    @SerializedName("actobj")
    private JumpInfo jumpInfo;
    private List<ChatMessageInfo> chatList;
    private GameChatGroupInfo groupInfo;

    private AppInfo appInfo;

    public DuJiaFuLiInfo() {
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public GameChatGroupInfo getGroupInfo() {
        return groupInfo;
    }


    public String getIcon() {
        return icon;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight values: the int and strings first, then three nested Parcelables, any of
        // which may be null.
        dest.writeInt(this.type);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.btText);
        dest.writeParcelable(this.jumpInfo, flags);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeParcelable(this.appInfo, flags);
    }

    /**
     * Reads each nested object with its own class loader. Reading in a different order from
     * writeToParcel would shift every later value.
     */
    public DuJiaFuLiInfo(Parcel in) {
        this.type = in.readInt();
        this.icon = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.btText = in.readString();
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
        this.groupInfo = in.readParcelable(GameChatGroupInfo.class.getClassLoader());
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }

    /**
     * Android requires this exact field name to rebuild items from a Parcel.
     */
    public static final Parcelable.Creator<DuJiaFuLiInfo> CREATOR = new Parcelable.Creator<DuJiaFuLiInfo>() {
        @Override
        public DuJiaFuLiInfo createFromParcel(Parcel source) {
            return new DuJiaFuLiInfo(source);
        }

        @Override
        public DuJiaFuLiInfo[] newArray(int size) {
            return new DuJiaFuLiInfo[size];
        }
    };

    public void setBtText(String btText) {
        this.btText = btText;
    }

    public String getBtText() {
        return btText;
    }


    public List<ChatMessageInfo> getChatList() {
        return chatList;
    }

    public String getDesc() {
        return desc;
    }

    public void setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setChatList(List<ChatMessageInfo> chatList) {
        this.chatList = chatList;
    }

    public void setGroupInfo(GameChatGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Repeats the constructor's reads so an existing instance can be refilled in place. Keep it
     * identical to the constructor and to writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.type = in.readInt();
        this.icon = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.btText = in.readString();
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
        this.groupInfo = in.readParcelable(GameChatGroupInfo.class.getClassLoader());
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }
}
