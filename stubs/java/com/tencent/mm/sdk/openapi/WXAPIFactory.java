/*
 * Stand-in for the WeChat SDK's WXAPIFactory. Its IWXAPI answers a SendAuth.Req as the WeChat app
 * does: it starts the app's <package>.wxapi.WXEntryActivity with an auth answer in the extras
 * (errCode 0, a code made on the spot, the request's state); handleIntent hands that answer to
 * the handler's onResp. Logged under the tag "WeChat"; nothing is sent anywhere.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wx_auth_resp_errcode";
    private static final String EXTRA_CODE = "wx_auth_resp_code";
    private static final String EXTRA_STATE = "wx_auth_resp_state";

    /**
     * appId and checkSignature are ignored, so, unlike the WeChat SDK, no signature of the WeChat
     * app is checked; only the id given to registerApp counts.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredId;

            @Override
            public boolean registerApp(String id) {
                registeredId = TextUtils.isEmpty(id) ? null : id;
                return registeredId != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Every request but SendAuth.Req is refused, where the WeChat SDK also sends share
                // and other requests.
                if (registeredId == null || !(req instanceof SendAuth.Req)) {
                    Log.i("WeChat", "sendReq refused: app not registered or not an auth request");
                    return false;
                }
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Log.i("WeChat", "auth appId=" + registeredId + " scope=" + ((SendAuth.Req) req).scope + " answer " + intent.getExtras());
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.i("WeChat", "no " + intent.getComponent().getClassName());
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only intents built by sendReq here are recognized.
                if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
                resp.token = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
