/*
 * Opens a payment web page implemented by an activity class named only by a string. enterPayPage
 * puts the login token, game and channel ids, device details and order fields into Intent extras
 * and starts that activity. getPayClass reports whether the class can be instantiated by returning
 * a new instance, or null.
 */
package com.garlador.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.garlador.common.Util.SDKTools;
import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.LxxdSDK;

public class lxPayPlugin {
    public static lxPayPlugin instance;

    public static lxPayPlugin getInstance(){
        if (instance == null){
            instance =  new lxPayPlugin();
        }
        return instance;
    }

    public Object getPayClass(){
        Object object = null;
        try {
            Class cl= Class.forName(payClass);
            object = cl.newInstance();
        } catch (Exception ex) {
            return null;
        }
        return object;
    }

    public static final String payClass = "com.garlador.sdk.lxpay.ui.KefuWebView";
    /**
     * Requires a finished login, because the token is read from LxxdConstant.loginEntity.
     */
    public void enterPayPage(Activity context ,String ProductId ,String serverid,String userRoleId,String extraData,String gameOrderId) {
        try {
            // If the class is missing, the ClassNotFoundException is printed and no page opens.
            Intent i = new Intent(context, Class.forName(payClass));
            i.putExtra("token", LxxdConstant.loginEntity.getUserToken());
            i.putExtra("gameId", LxxdSDK.getInstance().getGameId());
            i.putExtra("productId",ProductId);
            i.putExtra("channelId", LxxdSDK.getInstance().getUserUnionId());
            i.putExtra("unionsudid", LxxdSDK.getInstance().getUserUnionSubId());
            i.putExtra("imei",SDKTools.getIMEI(context));
            i.putExtra("uuid", SDKTools.getUUID(context));
            i.putExtra("sysver", SDKTools.getDeviceRelease());
            i.putExtra("devmodel", SDKTools.getDeviceType());
            i.putExtra("serverId",serverid);
            i.putExtra("roleId",userRoleId);
            i.putExtra("extraData",extraData);
            i.putExtra("gameOrderId",gameOrderId);
            // An Activity context lets the start work without FLAG_ACTIVITY_NEW_TASK. If the class
            // exists but is not declared in the manifest, Android throws
            // ActivityNotFoundException, which this catch does not handle.
            context.startActivity(i);
        }catch (ClassNotFoundException e){
            e. printStackTrace();
        }


    }
}
