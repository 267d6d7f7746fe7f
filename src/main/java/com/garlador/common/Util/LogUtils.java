/*
 * Thin wrappers over android.util.Log at debug level and Toast, so callers pass no tag or
 * duration.
 */
package com.garlador.common.Util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Debug log lines and short toasts. doLog writes under the tag "lxxd".
 */
public class LogUtils {
    private static final String TAG = "lxxd";

    public static void doLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The same debug line under a caller-chosen tag instead of TAG.
     */
    public static void doLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Callers run on the main thread and pass a live context.
     */
    public static void doToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
