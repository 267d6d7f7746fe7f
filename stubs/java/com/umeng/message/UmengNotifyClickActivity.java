/*
 * Stand-in for Umeng push's UmengNotifyClickActivity: the Activity a notification click starts.
 * onCreate hands the intent that started it to onMessage.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /**
     * Only logs the intent; no push message is read out of it.
     */
    public void onMessage(Intent intent) {
        Log.i("Umeng", "notification click " + intent);
    }
}
