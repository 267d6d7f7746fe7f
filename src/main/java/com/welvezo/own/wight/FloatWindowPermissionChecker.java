package com.welvezo.own.wight;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class FloatWindowPermissionChecker {

    /**
     * Below API 23 there is no runtime overlay permission, so this always returns true.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            result = Settings.canDrawOverlays(context);
        }
        return result;
    }


    /**
     * Returns true only when the reflected checkOp returns 0 (MODE_ALLOWED). A missing service, a
     * missing method or any exception gives false.
     */
    private static boolean checkOps(Context context) {
        try {
            Object object = context.getSystemService("appops");
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];

            arrayOfObject[0] = 24;
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject)).intValue();
            return m == 0;
        } catch (Exception ex) {
        }
        return false;
    }
}
