/*
 * Stand-in for Umeng's Meizu push channel registrar. It registers only on a Meizu device with an app
 * id and key, and logs what it did under the tag "Umeng".
 */
package org.android.agoo.mezu;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MeizuRegister {
    /**
     * ok only picks the log text; no Meizu push registration happens.
     */
    public static void register(Context context, String appId, String appKey) {
        boolean ok = "Meizu".equalsIgnoreCase(Build.MANUFACTURER) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.i("Umeng", "Meizu channel " + (ok ? "registered appId=" + appId : "skipped on " + Build.MANUFACTURER + " appId=" + appId));
    }
}
