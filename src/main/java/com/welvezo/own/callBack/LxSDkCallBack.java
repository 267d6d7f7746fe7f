package com.welvezo.own.callBack;

/**
 * Each method gets a result code from LXContentCode plus a message. For example, payCallBack
 * receives 1000, 1001 or 1002.
 */
public interface LxSDkCallBack {
    /**
     * 注册回调
     * @param code
     * @param msg
     */
    void registerCallBack(int code, String msg);

    /**
     * 支付回调
     * @param code
     * @param msg
     */
    void payCallBack(int code, String msg);

    /**
     * 登录回调
     * @param code
     * @param msg
     */
    void loginCallBack(int code, String msg);

    /**
     * 退出回调
     * @param code
     * @param msg
     */
    void logoutCallBack(int code, String msg);

    /**
     * 激活游戏回调
     * @param code
     * @param msg
     */
    void activitCallBack(int code, String msg);
}
