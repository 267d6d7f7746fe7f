/*
 * Stand-in for MobTech's MobSDK. init keeps the app key for OnekeyShare, which shares only after
 * an init with a key.
 */
package com.mob;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class MobSDK {
    private static String appKey;

    /**
     * Keeps only the key; the context is ignored.
     */
    public static void init(Context context, String key, String secret) {
        appKey = key;
        Log.i("ShareSDK", "init appkey=" + key + " secret set=" + !TextUtils.isEmpty(secret));
    }

    /**
     * The key init was given, or null before init.
     */
    public static String getAppkey() {
        return appKey;
    }
}
