package com.galtalix.platform.core.user;

/**
 * 游戏角色信息; dataType 为上报类型
 */
public class RoleInfo {
    private String roleId = "";
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";
    private String capbility = "";
    private String role_type_id = "";
    private int money;
    private int roleLevel;
    private int vipLevel;
    private long roleCreateTime;
    private String dataType = "";

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCapbility() {
        return capbility;
    }

    public void setCapbility(String capbility) {
        this.capbility = capbility;
    }

    public String getRole_type_id() {
        return role_type_id;
    }

    public void setRole_type_id(String role_type_id) {
        this.role_type_id = role_type_id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
