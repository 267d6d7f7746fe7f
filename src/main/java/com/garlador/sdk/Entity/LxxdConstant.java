/*
 * Holds SDK-wide static state (the shared login entity, the feature switches and a test flag) and
 * maps a platform constant to its service endpoint.
 */
package com.garlador.sdk.Entity;

public class LxxdConstant {
	
	public static final int PLATFORM_PAY = 1;
	public static final int PLATFORM_LOGIN = 2;
	public static boolean testModle = false;
	public static LxxdLoginEntity loginEntity;
	public static ActionSwitch actionSwitch;
	
	/**
	 * Returns the login endpoint for PLATFORM_LOGIN, the order endpoint for PLATFORM_PAY, and an
	 * empty string for any other number, such as 3.
	 */
	public static String getPlatformUrl(int platform){
		String url = "";
		String url_login = "https://api.gamesdk.example/lxlogin/third";
		String url_pay = "https://payment.gamesdk.example/lxthird/orderbuilder";
		switch (platform) {
			case PLATFORM_LOGIN:
				url = url_login;
				break;
			case PLATFORM_PAY:
				url = url_pay;
				break;
			default:
				break;
		}
		return url;
	}
}
