/*
 * Stand-in for the QQ SDK's Tencent. login answers on the main thread as the QQ app does: onComplete
 * with {ret: 0, openid, access_token, pfkey}, the openid made on the first login of this app id and
 * kept for the process, the token and pfkey made on the spot; onError without an app id.
 * Logged under the tag "Tencent"; nothing is sent anywhere.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static Tencent instance;
    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * The context is ignored; a different app id replaces the shared instance.
     */
    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !TextUtils.equals(instance.appId, appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    /**
     * Unlike the QQ SDK, no QQ app or login page opens, and activity and scope are ignored.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(appId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, "no QQ app id", null));
                }
            });
            return -1;
        }
        if (openId == null) {
            openId = newHex().toUpperCase();
        }
        accessToken = newHex();
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", accessToken);
            answer.put("pfkey", newHex());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i("Tencent", "QQ login appId=" + appId + " " + answer);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    /**
     * Only drops the token; openId stays, so the next login answers the same openid.
     */
    public void logout(Context context) {
        accessToken = null;
        Log.i("Tencent", "QQ logout openid=" + openId);
    }

    /**
     * login answers directly, never through an activity result, so there is nothing to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String newHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
