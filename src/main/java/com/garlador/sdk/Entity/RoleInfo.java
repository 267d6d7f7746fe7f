/*
 * Holds the three role fields, id, name and server id, as plain strings with getters and setters
 * and no checks, so any of them may be null.
 */
package com.garlador.sdk.Entity;

/**
 * The role the game reports through LxxdSDK.sendRoleInfo.
 */
public class RoleInfo {

	private String roleId; // 角色id
	private String roleName; // 角色名
	private String serverId; // 服务器id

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
}
