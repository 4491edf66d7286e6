package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * SDK 联系弹窗配置（802）：竖/横屏图片，是否显示跳转按钮，按钮跳转。
 */
public class SdkConnectionInfo implements Parcelable {
    @SerializedName("portrait_pic")
    private String portraitPic;
    @SerializedName("landscape_pic")
    private String landscapePic;
    @SerializedName("show_jump_btn")
    private int showJumpBtn;
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public SdkConnectionInfo() {
    }

    protected SdkConnectionInfo(Parcel in) {
        portraitPic = in.readString();
        landscapePic = in.readString();
        showJumpBtn = in.readInt();
        jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(portraitPic);
        dest.writeString(landscapePic);
        dest.writeInt(showJumpBtn);
        dest.writeParcelable(jumpInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SdkConnectionInfo> CREATOR = new Creator<SdkConnectionInfo>() {
        @Override
        public SdkConnectionInfo createFromParcel(Parcel in) {
            return new SdkConnectionInfo(in);
        }

        @Override
        public SdkConnectionInfo[] newArray(int size) {
            return new SdkConnectionInfo[size];
        }
    };

    public String getPortraitPic() {
        return portraitPic;
    }

    public String getLandscapePic() {
        return landscapePic;
    }

    public int getShowJumpBtn() {
        return showJumpBtn;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
