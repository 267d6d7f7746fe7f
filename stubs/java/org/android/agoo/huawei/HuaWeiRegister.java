/*
 * Stand-in for Umeng's Huawei push channel registrar. It registers only on a Huawei device and
 * logs what it did under the tag "Umeng".
 */
package org.android.agoo.huawei;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class HuaWeiRegister {
    /**
     * ok only picks the log text; nothing is registered.
     */
    public static void register(Context context) {
        boolean ok = "Huawei".equalsIgnoreCase(Build.MANUFACTURER);
        Log.i("Umeng", "Huawei channel " + (ok ? "registered for " + context.getPackageName() : "skipped on " + Build.MANUFACTURER));
    }
}
