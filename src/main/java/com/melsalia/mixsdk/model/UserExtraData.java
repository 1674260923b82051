/*
 * Mutable holder of role data passed to IUser.submitExtraData; every field has a getter and setter
 * except partyname. Unset strings stay null and unset numbers 0.
 */
package com.melsalia.mixsdk.model;

/**
 * 上报给渠道的角色数据; dataType 决定上报类型
 */
public class UserExtraData {
	/**
	 * Allowed values are not defined here; any int is accepted.
	 */
	private int dataType;
	private String roleID;
	private String roleName;
	private int roleLevel;
	private String serverID;
	private String serverName;
	private int moneyNum;
	private int vipLevel;
	/**
	 * Starts as "" and has no setter, so getPartyname always returns "".
	 */
	private String partyname = "";

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getPartyname() {
		return partyname;
	}
}
