/*
 * Gson model of a saved x/y position. Fields missing from the JSON stay 0, so an absent position
 * reads as (0, 0).
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包码复制浮窗的保存位置。
 */
public class GiftCopyConfigInfo {
    @SerializedName("x")
    private int x;
    @SerializedName("y")
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
