/*
 * Invisible activity opened through Umeng's notification click handling. It makes its window fully
 * transparent and launches the game activity named in the SDK properties when UmengPush reports no
 * game activity open. It then closes itself at once. onMessage only logs the message body.
 */
package com.garlador.umeng.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.garlador.common.Util.LogUtils;
import com.garlador.sdk.LxxdSDK;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * Umeng自定义广播处理Activity，本Activity必须继承于UmengNotifyClickActivity 
 *
 */
public class SpecifiedpushActivity extends UmengNotifyClickActivity {
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Window window = getWindow();
	        WindowManager.LayoutParams wl = window.getAttributes();
	        // 保持屏幕常亮，窗口完全透明
	        wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	        wl.alpha = 0.0f;
	        window.setAttributes(wl);
	        try {
	        	// 游戏未打开时启动游戏主Activity
	        	if (!UmengPush.getInstance().isOpen) {
					// The activity class name is read from the "gameActivity" property. A missing
					// or wrong name throws into the catch below and opens nothing.
					Intent intent = new Intent(this, Class.forName(LxxdSDK.getInstance().propertiesData.getString("gameActivity")));
					startActivity(intent);
				}
	        } catch (Exception e) {
	              e.printStackTrace();
	        }
	        // Runs whether the launch happened, was skipped or threw, so this activity never stays
	        // on screen.
	        finish();
	  }
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtils.doLog("message:" + body);
    }
}
