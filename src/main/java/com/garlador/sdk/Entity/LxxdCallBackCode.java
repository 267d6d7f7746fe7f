/*
 * Defines integer result codes for SDK outcomes such as init, login, logout, payment, exit, role
 * and token events, numbered 0 through 18 with no gaps and each value distinct. They are static
 * final int constants, so the compiler inlines them into every class that reads them, and
 * renumbering one means rebuilding those callers.
 */
package com.garlador.sdk.Entity;

public class LxxdCallBackCode {
	
	public static final int CODE_NO_NETWORK = 0;//无网络
	public static final int CODE_INIT_SUCCESS = 1;//初始化成功
	public static final int CODE_INIT_FAIL = 2;//初始化失败
	public static final int CODE_UNINIT = 3;//没有初始化
	public static final int CODE_LOGIN_SUCCESS = 4;//登录成功
	public static final int CODE_LOGIN_FAIL = 5;//登录失败
	public static final int CODE_LOGIN_CANCEL = 6;//登录取消
	public static final int CODE_LOGIN_TIMEOUT = 7;//登录超时
	public static final int CODE_UNLOGIN = 8;//没有登录
	public static final int CODE_LOGOUT_SUCCESS = 9;//注销成功
	public static final int CODE_LOGOUT_FAIL = 10;//注销失败
	public static final int CODE_PAY_SUCCESS = 11;//付款成功
	public static final int CODE_PAY_FAIL = 12;//付款失败
	public static final int CODE_PAY_CANCEL = 13;//付款取消
	public static final int CODE_EXIT_SUCCESS = 14;//退出成功
	public static final int CODE_EXIT_NO_PAGE = 15;//没有退出页面
	public static final int CODE_REGISTE_SUCCESS = 16;//角色创建或登录游戏成功
	public static final int CODE_REGISTE_FAIL = 17;//角色创建或登录游戏失败
	public static final int CODE_TOKEN_EXPIRE = 18;//Token失效
}
