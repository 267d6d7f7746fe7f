/*
 * Handles the intent WeChat returns after an auth request and turns its result into a login.
 * onCreate passes the intent to the WeChat API, which dispatches to onResp, and then finishes.
 * onResp reports a user cancel as loginCancel and any other non-success as loginFail. On success
 * it posts the auth code, and the server's answer sets LXContent.currentAccount before
 * loginSuccess, or ends in loginFail. All reporting goes through TencentLoginApi's shared
 * mCallback, which is null-checked on each use.
 */
package com.melbelia.zerosweetyprince.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brivirix.login.sdk.TencentConfigUtil;
import com.brivirix.login.sdk.TencentLoginApi;
import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvezo.own.bean.AccountDatas;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives the WeChat auth answer to TencentLoginApi.wxLogin, exchanges its code at
 * LXContent.wxLogin as QQUiListener does for QQ, and reports through TencentLoginApi's callback.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns on signature checking; this activity is the handler, so the
        // result arrives in onReq or onResp.
        WXAPIFactory.createWXAPI(this, TencentConfigUtil.Wechat_Appid, true).handleIntent(getIntent(), this);
        // Finishing here is why the request below uses TencentLoginApi's stored mContext instead
        // of this activity.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancel is tested before the general error check so that it is reported as loginCancel,
        // not loginFail.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (TencentLoginApi.getInstance().mCallback != null) {
                TencentLoginApi.getInstance().mCallback.loginCancel();
            }
            return;
        }
        // Any other error code, or a success that is not an auth answer, ends as loginFail and
        // sends no request.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            if (TencentLoginApi.getInstance().mCallback != null) {
                TencentLoginApi.getInstance().mCallback.loginFail();
            }
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The auth code arrives in the response's token field and is sent to the server under the
        // name "code".
        params.put("code", ((SendAuth.Resp) resp).token);
        HttpUtils.dohttpPostRequest(TencentLoginApi.getInstance().mContext, LXContent.wxLogin, params, new HttpCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (TencentLoginApi.getInstance().mCallback != null) {
                    TencentLoginApi.getInstance().mCallback.loginFail();
                }
            }

            @Override
            public void onComplete(Response response) {
                try {
                    JSONObject mJsonObject = new JSONObject(response.getBody());
                    // A non-2xx answer or an err_code other than 0 skips this block and falls
                    // through to loginFail; a body that is not JSON, or lacks err_code, throws and
                    // does the same.
                    if (response.isSuccessful() && mJsonObject.getInt("err_code") == 0) {
                        // currentAccount is replaced only when fromLoginData returns; a missing
                        // field throws before the assignment and leaves the previous account in
                        // place.
                        LXContent.currentAccount = AccountDatas.fromLoginData(mJsonObject.getJSONObject("data"));
                        if (TencentLoginApi.getInstance().mCallback != null) {
                            TencentLoginApi.getInstance().mCallback.loginSuccess();
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached by every unsuccessful path, so each answer that reaches onComplete ends
                // in one of loginSuccess or loginFail.
                if (TencentLoginApi.getInstance().mCallback != null) {
                    TencentLoginApi.getInstance().mCallback.loginFail();
                }
            }
        });
    }
}
