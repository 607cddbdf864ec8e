/*
 * Holds one game role's attributes, each kept as a String that starts empty, so a getter returns
 * "" rather than null until its setter is called. Setters store values exactly as given, with no
 * parsing or checks, and toString joins every field into one multi-line string.
 */
package com.garlatra.ycsdk.platform.data;

/**
 * 用户角色信息
 */
public class YCSDKRoleInfo {

	/**
	 * Values that look numeric or date-like, such as balance, levels and times, are still kept as
	 * text, so callers parse them and may pass any format.
	 */
	private String balance = "";
	private String roleCreateTime = "";
	private String roleId = "";
	private String roleLevel = "";
	private String roleLevelChangeTime = "";
	private String roleName = "";
	private String serverId = "";
	private String serverName = "";
	private String unionId = "";
	private String unionName = "";
	private String roleVipLevel = "";
	private String callBackInfo = "";
	private String roleProfession = "";

	public String getBalance() {
		return balance;
	}

	public String getRoleProfession() {
		return roleProfession;
	}

	public void setRoleProfession(String roleProfession) {
		this.roleProfession = roleProfession;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleLevelChangeTime() {
		return roleLevelChangeTime;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleVipLevel() {
		return roleVipLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getUnionId() {
		return unionId;
	}

	public String getUnionName() {
		return unionName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleLevelChangeTime(String roleLevelChangeTime) {
		this.roleLevelChangeTime = roleLevelChangeTime;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleVipLevel(String roleVipLevel) {
		this.roleVipLevel = roleVipLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}

	/**
	 * Prints all thirteen fields in declaration order, one per line, each after a leading space,
	 * with no newline before the closing bracket. String concatenation prints a field set to null
	 * as "null", so building the text never throws. Example: with only roleId set to "7", the
	 * output begins "[Role: \n balance = \n roleCreateTime = \n roleId = 7".
	 */
	@Override
	public String toString() {
		return "[Role: \n" +
				" balance = " + balance + "\n" +
				" roleCreateTime = " + roleCreateTime + "\n" +
				" roleId = " + roleId + "\n" +
				" roleLevel = " + roleLevel + "\n" +
				" roleLevelChangeTime = " + roleLevelChangeTime + "\n" +
				" roleName = " + roleName + "\n" +
				" serverId = " + serverId + "\n" +
				" serverName = " + serverName + "\n" +
				" unionId = " + unionId + "\n" +
				" unionName = " + unionName + "\n" +
				" roleVipLevel = " + roleVipLevel + "\n" +
				" callBackInfo = " + callBackInfo + "\n" +
				" roleProfession = " + roleProfession +
				"]";
	}

}
