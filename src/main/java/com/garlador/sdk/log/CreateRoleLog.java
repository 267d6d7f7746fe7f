/*
 * Collects role-creation event fields and device details and signs them for a log request. Each
 * setter writes both the public field and a name-to-value map. setParams fills the device fields
 * and then calls setSign, which sorts the field names, joins the non-empty values as name=value
 * pairs separated by &, appends the API key and stores the upper-case MD5 as sign. The user, role,
 * game, server and union values must be set before setParams, because anything set afterwards is
 * stored but not signed.
 */
package com.garlador.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.MD5Util;
import com.garlador.common.Util.SDKTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CreateRoleLog {
	
	public String user_id;
	public String user_name;
	public String role_id;	
	public String role_name;
	
	public String game_id;	
	public String server_id;
	public String unionid;
	public String unionsubid;
		
	/***************define field and method for sign parameter*******************************/
	
	public String devmodel;//必选
	public String sysver;//必选
	public String devtype;//必选
	public String androidid;//必选
	public String imei;//必选
	public String uuid;//必选
	public String wifi;//必选
	public String mac;//选填
	
	/**
	 * Field names that take part in the signature; marked transient so that serializers honouring
	 * the modifier leave this bookkeeping out.
	 */
	private transient ArrayList<String> keys = new ArrayList<>();
	/**
	 * Holds the latest value for each field name, filled by the setters; setSign reads its values
	 * from here, not from the public fields.
	 */
	private transient HashMap<String, String> values = new HashMap<>();
	
	public String sign;
	protected String getSign() {
		return sign;
	}
	
	protected void setSign(String sign) {
			
		keys.add("user_id");
		keys.add("user_name");
		keys.add("role_id");
		keys.add("role_name");
		keys.add("game_id");
		keys.add("server_id");
		keys.add("unionid");
		keys.add("unionsubid");
		keys.add("devmodel");
		keys.add("sysver");
		keys.add("devtype");
		keys.add("androidid");
		keys.add("imei");
		keys.add("uuid");
		keys.add("wifi");
		keys.add("mac");
		
		// The alphabetical order is androidid, devmodel, devtype, game_id, imei, mac, role_id,
		// role_name, server_id, sysver, unionid, unionsubid, user_id, user_name, uuid, wifi,
		// whatever order the setters ran in.
		Collections.sort(keys);
		StringBuilder info = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			// A null or empty value drops its whole pair, name included. For example, with only
			// game_id=7 and role_id=3 set, the string is game_id=7&role_id=3.
			if(!TextUtils.isEmpty(values.get(keys.get(i)))){
				if(info.length() == 0){
					info.append(keys.get(i)).append("=").append(values.get(keys.get(i)));
				}else{
					info.append("&").append(keys.get(i)).append("=").append(values.get(keys.get(i)));
				}
			}			
		}
		// logged before the api key is appended so the key stays out of the log
		LogUtils.doLog("创建角色参与签名信息：" + info.toString());
		info.append("&apikey=");
		info.append("YOUR_API_KEY");
		
		// The hash covers the pairs plus the key suffix, for example
		// game_id=7&role_id=3&apikey=..., and sign then holds the upper-case form of whatever
		// MD5Util returns.
		String md5Info = MD5Util.MD5(info.toString());
		this.sign = md5Info.toUpperCase();
	}

	/**
	 * 设置被签名参数值
	 * @param context
	 */
	protected void setParams(Context context){
		// Device values are read from SDKTools at call time; any that come back null or empty drop
		// out of the signature rather than causing a failure.
		setDevmodel(SDKTools.getDeviceType());		
		setSysver(SDKTools.getDeviceRelease());
		setDevtype("android");
		setAndroidid(SDKTools.getAndroidId(context));
		setImei(SDKTools.getIMEI(context));		
		setUuid(SDKTools.getUUID(context));
		setWifi(SDKTools.getWifiName(context));
		setMac(SDKTools.getMacAddress(context));
		// Signing runs last so that every device value above is already in the map when the string
		// is built.
		setSign("");
	}
	/*********** define method for every sign parameter*******************************/	
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		// Writing to the map as well as the field is what makes this value take part in signing.
		// Assigning the public user_id field directly skips the map, so the value is not signed.
		values.put("user_id", user_id);
		this.user_id = user_id;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		values.put("role_id", role_id);
		this.role_id = role_id;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		values.put("game_id", game_id);
		this.game_id = game_id;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		values.put("server_id", server_id);
		this.server_id = server_id;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		values.put("unionid", unionid);
		this.unionid = unionid;
	}

	public String getUnionsubid() {
		return unionsubid;
	}

	public void setUnionsubid(String unionsubid) {
		values.put("unionsubid", unionsubid);
		this.unionsubid = unionsubid;
	}
	
	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		values.put("user_name", user_name);
		this.user_name = user_name;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		values.put("role_name", role_name);
		this.role_name = role_name;
	}

	protected String getDevmodel() {
		return devmodel;
	}

	protected void setDevmodel(String devmodel) {
		values.put("devmodel", devmodel);
		this.devmodel = devmodel;
	}

	protected String getSysver() {
		return sysver;
	}

	protected void setSysver(String sysver) {
		values.put("sysver", sysver);
		this.sysver = sysver;
	}

	protected String getDevtype() {
		return devtype;
	}

	protected void setDevtype(String devtype) {
		values.put("devtype", devtype);
		this.devtype = devtype;
	}

	protected String getAndroidid() {
		return androidid;
	}

	protected void setAndroidid(String androidid) {
		values.put("androidid", androidid);
		this.androidid = androidid;
	}

	protected String getImei() {
		return imei;
	}

	protected void setImei(String imei) {
		values.put("imei", imei);
		this.imei = imei;
	}

	protected String getUuid() {
		return uuid;
	}

	protected void setUuid(String uuid) {
		values.put("uuid", uuid);
		this.uuid = uuid;
	}

	protected String getWifi() {
		return wifi;
	}

	protected void setWifi(String wifi) {
		values.put("wifi", wifi);
		this.wifi = wifi;
	}

	protected String getMac() {
		return mac;
	}

	protected void setMac(String mac) {
		values.put("mac", mac);
		this.mac = mac;
	}

}
