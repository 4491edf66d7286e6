package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 应用评分与评论数（AppInfo 的评论信息）。
 */
public class ScoreInfo implements Parcelable {
    @SerializedName("score")
    private String score;
    @SerializedName("comment_count")
    private int commentCount;

    public ScoreInfo() {
    }

    protected ScoreInfo(Parcel in) {
        score = in.readString();
        commentCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score);
        dest.writeInt(commentCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScoreInfo> CREATOR = new Creator<ScoreInfo>() {
        @Override
        public ScoreInfo createFromParcel(Parcel in) {
            return new ScoreInfo(in);
        }

        @Override
        public ScoreInfo[] newArray(int size) {
            return new ScoreInfo[size];
        }
    };

    public String getScore() {
        return score;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
