/*
 * Stand-in for Umeng's Xiaomi push channel registrar. It registers only on a Xiaomi device with an app
 * id and key, and logs what it did under the tag "Umeng".
 */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MiPushRegistar {
    /**
     * ok only picks the log text; no Xiaomi push registration happens.
     */
    public static void register(Context context, String appId, String appKey) {
        boolean ok = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.i("Umeng", "Xiaomi channel " + (ok ? "registered appId=" + appId : "skipped on " + Build.MANUFACTURER + " appId=" + appId));
    }
}
