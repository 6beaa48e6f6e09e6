// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here): a role submit.
package com.ma.s602.sdk.common;

public class S6RoleInfo {
    private String roleId, roleLevel, roleName, zoneId;
    private S6SubmitType submitType;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSubmitType(S6SubmitType submitType) {
        this.submitType = submitType;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return submitType + " " + roleId + " " + roleLevel + " " + roleName + " " + zoneId;
    }
}
