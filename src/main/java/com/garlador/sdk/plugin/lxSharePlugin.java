/*
 * Initializes sharing and opens a share page through a class loaded by name, using the same log,
 * load, instantiate and invoke steps as the other plugins. ShareCallback is imported directly, so
 * the share library's callback type must be on the compile classpath even though its
 * implementation class is reached only by reflection.
 */
package com.garlador.sdk.plugin;

import android.content.Context;

import com.garlador.common.Util.LogUtils;
import com.garlador.sdk.utils.ReflectUtil;
import com.garlador.sharesdk.ShareCallback;

public class lxSharePlugin {
    public static final String shareClass = "com.garlador.sharesdk.lxxdShares";
    /**
     * Private, unlike the public instance fields of the other plugins, so only getInstance can set
     * it.
     */
    private static lxSharePlugin instance;
    private static final String mInit = "init";
    private static final String mShowShare = "showShare";
    public static lxSharePlugin getInstance() {
        if (instance == null) {
            instance =  new lxSharePlugin();
        }
        return instance;
    }

    /**
     * Each call makes a new target instance, so state from init has to be kept statically by the
     * target for showShare to use it.
     */
    public void initShare(Context context,String appkey,String appSecret) {
        Class[] parameterType = {Context.class,String.class,String.class};
        LogUtils.doLog("分享初始化");
        try {
            Class cl = Class.forName(shareClass);
            ReflectUtil.invokeNoException(shareClass,cl.newInstance(), mInit, parameterType,context,appkey,appSecret);
        } catch (Exception e){
            LogUtils.doLog("Exception:"+e.getMessage());
        }
    }

    public void showShare(Context context,String title, String content ,String url, String imagePath, String imageUrl,ShareCallback mCallback){
        // The seven types must match the target's showShare in order. imagePath and imageUrl are
        // separate String parameters, either of which may be null.
        Class[] parameterType = {Context.class,String.class, String.class ,String.class, String.class,String.class,ShareCallback.class};
        LogUtils.doLog("调起分享页面");
        try {
            Class cl = Class.forName(shareClass);
            ReflectUtil.invokeNoException(shareClass,cl.newInstance(), mShowShare, parameterType,context,title,content,url,imagePath,imageUrl,mCallback);
        } catch (Exception e) {
            LogUtils.doLog("Exception:"+e.getMessage());
        }
    }
}
