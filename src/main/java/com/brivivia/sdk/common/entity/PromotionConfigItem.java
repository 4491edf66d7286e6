/*
 * Describes one promotion slot: an integer type code taken from the TYPE_ constants, plus the
 * banner messages to show in that slot. Gson builds single items or lists from JSON through parse
 * and parseList, which swallow parse errors instead of throwing. The object is parceled as the
 * type followed by a typed list of BannerMsgInfo. The three alias getters at the end return the
 * same list as getList.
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

public class PromotionConfigItem implements Parcelable {

    /**
     * These are the type codes compared against the type field. The numbering skips 10, 12 and 21
     * to 23, so a type value in those gaps matches no constant here.
     */
    public static final int TYPE_PROMOTION_SDK_LOGIN_CONNECTION = 1; //登录连接。
    public static final int TYPE_PROMOTION_SDK_CHARGE_CONNECTION = 2;
    public static final int TYPE_PROMOTION_SDK_SERVICE = 3;
    public static final int TYPE_PROMOTION_PAOMADENG = 4; //游戏盒子跑马灯。

    public static final int TYPE_PROMOTION_BOX_UNLOGIN_CONNECTION = 5; // 游戏盒子没登录状态提示-启动弹窗提示
    public static final int TYPE_PROMOTION_BOX_CHARGE_CONNECTION = 6;
    public static final int TYPE_PROMOTION_BOX_GAME_DOWNLOAD = 7;
    /**
     * 超变开启异常提示
     */
    public static final int TYPE_PROMOTION_BOX_SUPERCARD_CONNECTION = 8;
    public static final int TYPE_PROMOTION_BOX_SERVICE = 9;

    public static final int TYPE_PROMOTION_SDK_FLOAT_WINDOW = 11;

    /**
     * 底部的
     */
    public static final int TYPE_PROMOTION_BOX_HOME_BOTTOM_PAGE = 13;
    public static final int TYPE_PROMOTION_BOX_SEARCH_PAGE = 14;
    public static final int TYPE_PROMOTION_BOX_EXIT_CONNECT = 15;
    public static final int TYPE_PROMOTION_BOX_GAME_DETAIL_DIALOG = 16;
    public static final int TYPE_PROMOTION_BOX_WUYOU_DETAIL = 17;
    public static final int TYPE_PROMOTION_BOX_WUYOU_INTRODUCE = 18;
    /**
     * 游戏库-图标下的连接
     */
    public static final int TYPE_PROMOTION_BOX_GAME_HUB = 19;
    /**
     * 搜索页新的连接-位置动态下发
     */
    public static final int TYPE_PROMOTION_BOX_SEARCH_PAGE_NEW = 20;
    /**
     * 关联到游戏盒子的登录
     */
    public static final int TYPE_PROMOTION_SDK_LOGIN_PROMO_CONNECTION = 24;//SDK登录推广入口


    @SerializedName("type")
    private int type;
    @SerializedName("list")
    private List<BannerMsgInfo> list;


    /**
     * Returns an ArrayList of items. Any exception from Gson, such as one caused by malformed
     * JSON, yields a new empty list. Null or empty input makes Gson return null without an
     * exception, so callers can still receive null.
     */
    public static List<PromotionConfigItem> parseList(String str) {
        try {
            final Type type = new TypeToken<ArrayList<PromotionConfigItem>>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Unlike parseList, a failure here returns null rather than an empty object.
     */
    public static PromotionConfigItem parse(String str) {
        try {
            return new Gson().fromJson(str, PromotionConfigItem.class);
        } catch (Exception e) {
            return null;
        }
    }


    public static final Creator<PromotionConfigItem> CREATOR = new Creator<PromotionConfigItem>() {
        @Override
        public PromotionConfigItem createFromParcel(Parcel in) {
            return new PromotionConfigItem(in);
        }

        @Override
        public PromotionConfigItem[] newArray(int size) {
            return new PromotionConfigItem[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BannerMsgInfo> getList() {
        return list;
    }

    public void setList(List<BannerMsgInfo> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeTypedList stores the list length and then each BannerMsgInfo without its class
        // name, so reading must use BannerMsgInfo.CREATOR. A null list is written as length -1 and
        // is read back as null.
        dest.writeTypedList(this.list);
    }

    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.list = source.createTypedArrayList(BannerMsgInfo.CREATOR);
    }

    public PromotionConfigItem() {
    }

    /**
     * Reads type before the list, matching writeToParcel; swapping the two reads would
     * misinterpret the stream.
     */
    public PromotionConfigItem(Parcel in) {
        this.type = in.readInt();
        this.list = in.createTypedArrayList(BannerMsgInfo.CREATOR);
    }

    // Names the callers use for the same fields.
    public List<BannerMsgInfo> getBannerMsgInfos() {
        return list;
    }

    public List<BannerMsgInfo> getBanners() {
        return list;
    }

    public List<BannerMsgInfo> getBannerList() {
        return list;
    }
}
