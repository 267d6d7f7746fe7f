/*
 * Stand-in for Umeng's UMConfigure. init keeps the app key, channel and push secret for PushAgent
 * and logs them under the tag "Umeng"; nothing is sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String appKey;

    /**
     * Only switches this stub's own init log line.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Channel, device type and push secret are only logged, not kept.
     */
    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
        if (logEnabled) {
            Log.i("Umeng", "init appkey=" + key + " channel=" + channel + " deviceType=" + deviceType
                    + " pushSecret set=" + !TextUtils.isEmpty(pushSecret) + " package=" + context.getPackageName());
        }
    }

    /**
     * The key init was given, or null before init. PushAgent registers only with one.
     */
    public static String getAppKey() {
        return appKey;
    }
}
