/*
 * Holds a login report and signs it. Each public setter stores its value both in the public field
 * and in the private values map under the field's name. setParams then adds device details, fixes
 * type at "0" and calls setSign. setSign sorts the known key names, joins the non-empty pairs as
 * key=value with "&", appends an apikey pair, and stores the upper-cased MD5 of the result in
 * sign. Values set after setParams are not covered by sign.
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

/**
 * Description: 登录打点
 */
public class LoginLog {

    /**
     * Public fields hold the report content, including sign.
     */
    public String user_id;  //游戏账号ID
    public String role_id;  //游戏角色ID
    public String game_id;  //游戏ID
    public String unionid;  //联运ID
    public String uninsubid; //联运子ID
    public String type;     //类型
    public String devmodel; // 设备型号
    public String sysver;   // 操作系统版本
    public String devtype; // 设备类型（android/ios）
    public String androidid; // 安卓设备ID
    public String imei; // 移动设备国际识别码
    public String uuid; // uuid
    public String wifi; // ssid
    public String mac; // mac地址
    public String server_id;  //服务器id
    public String sign;    // 签名
    /**
     * Names taken into the signature; filled only inside setSign, starting from empty.
     */
    private transient ArrayList<String> keys = new ArrayList<>();
    /**
     * Values by field name, kept only for signing. Writing a public field directly skips this map,
     * so that value is left out of the sign.
     */
    private transient HashMap<String, String> values = new HashMap<String, String>();

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        // Every setter records into values as well as the field, which is how the value reaches
        // setSign.
        this.values.put("server_id", server_id);
        this.server_id = server_id;
    }

    protected String getSign() {
        return sign;
    }

    /**
     * The argument is ignored; the sign is computed only from values.
     */
    protected void setSign(String sign) {
        keys.add("user_id");
        keys.add("role_id");
        keys.add("game_id");
        keys.add("unionid");
        keys.add("uninsubid");
        keys.add("type");
        keys.add("devmodel");
        keys.add("sysver");
        keys.add("devtype");
        keys.add("androidid");
        keys.add("imei");
        keys.add("uuid");
        keys.add("wifi");
        keys.add("mac");
        keys.add("server_id");
        // Sorted order: androidid, devmodel, devtype, game_id, imei, mac, role_id, server_id,
        // sysver, type, uninsubid, unionid, user_id, uuid, wifi.
        Collections.sort(keys);
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            // Null or empty values are dropped with their key, so no "key=" appears. Example: with
            // game_id "7", user_id "u1" and type "0" non-empty among the rest, the pairs read
            // "game_id=7&type=0&user_id=u1".
            if (!TextUtils.isEmpty(values.get(keys.get(i)))) {
                if (info.length() == 0) {
                    info.append(keys.get(i)).append("=").append(values.get(keys.get(i)));
                } else {
                    // Only pairs after the first get an "&" prefix, so the string never begins
                    // with one.
                    info.append("&").append(keys.get(i)).append("=").append(values.get(keys.get(i)));
                }
            }
        }
        // logged before the api key is appended so it never reaches the log
        LogUtils.doLog("登录参与签名信息：" + info.toString());
        info.append("&apikey=YOUR_API_KEY");

        String md5 = MD5Util.MD5(info.toString());
        // The upper-cased digest becomes the sign field sent with the report.
        this.sign = md5.toUpperCase();
    }

    protected void setParams(Context context) {
        // Any argument works here because setType always stores "0".
        setType("");
        setDevmodel(SDKTools.getDeviceType());
        setSysver(SDKTools.getDeviceRelease());
        setDevtype("android");
        setAndroidid(SDKTools.getAndroidId(context));
        setImei(SDKTools.getIMEI(context));
        setUuid(SDKTools.getUUID(context));
        setWifi(SDKTools.getWifiName(context));
        setMac(SDKTools.getMacAddress(context));
        // Must be the final call, after the device values are stored, or they would be missing
        // from the sign.
        setSign("");
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.values.put("user_id", user_id);
        this.user_id = user_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.values.put("role_id", role_id);
        this.role_id = role_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.values.put("game_id", game_id);
        this.game_id = game_id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.values.put("unionid", unionid);
        this.unionid = unionid;
    }

    public String getUninsubid() {
        return uninsubid;
    }

    public void setUninsubid(String uninsubid) {
        this.values.put("uninsubid", uninsubid);
        this.uninsubid = uninsubid;
    }

    protected String getType() {
        return type;
    }

    protected void setType(String type) {
        // The argument is ignored; a login report always carries type "0".
        this.values.put("type", "0");
        this.type = "0";
    }

    protected String getDevmodel() {
        return devmodel;
    }

    protected void setDevmodel(String devmodel) {
        this.values.put("devmodel", devmodel);
        this.devmodel = devmodel;
    }

    protected String getSysver() {
        return sysver;
    }

    protected void setSysver(String sysver) {
        this.values.put("sysver", sysver);
        this.sysver = sysver;
    }

    protected String getDevtype() {
        return devtype;
    }

    protected void setDevtype(String devtype) {
        this.values.put("devtype", devtype);
        this.devtype = devtype;
    }

    protected String getAndroidid() {
        return androidid;
    }

    protected void setAndroidid(String androidid) {
        this.values.put("androidid", androidid);
        this.androidid = androidid;
    }

    protected String getImei() {
        return imei;
    }

    protected void setImei(String imei) {
        this.values.put("imei", imei);
        this.imei = imei;
    }

    protected String getUuid() {
        return uuid;
    }

    protected void setUuid(String uuid) {
        this.values.put("uuid", uuid);
        this.uuid = uuid;
    }

    protected String getWifi() {
        return wifi;
    }

    protected void setWifi(String wifi) {
        this.values.put("wifi", wifi);
        this.wifi = wifi;
    }

    protected String getMac() {
        return mac;
    }

    protected void setMac(String mac) {
        this.values.put("mac", mac);
        this.mac = mac;
    }
}
