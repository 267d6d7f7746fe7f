/*
 * Stand-in for Umeng's PushAgent. register answers with a device token made on the spot (once per
 * process) when UMConfigure.init had an app key; aliases are kept per type and answered as set.
 * Everything is logged under the tag "Umeng"; nothing is sent anywhere.
 */
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.tag.TagManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Map<String, String> aliases = new LinkedHashMap<String, String>();
    private final TagManager tagManager = new TagManager(this);
    private String deviceToken;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Only logged; no notification setting is applied.
     */
    public void setNotificationPlaySound(int mode) {
        Log.i("Umeng", "notification sound mode " + mode);
    }

    /**
     * Only logged; no mute is applied.
     */
    public void setMuteDurationSeconds(int seconds) {
        Log.i("Umeng", "mute duration " + seconds + "s");
    }

    /**
     * Answers at once on the caller's thread; unlike Umeng, no server is asked for the token.
     */
    public void register(IUmengRegisterCallback callback) {
        if (TextUtils.isEmpty(UMConfigure.getAppKey())) {
            callback.onFailure("-1", "UMConfigure.init has no app key");
            return;
        }
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        Log.i("Umeng", "registered deviceToken=" + deviceToken);
        callback.onSuccess(deviceToken);
    }

    /**
     * The device token register gave, or null before that. TagManager needs one.
     */
    public String getRegistrationId() {
        return deviceToken;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (deviceToken == null) {
            callBack.onMessage(false, "not registered: no device token");
            return;
        }
        aliases.put(type, alias);
        Log.i("Umeng", "aliases " + aliases);
        callBack.onMessage(true, "alias " + alias + " set for type " + type);
    }

    /**
     * Only logged; nothing is reported.
     */
    public void onAppStart() {
        Log.i("Umeng", "app start, deviceToken=" + deviceToken);
    }
}
