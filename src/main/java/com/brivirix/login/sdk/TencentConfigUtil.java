/*
 * Reads the QQ and WeChat app identifiers from the application's manifest meta-data into static
 * fields. TencentLoginApi.initSdk reads those fields, so init must run before initSdk.
 */
package com.brivirix.login.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TencentConfigUtil {



	public static ApplicationInfo info;

	public static String Wechat_Appid = "";

	public static String Wechat_AppSecret = "";

	/**
	 * Sent as the state of every WeChat auth request.
	 */
	public static String STATE = "wechat_sdk_lxxd_login";

	public static String QQ_APPid = "";

	public static void init(Context context) {
		try {
			info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Each key must exist in the meta-data, because get returns null for a missing key and the
		// toString call on it then throws.
		QQ_APPid =info.metaData.get("LXQQAppId").toString();
		Wechat_Appid =info.metaData.get("LXWechatAppid").toString();
		Wechat_AppSecret =info.metaData.get("LXWechatAppSecret").toString();
	}
}
