/*
 * Keeps one lazily created shared instance and loads a native library when the class initializes;
 * nativeMethod is implemented in that native code.
 */
package com.garlador.common.encode;

import android.content.Context;

public class EncodeUtils {
    private static EncodeUtils instance;

    public static EncodeUtils getInstance(){
        if(instance == null){
            instance = new EncodeUtils();
        }
        return instance;
    }

    public native String nativeMethod(Context context);
    static {
        System.loadLibrary("lxxd-sdk-native-lib");
    }
}
