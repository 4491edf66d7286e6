/* Stand-in for the super SDK host's role bean: the role the game hands a plugin. */
package com.brivivia.supersdk.common.bean;

public class RoleInfoBean {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    public RoleInfoBean(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
