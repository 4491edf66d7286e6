/*
 * Gson-mapped record with ItemInfo's id, name, detail and ext, plus an int isRelation read from
 * the key "isrelation".
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

public class RelationInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("detail")
    public String detail;

    @SerializedName("ext")
    public String ext;

    /**
     * An int flag taken as sent; a missing key gives 0.
     */
    @SerializedName("isrelation")
    public int isRelation;

    public String getDetail() {
        return detail;
    }

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsRelation() {
        return isRelation;
    }

    public void setIsRelation(int isRelation) {
        this.isRelation = isRelation;
    }
}
