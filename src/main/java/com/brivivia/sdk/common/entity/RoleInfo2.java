/*
 * Holds one game role record from JSON: ids, server, role names, insert time, plan, status, user
 * name and extra text, all as strings. parse decodes one object and parseList a JSON array, each
 * with a fresh Gson instance. Fields map by their @SerializedName keys.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 角色信息
 *
 */

public class RoleInfo2 {

    @SerializedName("id")
    public String id;
    @SerializedName("userid")
    public String userId;
    @SerializedName("serverid")
    public String serverId;
    @SerializedName("servername")
    public String serverName;
    @SerializedName("role")
    public String role;
    @SerializedName("rolename")
    public String roleName;
    /**
     * Kept as server text; no date parsing is done here.
     */
    @SerializedName("inserttime")
    public String insertTime;
    @SerializedName("plan_id")
    public String planId;
    /**
     * A String, not an int, so any check against it must compare string values.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("username")
    public String username;
    @SerializedName("ext")
    public String ext;

    /**
     * The TypeToken captures ArrayList<RoleInfo2> so the elements are built as RoleInfo2; a plain
     * List.class would give maps. A JSON null returns null.
     */
    public static List<RoleInfo2> parseList(String json) {
        Type type = new TypeToken<ArrayList<RoleInfo2>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Unknown keys are ignored, and missing ones leave their fields null.
     */
    public static RoleInfo2 parse(String json) {
        return new Gson().fromJson(json, RoleInfo2.class);
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getUsername() {
        return username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPlanId() {
        return planId;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExt() {
        return ext;
    }
}
