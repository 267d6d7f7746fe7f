/*
 * Wraps one private SharedPreferences file with static put and get helpers for strings and
 * primitives. init must run before any other call, because sp and editor stay null until then. One
 * shared editor serves every put.
 */
package com.welvezo.own.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;
	private static String file="lxxd_own_sdk_data";
	
	/**
	 * Calling init again rebinds sp and editor; the same file name means the same stored data.
	 */
	public static void init(Context context){
		sp=context.getSharedPreferences(file, Context.MODE_PRIVATE);
		editor=sp.edit();
	}
	
	/**
	 * 内部储存String类型
	 * @param key
	 * @param value
	 */
	public static void putStringData(String key,String value){
		// commit writes synchronously before returning, so each put blocks the calling thread on
		// disk I/O. Its boolean result is ignored.
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 内部储存boolean类型
	 * @param key
	 * @param value
	 */
	public static void putBooleanData(String key,boolean value){
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * 内部储存int类型
	 * @param key
	 * @param value
	 */
	public static void putIntData(String key,int value){
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * 内部储存float类型
	 * @param key
	 * @param value
	 */
	public static void putFloatData(String key,float value){
		editor.putFloat(key, value);
		editor.commit();
	}
	
	/**
	 * 内部储存long类型
	 * @param key
	 * @param value
	 */
	public static void putLongData(String key,long value){
		editor.putLong(key, value);
		editor.commit();
	}
	
	/**
	 * 读取内部文件String类型数据
	 * @param key
	 * @param defaultValue
	 */
	public static String getStringData(String key,String defaultValue){
		// Returns defaultValue when the key is absent. A key stored under a different type makes
		// SharedPreferences throw ClassCastException.
		return sp.getString(key, defaultValue);
	}
	
	/**
	 * 读取内部文件boolean类型数据
	 * @param key
	 * @param defaultValue
	 */
	public static boolean getBooleanData(String key,boolean defaultValue){
		return sp.getBoolean(key, defaultValue);
	}
	
	/**
	 * 读取内部文件int类型数据
	 * @param key
	 * @param defaultValue
	 */
	public static int getIntData(String key,int defaultValue){
		return sp.getInt(key, defaultValue);
	}
	
	/**
	 * 读取内部文件float类型数据
	 * @param key
	 * @param defaultValue
	 */
	public static float getFloatData(String key,float defaultValue){
		return sp.getFloat(key, defaultValue);
	}
	
	/**
	 * 读取内部文件long类型数据
	 * @param key
	 * @param defaultValue
	 */
	public static long getLongData(String key,long defaultValue){
		return sp.getLong(key, defaultValue);
	}
}
