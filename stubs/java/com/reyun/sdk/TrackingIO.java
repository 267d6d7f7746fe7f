/*
 * Stand-in for Reyun's TrackingIO. It keeps the app key, channel and registered account in static
 * fields and logs them under the tag "TrackingIO"; nothing is sent anywhere.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class TrackingIO {
    private static String appKey;
    private static String channelId;
    private static String accountId;

    /**
     * The context is ignored.
     */
    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
        Log.i("TrackingIO", "init appKey=" + appKey + " channelId=" + channelId);
    }

    public static void setRegisterWithAccountID(String account) {
        if (appKey == null) {
            Log.i("TrackingIO", "register " + account + " dropped: not initialized");
            return;
        }
        accountId = account;
        Log.i("TrackingIO", "register accountId=" + accountId + " appKey=" + appKey + " channelId=" + channelId);
    }
}
