package com.garlador.sdk.simulation;

import android.app.AlertDialog;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.Entity.LxxdLoginEntity;
import com.garlador.sdk.LxxdInterfaceCenter;
import com.garlador.sdk.LxxdSDK;

import org.json.JSONObject;

/**
 * Handles the login HTTP reply. Every path ends in exactly one loginCallBack: 4 with the entity on
 * success, otherwise 5 with a null entity.
 */
class SimulationView$7 implements HttpCallback {

	SimulationView$7(SimulationView view,AlertDialog dialog){
		owner = view;
		this.dialog = dialog;
	}
	
	 @Override
    public void onError(Throwable paramThrowable) {
        // A transport failure is reported as code 5 with a toast, and the dialog is left open.
        LxxdSDK.getInstance().loginCallBack(5,"登录失败",null);
        LogUtils.doToasta(owner.activity,"无法连接服务器");
    }

    @Override
    public void onComplete(Response paramResponse) {
        try {
            if (paramResponse.isSuccessful()){
                JSONObject jsonObject=new JSONObject(paramResponse.getBody());
                LogUtils.doLog("json:"+paramResponse.getBody());
                // err_code is compared as text with "0", and any other value is treated as a
                // server-side failure.
                if(jsonObject.getString("err_code").equals("0")){
                    JSONObject json=jsonObject.getJSONObject("data");
                    // Any of these four fields missing makes getString throw, which goes to the
                    // catch block and reports code 5.
                    String token=json.getString("lx_user_token");
                    String name=json.getString("lx_user_name");
                    String userId=json.getString("lx_user_id");
                    String status=json.getString("lx_user_status");
                    // The global entity is replaced before the dialog closes and before the
                    // callback, so receivers can read it there.
                    LxxdConstant.loginEntity=new LxxdLoginEntity();
                    LxxdConstant.loginEntity.setUserId(userId);
                    LxxdConstant.loginEntity.setUserName(name);
                    LxxdConstant.loginEntity.setUserToken(token);
                    LxxdConstant.loginEntity.setUserStatus(status);
                    // dialog may be null, and it is dismissed only on success.
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    LxxdInterfaceCenter.getInstance().loginCallBack(4,"登录成功",LxxdConstant.loginEntity);
                }else{
                    LogUtils.doToasta(owner.activity,jsonObject.getString("err_msg"));
                    LxxdSDK.getInstance().loginCallBack(5,"登录失败"+jsonObject.getString("err_msg"),null);
                }
            }else {
                // Non-success HTTP status, reported with its code, for example "登录失败500".
                LogUtils.doToasta(owner.activity,"登录失败"+paramResponse.getCode());
                LxxdSDK.getInstance().loginCallBack(5,"登录失败"+paramResponse.getCode(),null);
            }
        } catch (Exception e) {
            LogUtils.doToasta(owner.activity,"登录失败"+e.getMessage());
            LxxdSDK.getInstance().loginCallBack(5,"登录失败"+e.getMessage(),null);
        }
    }
	 
	 /**
	  * Closed only on success, so it stays on screen after a failure.
	  */
	 private final AlertDialog dialog;
	 
	 final SimulationView owner;
}
