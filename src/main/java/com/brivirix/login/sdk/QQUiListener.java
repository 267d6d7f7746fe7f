/*
 * Turns a QQ login result into a server-side login. A result with ret 0 has its access_token,
 * openid and pfkey posted to the LXContent.QQLogin endpoint, and the server's err_code then
 * chooses between loginSuccess and loginFail on the callback held by the TencentLoginApi
 * singleton. Every other outcome ends in loginFail: a nonzero ret, a missing field, an HTTP error
 * status, a failed request, a nonzero err_code or unparsable JSON. Each callback call is skipped
 * when no callback is registered. The request uses the singleton's mContext, so initSdk must have
 * run first.
 */
package com.brivirix.login.sdk;

import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.welvezo.own.bean.AccountDatas;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.http.HttpUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQUiListener implements IUiListener {

    /**
     * Cancelling the QQ dialog calls nothing on the login callback.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object result) {
        try {
            JSONObject object = (JSONObject)result;
            // A ret of 0 marks a successful QQ authorization; any other value reports loginFail
            // without contacting the server.
            if(object.getInt("ret") == 0)
            {

                // getString throws if access_token, openid or pfkey is absent, so no request is
                // sent in that case and loginFail is reported.
                String accessToken = object.getString("access_token");
                String openId = object.getString("openid");
                String pfKey = object.getString("pfkey");
                Map<String, Object> params = new HashMap<String, Object>();
                // The openid is sent under the user_name key.
                params.put("user_name",openId );
                params.put("access_token", accessToken);
                params.put("pfkey", pfKey);
                // The post uses the Activity stored by initSdk, and the HttpCallback below decides
                // the final result.
                HttpUtils.dohttpPostRequest(TencentLoginApi.getInstance().mContext, LXContent.QQLogin, params, new HttpCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        if(TencentLoginApi.getInstance().mCallback!=null) {
                            TencentLoginApi.getInstance().mCallback.loginFail();
                        }
                    }

                    @Override
                    public void onComplete(Response response) {
                        try {
                            if (response.isSuccessful()) {
                                JSONObject mJsonObject = new JSONObject(response.getBody());
                                // If err_code is missing, getInt throws JSONException, which the
                                // catch below reports as loginFail.
                                int mErr_Code = mJsonObject.getInt("err_code");
                                switch (mErr_Code) {
                                    case 0:
                                        // The account is replaced before loginSuccess runs,
                                        // so it is already filled when that call happens.
                                        // A missing field throws into the catch below, which
                                        // reports loginFail and leaves currentAccount as it was.
                                        LXContent.currentAccount = AccountDatas.fromLoginData(mJsonObject.getJSONObject("data"));
                                        if(TencentLoginApi.getInstance().mCallback!=null) {
                                            TencentLoginApi.getInstance().mCallback.loginSuccess();
                                        }
                                        break;
                                    // Any nonzero err_code is reported as loginFail, and
                                    // currentAccount is left unchanged.
                                    default:
                                        if(TencentLoginApi.getInstance().mCallback!=null) {
                                            TencentLoginApi.getInstance().mCallback.loginFail();
                                        }
                                        break;
                                }
                            } else {
                                // An HTTP error status is a failed login, as a failed connection is.
                                onError(null);
                            }
                        }
                        catch (JSONException e) {
                            if(TencentLoginApi.getInstance().mCallback!=null) {
                                TencentLoginApi.getInstance().mCallback.loginFail();
                            }
                        }

                    }
                });
            }else {
                if(TencentLoginApi.getInstance().mCallback!=null) {
                    TencentLoginApi.getInstance().mCallback.loginFail();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed QQ result goes through onError(UiError) below, so it ends in loginFail
            // just as an SDK error does.
            onError(null);
        }

    }

    /**
     * QQ SDK errors are reported as loginFail, and the UiError details are not passed to the
     * callback.
     */
    @Override
    public void onError(UiError error) {
        if(TencentLoginApi.getInstance().mCallback!=null) {
            TencentLoginApi.getInstance().mCallback.loginFail();
        }

    }


}
