/*
 * Small helpers for the login views: refusing empty input with a toast, reading the screen width
 * in pixels, and asking the system resources whether a navigation bar is shown.
 */
package com.welvezo.own.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.garlador.common.Util.LogUtils;
import com.welvezo.own.wight.AccountEditText;

public class Utils {

	/**
	 * 检查输入：为空时提示并返回 false
	 */
	public static boolean checkEditText(Context context, String text, AccountEditText editText) {
		// TextUtils.isEmpty treats null and "" alike, so a null text also shows the toast and
		// returns false.
		if (TextUtils.isEmpty(text)) {
			LogUtils.doToast(context, "输入不能为空");
			return false;
		}
		return true;
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWindowWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 是否有虚拟导航栏（系统配置 config_showNavigationBar）
	 */
	public static boolean hasNavBar(Context context) {
		// getIdentifier returns 0 when the system has no such resource, and the id > 0 check stops
		// getBoolean from being called with it, where it would throw Resources.NotFoundException.
		int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && context.getResources().getBoolean(id);
	}
}
