/*
 * Provides a single shared entry point for WeChat and QQ login. initSdk stores the Activity and
 * the result callback, and it creates both SDK clients from the IDs in TencentConfigUtil. After
 * that, wxLogin or QQLogin starts a login. QQ results come back through QQUiListener, either from
 * login directly or through onActivityResult, which the host Activity must forward. The listener
 * reads mContext and mCallback from this instance.
 */
package com.brivirix.login.sdk;

import android.app.Activity;
import android.content.Intent;

import com.garlador.common.Util.LogUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class TencentLoginApi{
    private static TencentLoginApi instance;
    private IWXAPI wxApi;
    private Tencent mTencentapi;
    public Activity mContext;
    public TencentLoginCallback mCallback;
    public static TencentLoginApi getInstance() {
        if (instance == null) {
            instance = new TencentLoginApi();
        }
        return instance;
    }
    /**
     * Replaces any earlier Activity and callback, and must be called after TencentConfigUtil.init.
     */
    public void initSdk(Activity context, TencentLoginCallback callback){
        mContext  = context;
        mCallback = callback;
        wxApi = WXAPIFactory.createWXAPI(context, TencentConfigUtil.Wechat_Appid, true);
        wxApi.registerApp(TencentConfigUtil.Wechat_Appid);
        mTencentapi = Tencent.createInstance(TencentConfigUtil.QQ_APPid, context.getApplicationContext());
    }
    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = TencentConfigUtil.STATE;
        wxApi.sendReq(req);
    }
    public void QQLogin()
    {
        // Each login gets a new listener, which reads mCallback only when the result arrives.
        mTencentapi.login(mContext, "get_user_info,add_t", new QQUiListener());
    }
    public void doLogout() {
        // Both fields are null until initSdk runs, so logout before then does nothing.
        if (mTencentapi == null || mContext == null){
            return;
        }
        mTencentapi.logout(mContext);
    }
    public TencentLoginCallback getLoginCallback(){
        return mCallback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogUtils.doLog("qq登录onActivityResult ");
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQUiListener());
    }
}
