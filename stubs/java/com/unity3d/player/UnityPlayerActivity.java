/*
 * Stand-in for the Unity engine's UnityPlayerActivity. Here it is a plain Activity for the game's
 * activity to extend; there is no engine view.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * No Unity player view is created.
 */
public class UnityPlayerActivity extends Activity {
}
