/*
 * Describes a popup with an id, a title, an icon and a nested JumpInfo target. fromJson builds it
 * from JSON through Gson, and it is passed between components as a Parcelable. The Parcel
 * constructor reads the four fields in the order writeToParcel writes them, and the nested
 * JumpInfo goes through its own Parcelable code.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ActivityPopup implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    @SerializedName("actobj")
    private JumpInfo actObj;

    public ActivityPopup(Parcel in) {
        id = in.readString();
        title = in.readString();
        icon = in.readString();
        // The JumpInfo class loader lets the Parcel find that class when unmarshalling; a null
        // actObj written by writeToParcel comes back as null.
        actObj = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityPopup> CREATOR = new Parcelable.Creator<ActivityPopup>() {
        @Override
        public ActivityPopup createFromParcel(Parcel source) {
            return new ActivityPopup(source);
        }

        @Override
        public ActivityPopup[] newArray(int size) {
            return new ActivityPopup[size];
        }
    };

    public JumpInfo getActObj() {
        return actObj;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(icon);
        parcel.writeParcelable(actObj,i);
    }

    public void setActObj(JumpInfo actObj) {
        this.actObj = actObj;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Nothing catches errors here, so malformed text throws from Gson, unlike the fromJson in
     * BoxCloudGameInitInfo, which catches them.
     */
    public static ActivityPopup fromJson(String userText) {
        return new Gson().fromJson(userText, ActivityPopup.class);
    }
}
