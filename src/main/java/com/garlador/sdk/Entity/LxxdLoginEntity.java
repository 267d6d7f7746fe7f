/*
 * Plain holder of the logged-in account's token, name, id and flag strings, filled through setters
 * and read back through getters.
 */
package com.garlador.sdk.Entity;

/**
 * The logged-in account, as the platform server or the own SDK reports it. Every field stays
 * null until set.
 */
public class LxxdLoginEntity {

	private String userToken; // 用户token
	private String userName; // 用户名
	private String userId; // 用户id
	/**
	 * These three flags are kept as Strings here, while AccountDatas keeps its flags as ints; this
	 * class has only setters for them.
	 */
	private String userBindType; // 用户绑定类型
	private String userGuest; // 是否是游客,1为游客，0非游客
	private String userStatus; // 是否绑定过账号,0没有绑定过，1绑定过

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserBindType(String userBindType) {
		this.userBindType = userBindType;
	}

	public void setUserGuest(String userGuest) {
		this.userGuest = userGuest;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}
}
