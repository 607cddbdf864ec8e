/*
 * Mutable record of the logged-in game character: its ID, name, level, VIP level, profession,
 * balance, creation and level-change times, server, guild and free-form callback data. Every field
 * is a String, even counts, levels and times, so callers format numbers and timestamps themselves
 * before setting them; the class neither parses nor checks them.
 */
package com.garlatra.ycsdk.gameinfo;

/**
 * Each field defaults to the empty string and each setter stores its argument unchanged, so a
 * field is null only if a caller passed null.
 */
public class GameRoleInfo {

	//角色账号拥有的游戏币数
	private String balance = "";
	//角色创建时间
	private String roleCreateTime = "";
	//当前登录的游戏角色ID
	private String roleId = "";
	//当前角色等级
	private String roleLevel = "";
	//角色等级变化时间
	private String roleLevelChangeTime = "";
	//当前登录的游戏角色名称
	private String roleName = "";
	//当前登录的游戏区服ID
	private String serverId = "";
	//当前登录的游戏区服名称
	private String serverName = "";
	//角色所属的游戏公会ID
	private String unionId = "";
	//角色所属的游戏公会名称
	private String unionName = "";
	//当前角色的VIP等级
	private String roleVipLevel = "";
	//用户自定义游戏数据
	private String callBackInfo = "";
	//游戏角色职业
	private String roleProfession = "";
	
	public String getBalance() {
		return balance;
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
	
	/**
	 * Levels are text, so a String comparison would order "10" before "9".
	 */
	public String getRoleLevel() {
		return roleLevel;
	}
	
	public String getRoleLevelChangeTime() {
		return roleLevelChangeTime;
	}
	
	public String getRoleName() {
		return roleName;
	}

	public String getRoleProfession() {
		return roleProfession;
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

	public void setRoleProfession(String roleProfession) {
		this.roleProfession = roleProfession;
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
	 * Lists all thirteen fields as name=value pairs inside "GameRoleInfo [...]", in declaration
	 * order; null values print as "null".
	 */
	@Override
	public String toString() {
		return "GameRoleInfo [balance=" + balance + ", roleCreateTime="
				+ roleCreateTime + ", roleId=" + roleId + ", roleLevel="
				+ roleLevel + ", roleLevelChangeTime=" + roleLevelChangeTime
				+ ", roleName=" + roleName + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", unionId=" + unionId
				+ ", unionName=" + unionName + ", roleVipLevel=" + roleVipLevel + ", callBackInfo=" + callBackInfo
				+ ", roleProfession=" + roleProfession
				+ "]";
	}
}
