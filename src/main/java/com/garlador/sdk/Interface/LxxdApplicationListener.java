/*
 * Declares the callbacks through which application-level events (create, configuration change and
 * base-context attach) are passed on to an implementer.
 */
package com.garlador.sdk.Interface;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface LxxdApplicationListener {
	/**
	 * application生命周期回调
	 */
	public void onProxyCreate(Application application);

	/**
	 * 获取配置改变回调
	 * @param newConfig
	 */
	public void onProxyConfigurationChanged(Configuration newConfig);

	/**
	 * application生命周期回调
	 * @param context
	 */
	public void onProxyAttachBaseContext(Context context);
}
