/*
 * Holds the SDK's request addresses as static fields shared by the whole process. setUrl picks
 * either the test or the online base addresses and builds each endpoint by appending a fixed path.
 * The endpoint fields stay null until setUrl has run, and a later call overwrites them all.
 * currentAccount and actionSwitch are further shared static slots that start null.
 */
package com.welvezo.own.constant;

import com.welvezo.own.bean.AccountDatas;
import com.welvezo.own.bean.ActionSwitch;

public class LXContent {
    public static String testIp = "https://api-test.sdk-vendor.example";
    public static String testpayIp = "https://payment-test.sdk-vendor.example";
    public static String onLineIp = "https://api.sdk-vendor.example";
    public static String payIp = "https://payment.sdk-vendor.example";

    public static String sendVerfyCode, checkVerfyCode, CHECKUSER;
    public static String loginUrl, //普通登陆
            registerUrl, //注册
            gameActivatingUrl, //激活
            initUrl, //初始化
            makeOrderUrl,//订单请求
            registerUrlBind,//游客绑定
            festLoginUrl, //游客
            urlWebPay,//支付
            upDateUrl,//更新
            visitorUrl,//游客
            deviceAccountUrl, //手机一键登陆
            wxLogin, QQLogin, RealNameAuth;
    public static AccountDatas currentAccount;

    public static ActionSwitch actionSwitch;

    /**
     * 设置请求地址
     * @param testState true:测试地址 false：正式的
     */
    public static void setUrl(boolean testState){
        if(testState){
            setApiIp(testIp);
            setPayIp(testpayIp);
        }else{
            setApiIp(onLineIp);
            setPayIp(payIp);
        }
    }
    /**
     * 设置登陆注册以及部分ip地址
     * @param ip
     */
    private static void setApiIp(String ip) {
        loginUrl = ip + "/lxlogin/api/login";
        festLoginUrl = ip + "/lxregister/api/guest";//游客登陆
        registerUrl = ip + "/lxregister/api/simple";
        // The order and visitor endpoints are built on the API base, not on the payment base.
        makeOrderUrl = ip + "/platform/sdk/login.action";
        visitorUrl = ip + "/platform/sdk/rlogin.action";
        upDateUrl = ip + "/platform/sdk/updatepacket.action";
        gameActivatingUrl = ip + "/platform/sdk/activating.action";
        deviceAccountUrl = ip + "/platform/sdk/devicelogin.action";
        initUrl = ip + "/lxstart/api";
        registerUrlBind = ip + "/lxregister/api/guest2ppt";//游客绑定
        sendVerfyCode = ip + "/lxlogin/msg/captcha";//发送验证码
        checkVerfyCode = ip + "/lxlogin/msg/cauth";//验证验证码
        wxLogin = ip + "/lxthird/wx";//微信登入
        QQLogin = ip + "/lxthird/qq";
        RealNameAuth = ip + "/lxuser/certification";//实名认证
        CHECKUSER=ip + "/lxregister/api/checkuser"; //检查用户是否存在
    }
    /**
     * 设置支付地址ip
     * @param ip 支付ip地址
     */
    private static void setPayIp(String ip) {
        urlWebPay = ip + "/lxpurchase/view";
        // SMSCOVER is declared below but is set only here, together with urlWebPay.
        SMSCOVER = ip + "/lxpurchase/smscover";
    }

    public static String SMSCOVER;
    /**
     * A fixed address that setUrl never changes, whichever mode is chosen.
     */
    public static String SmSCOVERGetReady = "http://203.0.113.10/sms/heyou/payPrepare";             //短信预支付
}
