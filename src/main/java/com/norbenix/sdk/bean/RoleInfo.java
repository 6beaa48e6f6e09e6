/*
 * Plain holder for role data that the game fills through setters; BeanUtils keeps the current
 * instance for the rest of the SDK to read.
 */
package com.norbenix.sdk.bean;

/**
 * 游戏上传的角色信息
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    /**
     * Level and time are stored as strings, like every field here, so any number or time format is
     * whatever the caller passed.
     */
    private String roleLevel;
    private String roleTime;
    private String serverId;
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleTime() {
        return roleTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
