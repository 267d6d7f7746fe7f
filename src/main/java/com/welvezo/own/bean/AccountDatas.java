/*
 * Holds one account's name, password, token, id and int flags, and builds an account from the JSON
 * data of a third-party login answer.
 */
package com.welvezo.own.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号信息：当前登录的账号（LXContent.currentAccount）和保存过的账号（AccountDao）
 */
public class AccountDatas {
	private String user;
	private String pwd;
	private String token;
	private String userId;
	/**
	 * The int flags default to 0, so an account built without them, such as one from
	 * AccountDao.findAll, reads as a regular account in getUserGuest.
	 */
	private int userGuest;
	private int userBindType;
	private int userStatus;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 1:游客 0:正式账号
	 */
	public int getUserGuest() {
		return userGuest;
	}

	public void setUserGuest(int userGuest) {
		this.userGuest = userGuest;
	}

	public void setUserBindType(int userBindType) {
		this.userBindType = userBindType;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	/**
	 * The account in the "data" of a third-party login answer (QQ, WeChat). A missing field throws,
	 * so no half-filled account is returned.
	 */
	public static AccountDatas fromLoginData(JSONObject data) throws JSONException {
		AccountDatas account = new AccountDatas();
		// Fields are read one by one in this order; the first missing key throws JSONException and
		// the new object is dropped.
		account.setToken(data.getString("lx_user_token"));
		account.setUser(data.getString("lx_user_name"));
		account.setUserId(data.getString("lx_user_id"));
		// org.json's getInt also accepts a numeric string, so 1 and "1" both give 1; a value that
		// is not numeric throws.
		account.setUserGuest(data.getInt("lx_user_guest"));
		account.setUserBindType(data.getInt("lx_user_bindtype"));
		account.setUserStatus(data.getInt("lx_user_status"));
		return account;
	}
}
