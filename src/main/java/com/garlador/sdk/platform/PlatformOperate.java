/*
 * Builds the JSON bodies for payment and login requests, signs them and posts them with
 * HttpTools.doJsonPost using the application context. docharge fills order fields from a PayData,
 * then both it and doLogin pass their map through getContent. getContent adds account and device
 * fields, a timestamp and an HMAC-SHA1 signature over the key-sorted map. The singleton keeps no
 * request state; every value is read from LxxdSDK, LxxdConstant.loginEntity and SDKTools at call
 * time.
 */
package com.garlador.sdk.platform;

import android.content.Context;
import android.text.TextUtils;

import com.garlador.common.Util.HttpTools;
import com.garlador.common.Util.InfoUtils;
import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.SDKTools;
import com.garlador.common.Util.SHA1Util;
import com.garlador.common.Util.SdkUtils;
import com.garlador.common.encode.EncodeUtils;
import com.garlador.common.http.HttpCallback;
import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.LxxdApplication;
import com.garlador.sdk.LxxdSDK;

import java.util.HashMap;
import java.util.Map;

public class PlatformOperate {
    private static PlatformOperate instance = new PlatformOperate();
    private PlatformOperate(){}
    public static PlatformOperate getInstance(){
        if (instance == null){
            instance =  new PlatformOperate();
        }
        return instance;
    }

    public void docharge(Context context, String url, PayData mPayData, HttpCallback callback){
        Map<String,Object> params = new HashMap<String,Object>();
        if (mPayData != null){
            // The lookup key is "ProductId_" plus the game's product id. For product "p1" with a
            // property ProductId_p1=c9, the id becomes "p1@LX@c9". The caller's PayData is changed
            // in place, so the payData dump below also carries the combined id.
            String ChannalproductId = LxxdSDK.getInstance().propertiesData.getString("ProductId_"+mPayData.getProductId());
            if (!TextUtils.isEmpty(ChannalproductId)){
                 mPayData.setProductId(mPayData.getProductId()+"@LX@"+ChannalproductId);
            }
            // Login must have finished first; a null loginEntity throws a NullPointerException
            // here.
            params.put("user_token", LxxdConstant.loginEntity.getUserToken());
            params.put("game_id", LxxdSDK.getInstance().getGameId());
            params.put("server_id",mPayData.getServerId());
            params.put("product_id",mPayData.getProductId());
            params.put("user_roleId",mPayData.getUserRoleId());
            params.put("game_orderId",mPayData.getGameOrderId());
            params.put("user_extraData",mPayData.getExtra());
            // The whole PayData object goes under "payData". getContent takes it out before
            // signing and puts it back afterwards.
            params.put("payData", InfoUtils.getInstance().getClassInfo(mPayData));
        }
        // With a null mPayData the map is empty, and only the common fields and the signature are
        // sent.
        String data = getContent(context, params);
        LogUtils.doLog("支付参数传递:"+data);
        HttpTools.doJsonPost(LxxdApplication.getApplication(),url,data,callback);
    }

    /**
     * A non-null map is filled in place, so a map passed to doLogin comes back holding these
     * fields. Any key the caller set with the same name is overwritten.
     */
    private String getContent(Context context, Map<String,Object> params){
        if (params == null){
            params = new HashMap<String,Object>();
        }
        params.put("user_unionid", LxxdSDK.getInstance().getUserUnionId());
        params.put("user_unionsudid", LxxdSDK.getInstance().getUserUnionSubId());
        params.put("user_imei", SDKTools.getIMEI(context));
        params.put("user_androidid", SDKTools.getAndroidId(context));
        params.put("user_devtype", "android");
        params.put("user_sysver", SDKTools.getDeviceRelease());
        params.put("user_devmodel", SDKTools.getDeviceType());
        params.put("user_uuid", SDKTools.getUUID(context));
        params.put("game_id", LxxdSDK.getInstance().getGameId());
        params.put("user_lang", SDKTools.getLang(context));
        params.put("user_local", SDKTools.getLocal(context));
        params.put("wifi", SDKTools.getWifiName(context));
        params.put("mac", SDKTools.getMacAddress(context));
        // Seconds, not milliseconds: 12,345 ms becomes 12.
        params.put("rtime",System.currentTimeMillis()/1000);
        Object payDataValue = null;
        try{
            if(params.containsKey("payData")){
                //payData不参与签名，签名后再放回
               payDataValue = params.remove("payData");
            }
            LogUtils.doLog("排序字符串："+SdkUtils.sortMapByKey(params));
            // The signature key comes from EncodeUtils and the message is the sorted string of
            // every field except payData. "signature" itself is added after sorting, so it is not
            // part of what it signs.
            params.put("signature", SHA1Util.HmacSHA1Encrypt(SdkUtils.sortMapByKey(params), EncodeUtils.getInstance().nativeMethod(context)));
            if (payDataValue != null){
                 params.put("payData", payDataValue);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return InfoUtils.getInstance().getMapInfo(params);
    }
    /**
     * Uses the caller's map as the base, so login fields sit beside the common device fields and
     * are covered by the signature.
     */
    public void doLogin(Context context,  String url, Map<String,Object> params, HttpCallback callback){
        String content = getContent(context, params);
        LogUtils.doLog("登录请求参数："+content);
        HttpTools.doJsonPost(LxxdApplication.getApplication(), url,content,callback);
    }
}
