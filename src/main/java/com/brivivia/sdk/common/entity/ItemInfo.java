/*
 * Plain Gson-mapped item with id, name, detail and ext, all strings, reachable both as public
 * fields and through getters and setters.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

public class ItemInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("detail")
    public String detail;

    /**
     * Opaque extra text; the shown code never parses it.
     */
    @SerializedName("ext")
    public String ext;

    public String getDetail() {
        return detail;
    }

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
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

    public void setName(String name) {
        this.name = name;
    }
}
