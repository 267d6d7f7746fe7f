/*
 * Stand-in for the Unity engine's UnityPlayer. UnitySendMessage writes the game object, method and
 * payload to the log under the tag "Unity", so a run or a test reads what the game was sent.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    private static final String TAG = "Unity";

    /**
     * Only logs; no game object receives the call.
     */
    public static void UnitySendMessage(String object, String method, String payload) {
        Log.i(TAG, object + "." + method + "(" + payload + ")");
    }
}
