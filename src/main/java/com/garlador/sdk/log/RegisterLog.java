/*
 * Holds a registration report and signs it in the same way as the login and logout reports, with a
 * smaller key set: it has user_name and unionsubid but no role, server or type. Setters put each
 * value into a public field and into the values map. setParams records device details and then
 * calls setSign. setSign hashes the sorted, non-empty "key=value" pairs plus an apikey pair,
 * upper-cases the result and stores it in sign. The game values must be set before setParams, or
 * they are left out of the sign.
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
 * Description: 注册打点
 */
public class RegisterLog {

    public String user_id;//用户ID
    public String user_name; //用户名
    public String unionid; //联运ID
    public String unionsubid; //联运子ID
    public String devmodel; // 设备型号
    public String sysver;   // 操作系统版本
    public String devtype; // 设备类型（android/ios）
    public String androidid; // 安卓设备ID
    public String imei; // 移动设备国际识别码
    public String uuid; // uuid
    public String wifi; // ssid
    public String mac; // mac地址
    public String game_id; // 游戏id
    public String sign;    // 签名
    /**
     * Key names for signing, added only by setSign.
     */
    private transient ArrayList<String> keys = new ArrayList<>();
    /**
     * Values kept for signing, filled by the setters. A value written straight to a public field
     * is not seen here.
     */
    private transient HashMap<String, String> values = new HashMap<String, String>();

    protected String getSign() {
        return sign;
    }

    /**
     * The argument is unused; the sign is derived from values.
     */
    protected void setSign(String sign) {
        keys.add("user_id");
        keys.add("user_name");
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
        // Sorted order: androidid, devmodel, devtype, game_id, imei, mac, sysver, unionid,
        // unionsubid, user_id, user_name, uuid, wifi.
        Collections.sort(keys);
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            // Null or empty values are skipped along with their key. For example, with user_name
            // "bob" and a null user_id, only "user_name=bob" appears between unionsubid and uuid.
            if (!TextUtils.isEmpty(values.get(keys.get(i)))) {
                if (info.length() == 0) {
                    info.append(keys.get(i)).append("=").append(values.get(keys.get(i)));
                } else {
                    info.append("&").append(keys.get(i)).append("=").append(values.get(keys.get(i)));
                }
            }
        }
        // logged before the api key is appended so it never reaches the log
        LogUtils.doLog("注册参与签名信息：" + info.toString());
        info.append("&apikey=YOUR_API_KEY");

        String md5 = MD5Util.MD5(info.toString());
        // The upper-cased digest is the sign value sent with the report.
        this.sign = md5.toUpperCase();
    }

    /**
     * Unlike the login and logout records, there is no type value to set here.
     */
    protected void setParams(Context context) {
        setDevmodel(SDKTools.getDeviceType());
        setSysver(SDKTools.getDeviceRelease());
        setDevtype("android");
        setAndroidid(SDKTools.getAndroidId(context));
        setImei(SDKTools.getIMEI(context));
        setUuid(SDKTools.getUUID(context));
        setWifi(SDKTools.getWifiName(context));
        setMac(SDKTools.getMacAddress(context));
        // Last step, so every device value stored above is already in values when the sign is
        // computed.
        setSign("");
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.values.put("user_id", user_id);
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        // The value also goes into values under "user_name", which is how the name enters the
        // sign.
        this.values.put("user_name", user_name);
        this.user_name = user_name;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.values.put("unionid", unionid);
        this.unionid = unionid;
    }

    public String getUnionsubid() {
        return unionsubid;
    }

    public void setUnionsubid(String unionsubid) {
        this.values.put("unionsubid", unionsubid);
        this.unionsubid = unionsubid;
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

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        // game_id is public here, as in the other two records, so LogCenter sets it from the
        // "gameId" map entry before setParams runs.
        this.values.put("game_id", game_id);
        this.game_id = game_id;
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
