// Part of the SDK front's stand-in: the player's role that the game reports.
package com.torrora.android.sdk.bean;

public class QGRoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleBalance;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "role{id=" + roleId + ", name=" + roleName + ", level=" + roleLevel + ", balance=" + roleBalance
                + ", serverId=" + serverId + ", serverName=" + serverName + "}";
    }
}
