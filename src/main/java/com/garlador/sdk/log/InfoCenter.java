/*
 * Holds the log module's shared test flag and tracking key, and maps a request type name to an
 * endpoint for event logs or for the server list.
 */
package com.garlador.sdk.log;

public class InfoCenter {
	public static boolean testModle = false;
	public static String reyunKey;
	
	/**
	 * The recognised types are registerLog, createRoleLog, initLog and loginLog. Any other name
	 * returns an empty string, and a null name throws NullPointerException from the string switch.
	 */
	public static String getUrl(String type){
		String url = "";
		String url_registerLog = testModle ? "https://lp.gamesdk.example/callback/sdkregister" : "https://lp.gamesdk.example/callback/sdkregister";
		String url_createRoleLog = testModle ? "https://lp.gamesdk.example/callback/sdkactive" : "https://lp.gamesdk.example/callback/sdkactive";
		String url_initLog = testModle ? "https://lp.gamesdk.example/callback/sdkstart" : "https://lp.gamesdk.example/callback/sdkstart";
		String url_loginLog = testModle ? "https://lp.gamesdk.example/callback/sdklogin" : "https://lp.gamesdk.example/callback/sdklogin";
		switch (type) {
		case "registerLog":
			url = url_registerLog;
			break;
		case "createRoleLog":
			url = url_createRoleLog;
			break;
		case "initLog":
			url = url_initLog;
			break;
		case "loginLog":
			url = url_loginLog;
			break;
		default:
			break;
		}
		
		return url;
	}
	
	public static String getUrlForServerList(String type){
		String url = "";
		// testModle chooses the test host for both add and list. It is read on every call, so
		// changing it takes effect at once.
		String url_add = testModle ? "https://serverlist-test.gamesdk.example/lxservers/add" : "https://api.gamesdk.example/lxservers/add";
		String url_getList = testModle ? "https://serverlist-test.gamesdk.example/lxservers/list" : "https://api.gamesdk.example/lxservers/list";
		switch (type) {
		case "add":
			url = url_add;
			break;
		case "list":
			url = url_getList;
			break;
		default:
			break;
		}
		
		return url;
	}

}
