/*
 * Collects app-start event fields and device details and signs them for a log request, using the
 * same scheme as role creation over its own eleven fields. Each setter stores its value in both a
 * public field and a name-to-value map. setParams gathers the device values, then setSign sorts
 * the names, joins the non-empty values as name=value pairs separated by &, appends the API key
 * and keeps the upper-case MD5 as sign. setParams never fills game_id, unionid or unionsubid, so
 * those are signed only if they are set before it.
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

public class InitLog {
	
	public String unionid;
	public String unionsubid;
	/***************define field and method for sign parameter*******************************/
	
	public String devmodel;//必选
	public String sysver;//必选
	public String devtype;//必选
	public String androidid;//必选
	public String imei;//必选
	public String uuid;//必选
	public String game_id;//必选
	public String wifi;//必选
	public String mac;//选填
	
	/**
	 * Names that take part in the signature; marked transient so that serializers honouring the
	 * modifier leave this bookkeeping out.
	 */
	private transient ArrayList<String> keys = new ArrayList<>();
	private transient HashMap<String, String> values = new HashMap<>();
	
	public String sign;
	protected String getSign() {
		return sign;
	}
	
	protected void setSign(String sign) {
			
		keys.add("unionid");
		keys.add("unionsubid");
		keys.add("devmodel");
		keys.add("sysver");
		keys.add("devtype");
		keys.add("androidid");
		keys.add("imei");
		keys.add("uuid");
		keys.add("game_id");
		keys.add("wifi");
		keys.add("mac");
		
		// The sorted order is androidid, devmodel, devtype, game_id, imei, mac, sysver, unionid,
		// unionsubid, uuid, wifi.
		Collections.sort(keys);
		StringBuilder info = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			// A null or empty value drops its whole pair. For example, with only devtype=android
			// and game_id=5 set, the string becomes devtype=android&game_id=5.
			if(!TextUtils.isEmpty(values.get(keys.get(i)))){
				if(info.length() == 0){
					info.append(keys.get(i)).append("=").append(values.get(keys.get(i)));
				}else{
					info.append("&").append(keys.get(i)).append("=").append(values.get(keys.get(i)));
				}
			}			
		}
		// logged before the api key is appended so the key stays out of the log
		LogUtils.doLog("初始化参与签名信息：" + info.toString());
		info.append("&apikey=");
		info.append("YOUR_API_KEY");
		
		String md5Info = MD5Util.MD5(info.toString());
		// sign is overwritten on each call, so it reflects the map as it stood at the most recent
		// setParams.
		this.sign = md5Info.toUpperCase();
	}

	/**
	 * 设置被签名参数值
	 * @param context
	 */
	protected void setParams(Context context){
		setDevmodel(SDKTools.getDeviceType());		
		setSysver(SDKTools.getDeviceRelease());
		setDevtype("android");
		setAndroidid(SDKTools.getAndroidId(context));
		setImei(SDKTools.getIMEI(context));
		setUuid(SDKTools.getUUID(context));		
		setWifi(SDKTools.getWifiName(context));
		setMac(SDKTools.getMacAddress(context));
		// Runs after every device setter so that their values are in the map when the string is
		// built. Later setter calls change the fields, but sign stays the same until setParams
		// runs again.
		setSign("");
	}
	
	/*********** define method for every sign parameter*******************************/	
	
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
	
	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		// game_id must reach the map through this setter before setParams runs, since setParams
		// never sets it.
		values.put("game_id", game_id);
		this.game_id = game_id;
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
