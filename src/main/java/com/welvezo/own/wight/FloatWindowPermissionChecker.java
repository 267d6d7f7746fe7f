/*
 * Reports whether the app may draw overlay windows: from Android M on it asks
 * Settings.canDrawOverlays, and on earlier versions it returns true.
 */
package com.welvezo.own.wight;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class FloatWindowPermissionChecker {

    public static boolean checkFloatWindowPermission(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(context);
        }
        return result;
    }


    /**
     * Calls checkOp on the app-ops service by reflection with op code 24, the calling uid and the
     * package name, and returns true only for mode 0. A missing service, a missing method or any
     * exception gives false.
     */
    private static boolean checkOps(Context context) {
        try {
            Object appOpsManager = context.getSystemService("appops");
            if (appOpsManager == null) {
                return false;
            }
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsManager.getClass().getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];

            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = ((Integer) method.invoke(appOpsManager, args)).intValue();
            return mode == 0;
        } catch (Exception ex) {
        }
        return false;
    }
}
