/*
 * Describes a coupon list reply: a support flag, a total, the CouponInfo entries and a
 * description, decoded through GsonUtil by parse. The last four getters return the same fields
 * under other names, so both names always give the same value.
 */
package com.brivivia.sdk.common.entity;

import com.brivivia.sdk.common.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponListInfo {
    @SerializedName("support_coupon")
    public int supportCoupon;

    /**
     * Taken as the server sends it; nothing here ties it to the size of coupons.
     */
    @SerializedName("total")
    public int total;

    /**
     * Stays null when the JSON has no "list" key.
     */
    @SerializedName("list")
    public List<CouponInfo> coupons;

    @SerializedName("coupon_desc")
    public String couponDesc;

    public static CouponListInfo parse(String dataStr) {
        return GsonUtil.fromJson(dataStr, CouponListInfo.class);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSupportCoupon() {
        return supportCoupon;
    }

    public int getTotal() {
        return total;
    }

    public void setSupportCoupon(int supportCoupon) {
        this.supportCoupon = supportCoupon;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public List<CouponInfo> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponInfo> coupons) {
        this.coupons = coupons;
    }

    // Names the callers use for the same fields.
    public int getCouponCount() {
        // Mapping: getCouponCount is total, getUseCoupon is supportCoupon, getTips is couponDesc
        // and getCouponList is coupons, so a setter changes both names at once.
        return total;
    }

    public int getUseCoupon() {
        return supportCoupon;
    }

    public String getTips() {
        return couponDesc;
    }

    public List<CouponInfo> getCouponList() {
        return coupons;
    }
}
