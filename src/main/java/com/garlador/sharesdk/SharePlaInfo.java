/*
 * Holds the names of four share platforms as mutable public static strings.
 */
package com.garlador.sharesdk;

public class SharePlaInfo {
    public static String SinaWeibo = "SinaWeibo";    // 微博
    public static String Wechat = "Wechat";          // 微信好友
    public static String WechatMoments = "WechatMoments"; //微信朋友圈
    public static String QQ = "QQ";           // QQ 好友
}
