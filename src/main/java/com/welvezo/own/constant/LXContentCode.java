package com.welvezo.own.constant;

/**
 * code = -1 // 其他异常
 * code = -2 //超时错误
 * <p>
 * 注册
 * code=1100 //成功
 * code=1101 //失败
 * <p>
 * 支付
 * code=1001  //取消支付
 * code=1000 //成功
 * code=1002  //失败
 * <p>
 * 登陆
 * code=1200 //成功
 * code=1202 //失败
 * code=1203 //不存在
 * code=1204 //密码错误
 * code=1205 //登陆取消
 * <p>
 * 退出
 * code=2100 //退出成功
 * <p>
 * 账号密码注册异常情况
 * code=1105 //已经存在
 */

public class LXContentCode {
    //登陆相关
    public static final int LXCODE_LOGIN_SUCCESSFUL = 1200;
    public static final int LXCODE_LOGIN_FAILED = 1202;
    public static final int LXCODE_LOGIN_NOTEXIST = 1203;
    public static final int LXCODE_LOGIN_PASSWOREDERR = 1204;
    public static final int LXCODE_LOGIN_CANCEL = 1205;
    public static final int LXCODE_LOGIN_ALREADY_EXIST = 1105;
    public static final int LXCODE_LOGIN_REGISATERLIMIT = 1107;
    //Token
    public static final int LXCODE_TOKEN_PAST = 101;
    //注册
    public static final int LXCODE_REGISTER_SUCCESS = 1100;
    public static final int LXCODE_REGISTER_FAILED = 1101;
    //异常
    public static final int LXCODE_EXCEPTION = -1;
    /**
     * -1 and -2 can reach any callback, whatever the operation.
     */
    public static final int LXCODE_TIMEOUT = -2;

    //更新相关
    public static final int LXCODE_UPDATE_SUCCESSFUL = 1206;
    public static final int LXCODE_UPDATE_EXCEPTION = 1207;
    /**
     * 1208 means no update is available, which is different from 1207, a failed update.
     */
    public static final int LXCODE_UPDATE_NOUPDATE = 1208;

    //退出
    public static final int LXCODE_LOGOUT_SUCCESSFUL = 2100;
    //支付
    public static final int LXCODE_PAY_SUCCESS = 1000;
    public static final int LXCODE_PAY_CANCEL = 1001;
    public static final int LXCODE_PAY_FAILED = 1002;
    //Init
    public static final int LXCODE_INIT_SUCCESSFUL = 1400;
    public static final int LXCODE_INIT_FAILED = 1401;
}
