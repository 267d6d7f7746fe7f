/*
 * Holds the fields of a server-add request body (account, game and server ids, token and device
 * details) and signs them. Each setter writes both the public field and a same-named entry in a
 * private map. setParams fills the device fields and the current second, then computes an
 * HMAC-SHA1 signature over that map sorted by key, with a key from EncodeUtils. The id, token and
 * server setters must run before setParams, because only entries present at that moment are signed
 * and later changes leave signature unchanged.
 */
package com.garlador.sdk.serverlist;

import android.content.Context;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.SDKTools;
import com.garlador.common.Util.SHA1Util;
import com.garlador.common.Util.SdkUtils;
import com.garlador.common.encode.EncodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServerAddEntry {

    /**
     * 请求数据体
     */
    public String signature;// Hmac_SHA1摘要签名值
    public String user_id;//用户id
    public String user_unionid;//联合id
    public String user_token;
    public long rtime;//秒时间戳
    public String user_devmodel;//机型
    public String user_sysver;//系统版本
    public String user_devtype;//android或ios
    public String user_androidid;//android设备码
    public String user_imei;
    public String user_uuid;
    public String wifi;//当前用户连接的wifi名
    public String mac;//MAC地址
    public String game_id; // 游戏id
    public String server_id; // 登陆的服务器id
    /**
     * Keys match the public field names, so the signed entries match the sent fields that have
     * been set. A later put for the same key replaces the old value, so the last setter call wins.
     * The map is transient, so serializers that honour transient leave it out.
     */
    private transient Map<String, Object> values = new HashMap<String, Object>();    //用户上传数据
    private transient ArrayList<String> keys = new ArrayList<String>();

    public String getUser_token() {
        return user_token;
    }

    /**
     * Calling this a second time replaces the map entry, but signature reflects the new value only
     * if setParams runs again afterwards.
     */
    public void setUser_token(String user_token) {
        values.put("user_token", user_token);
        this.user_token = user_token;
    }

    /**
     * Device values are read from SDKTools again on every call, and the whole map is re-signed.
     * The signed map includes any ids and token set before this call.
     */
    public void setParams(Context context) {
        //获取机型
        setDevmodel(SDKTools.getDeviceType());
        //获取系统版本号
        setSysver(SDKTools.getDeviceRelease());
        //android或ios
        setDevtype("android");
        //获取android id
        setAndroidid(SDKTools.getAndroidId(context));
        //获取手机串号
        setImei(SDKTools.getIMEI(context));
        //获取uuid
        setUuid(SDKTools.getUUID(context));
        //获取用户连接的wifi名称
        setWifi(SDKTools.getWifiName(context));
        //获取用户的mac地址
        setMac(SDKTools.getMacAddress(context));
        // Integer division truncates to whole seconds, so for example 1999 ms gives 1. The value
        // goes into the map boxed as a Long.
        setRtime(System.currentTimeMillis() / 1000);
        //给参数签名
        try {
            // Sorting by key makes the signed input independent of HashMap iteration order, so the
            // same values always produce the same digest.
            signature = SHA1Util.HmacSHA1Encrypt(SdkUtils.sortMapByKey(values), EncodeUtils.getInstance().nativeMethod(context));
        } catch (Exception e) {
            // The exception is only logged and not rethrown. signature keeps its previous value,
            // which is null if no earlier call succeeded.
            LogUtils.doLog("获取签名失败");
        }
    }

    public long getRtime() {
        return rtime;
    }

    public void setRtime(long rtime) {
        values.put("rtime", rtime);
        this.rtime = rtime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        values.put("user_id", user_id);
        this.user_id = user_id;
    }

    public String getGame_id() {
        return game_id;
    }

    /**
     * This value must be set before setParams to be covered by the signature.
     */
    public void setGame_id(String game_id) {
        values.put("game_id", game_id);
        this.game_id = game_id;
    }

    public String getServer_id() {
        return server_id;
    }

    /**
     * As with game_id, this value must be set before setParams to be covered by the signature.
     */
    public void setServer_id(String server_id) {
        values.put("server_id", server_id);
        this.server_id = server_id;
    }

    public String getUnionid() {
        return user_unionid;
    }

    public void setUnionid(String unionid) {
        values.put("user_unionid", unionid);
        this.user_unionid = unionid;
    }

    protected String getDevmodel() {
        return user_devmodel;
    }

    /**
     * In this class only setParams calls the device setters. Each one records its map entry as
     * well as the field.
     */
    protected void setDevmodel(String devmodel) {
        values.put("user_devmodel", devmodel);
        this.user_devmodel = devmodel;
    }

    protected String getSysver() {
        return user_sysver;
    }

    protected void setSysver(String sysver) {
        values.put("user_sysver", sysver);
        this.user_sysver = sysver;
    }

    protected String getDevtype() {
        return user_devtype;
    }

    protected void setDevtype(String devtype) {
        values.put("user_devtype", devtype);
        this.user_devtype = devtype;
    }

    protected String getAndroidid() {
        return user_androidid;
    }

    protected void setAndroidid(String androidid) {
        values.put("user_androidid", androidid);
        this.user_androidid = androidid;
    }

    protected String getImei() {
        return user_imei;
    }

    protected void setImei(String imei) {
        values.put("user_imei", imei);
        this.user_imei = imei;
    }

    protected String getUuid() {
        return user_uuid;
    }

    protected void setUuid(String uuid) {
        values.put("user_uuid", uuid);
        this.user_uuid = uuid;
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
