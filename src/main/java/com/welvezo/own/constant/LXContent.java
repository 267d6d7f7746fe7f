package com.welvezo.own.constant;

import com.welvezo.own.bean.AccountDatas;
import com.welvezo.own.bean.ActionSwitch;

/**
 * Every endpoint below is null until setUrl runs, so call setUrl before building any request.
 */
public class LXContent {
    public static String testIp = "https://api-test.sdk-vendor.example";
    public static String testpayIp = "https://payment-test.sdk-vendor.example";
    public static String onLineIp = "https://api.sdk-vendor.example";
    public static String payIp = "https://payment.sdk-vendor.example";

    /**
     * Calling setUrl again overwrites all of these, and later reads see the new environment.
     */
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
    /**
     * Shared mutable state. Nothing in this class assigns currentAccount or actionSwitch.
     */
    public static AccountDatas currentAccount;

    public static ActionSwitch actionSwitch;

    /**
     * 设置请求地址
     * @param testState true:测试地址 false：正式的
     */
    public static void setUrl(boolean testState){
        if(testState){
            setIp1(testIp);
            setPayIp(testpayIp);
        }else{
            setIp1(onLineIp);
            setPayIp(payIp);
        }
    }
    /**
     * 设置登陆注册以及部分ip地址
     * @param Ip
     */
    private static void setIp1(String Ip) {
        // Every path begins with "/", so the base must have no trailing slash, or the result
        // contains "//".
        loginUrl = Ip + "/lxlogin/api/login";
        festLoginUrl = Ip + "/lxregister/api/guest";//游客登陆
        registerUrl = Ip + "/lxregister/api/simple";
        makeOrderUrl = Ip + "/platform/sdk/login.action";
        visitorUrl = Ip + "/platform/sdk/rlogin.action";
        upDateUrl = Ip + "/platform/sdk/updatepacket.action";
        gameActivatingUrl = Ip + "/platform/sdk/activating.action";
        deviceAccountUrl = Ip + "/platform/sdk/devicelogin.action";
        initUrl = Ip + "/lxstart/api";
        registerUrlBind = Ip + "/lxregister/api/guest2ppt";//游客绑定
        sendVerfyCode = Ip + "/lxlogin/msg/captcha";//发送验证码
        checkVerfyCode = Ip + "/lxlogin/msg/cauth";//验证验证码
        wxLogin = Ip + "/lxthird/wx";//微信登入
        QQLogin = Ip + "/lxthird/qq";
        RealNameAuth = Ip + "/lxuser/certification";//实名认证
        CHECKUSER=Ip + "/lxregister/api/checkuser"; //检查用户是否存在
    }
    /**
     * 设置支付地址ip
     * @param LxIp 支付ip地址
     */
    private static void setPayIp(String LxIp) {
        urlWebPay = LxIp + "/lxpurchase/view";
        // SMSCOVER is also set only here, so it stays null until setUrl runs.
        SMSCOVER = LxIp + "/lxpurchase/smscover";
    }

    public static String SMSCOVER;
    /**
     * This address is fixed and is not switched by setUrl between test and online.
     */
    public static String SmSCOVERGetReady = "http://203.0.113.10/sms/heyou/payPrepare";             //短信预支付
}
