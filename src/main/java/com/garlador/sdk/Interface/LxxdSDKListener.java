package com.garlador.sdk.Interface;

import com.garlador.sdk.Entity.LxxdLoginEntity;

/**
 * Callbacks the game implements to receive SDK results. The method names are the contract with
 * implementers, so renaming any of them breaks every implementing class.
 */
public interface LxxdSDKListener {
	/**
	 * sdk初始化回调
	 * @param code
	 * @param msg
	 */
	public void LxxdSDKInitCallBack(int code,String msg);
	
	/**
	 * sdk登录回调
	 * @param code
	 * @param msg
	 * @param entity
	 */
	public void LxxdSDKLoginCallBack(int code,String msg, LxxdLoginEntity entity);
	
	/**
	 * sdk注销回调
	 * @param code
	 * @param msg
	 */
	public void LxxdSDKLogoutCakkBack(int code, String msg);
	
	/**
	 * sdk支付回调
	 * @param code
	 * @param msg
	 */
	public void LxxdSDKPayCallBack(int code, String msg);
	
	/**
	 * sdk退出回调
	 * @param code
	 * @param msg
	 */
	public void LxxdSDKExitGameCallBack(int code, String msg);
	
	/**
	 * sdk创建或登录角色回调
	 * @param code
	 * @param msg
	 */
	public void LxxdSDKRegisteGameCallBack(int code, String msg);
	
	/**
	 * sdkToken失效回调
	 * @param code
	 * @param msg
	 */
	public void LxxdSDKTokenExpireCallBack(int code, String msg);
}
