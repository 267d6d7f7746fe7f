/*
 * Declares one callback per Activity lifecycle and input event, with the same names and parameters
 * as the Activity methods, so a host activity can pass each event on to an implementer unchanged.
 */
package com.garlador.sdk.Interface;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface LxxdSDKActivityListener {
	
	//activity
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onBackPressed();
	public void onConfigurationChanged(Configuration newConfig);
	public void onCreate(Bundle savedInstanceState);
	public void onDestroy();
	public void onPause();
	public void onRestart();
	public void onResume();
	public void onSaveInstanceState(Bundle outState);
	public void onStart();
	public void onStop();
	public void onNewIntent(Intent intent);
}
