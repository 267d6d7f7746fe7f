/*
 * Saves and reads the current account's token, user name and user id as strings in the shared
 * preference store, which must already be initialized.
 */
package com.welvezo.own.utils;

import com.welvezo.own.bean.AccountDatas;

/**
 * 账号的主要信息  
 *
 */
public class FastAccountPreference {
	
	public static void putAccount(AccountDatas accountDatas){
		if (accountDatas!=null) {
			SharePreferenceUtil.putStringData("user_token", accountDatas.getToken());
			SharePreferenceUtil.putStringData("user_name", accountDatas.getUser());
			SharePreferenceUtil.putStringData("user_id", accountDatas.getUserId());
		}else {
			// A null account writes empty strings, and the getters return the same value for keys
			// that were never stored. A cleared account therefore cannot be told apart from one
			// never saved.
			SharePreferenceUtil.putStringData("user_token", "");
			SharePreferenceUtil.putStringData("user_name", "");
			SharePreferenceUtil.putStringData("user_id", "");
		}
	}
	
	public static String  getToken(){
		return SharePreferenceUtil.getStringData("user_token", "");
	}
	public static String getUserName(){
		return 	SharePreferenceUtil.getStringData("user_name", "");
	}
	public static String getUserId(){
		return SharePreferenceUtil.getStringData("user_id", "");
	}
}
