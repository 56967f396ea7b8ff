// Stand-in for the com.yaoyue.release SDK: the role that the game reports.
package com.yaoyue.release.model;

public class GameInfo {
    private String roleId, roleLevel, roleName, zoneId, serverId, zoneName;
    private String vipLevel, rolePower, balance, createTime, levelChangeTime, partyName;

    public String getRoleId() { return roleId; }
    public String getRoleLevel() { return roleLevel; }
    public String getRoleName() { return roleName; }
    public String getCreateTime() { return createTime; }

    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setRolePower(String rolePower) { this.rolePower = rolePower; }
    public void setBalance(String balance) { this.balance = balance; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setLevelChangeTime(String levelChangeTime) { this.levelChangeTime = levelChangeTime; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
}
