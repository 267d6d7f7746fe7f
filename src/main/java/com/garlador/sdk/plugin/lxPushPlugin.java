/*
 * Relays push-service calls to a class loaded by its name string. Each method resolves the class,
 * makes a new instance and calls the named method through ReflectUtil.invokeNoException. Any
 * exception is logged, so a missing class turns every call into a no-op. initUmeng passes the
 * Application plus seven key and id strings. The lifecycle, tag and alias methods take a Context
 * and strings. Each call works on a separate instance, so whatever ties these calls together has
 * to live in the target's own static state.
 */
package com.garlador.sdk.plugin;

import android.app.Application;
import android.content.Context;

import com.garlador.common.Util.LogUtils;
import com.garlador.sdk.utils.ReflectUtil;

public class lxPushPlugin {
    public static final String pushClass = "com.garlador.umeng.push.UmengPush";
    public static lxPushPlugin instance;
    /**
     * These strings must match the target's method names exactly, including "onDestory" and
     * "oncreate". The public onCreate and onDestroy here map onto them.
     */
    private static final String mInit = "initUmeng";
    private static final String mAddAlias = "addAlias";
    private static final String mOnDestory = "onDestory";
    private static final String mOncreate = "oncreate";
    private static final String mAddTag = "addTag";

    public static lxPushPlugin getInstance(){
        if (instance == null) {
            instance =  new lxPushPlugin();
        }
        return instance;
    }

    /**
     * Returns a new instance, or null when the class is missing or cannot be instantiated with a
     * no-argument constructor.
     */
    public Object getPushClass(){
        Object object = null;
        try {
            Class cl= Class.forName(pushClass);
            object = cl.newInstance();
        } catch (Exception ex) {
            return null;
        }
        return object;
    }
    public void initUmeng(Application context, String UmengAppkey, String channel, String uMengpushSecret, String MiId,
                          String MiKey, String meizuAppId, String meizuAppKey){
        // The first type is Application rather than Context, so the target's initUmeng must
        // declare an Application parameter.
        Class[] parameterType = {Application.class,String.class,String.class,String.class,
                String.class,String.class,String.class,String.class};
        try {
            Class cl = Class.forName(pushClass);
            ReflectUtil.invokeNoException(pushClass,cl.newInstance(), mInit, parameterType,context,UmengAppkey,channel,
                    uMengpushSecret,MiId,MiKey,meizuAppId,meizuAppKey);
        } catch (Exception e) {
            LogUtils.doLog("Exception:"+e.getMessage());
        }


    }

    public void onCreate(Context context){
        Class[] parameterType = {Context.class};
        try {
            Class cl = Class.forName(pushClass);
            ReflectUtil.invokeNoException(pushClass,cl.newInstance(), mOncreate, parameterType,context);
        } catch (Exception e) {
            LogUtils.doLog("Exception:"+e.getMessage());
        }
    }

    public void onDestroy(){
        try {
            Class cl = Class.forName(pushClass);
            // Passes null as both the parameter-type array and the argument. The lookup of a
            // no-argument onDestory therefore depends on how ReflectUtil handles null.
            ReflectUtil.invokeNoException(pushClass,cl.newInstance(), mOnDestory, null,null);
        } catch (Exception e) {
            LogUtils.doLog("Exception:"+e.getMessage());
        }
    }
    public void addTag(Context context,String tag){
        Class[] parameterType = {Context.class,String.class};
        try {
            Class cl = Class.forName(pushClass);
            ReflectUtil.invokeNoException(pushClass,cl.newInstance(), mAddTag, parameterType,context,tag);
        } catch (Exception e) {
            LogUtils.doLog("Exception:"+e.getMessage());
        }

    }
    /**
     * aliasType and alias are forwarded in that order as two String parameters.
     */
    public void addAlias(Context context,String aliasType,String alias){
        Class[] parameterType = {Context.class,String.class,String.class};
        try {
            Class cl = Class.forName(pushClass);
            ReflectUtil.invokeNoException(pushClass,cl.newInstance(), mAddAlias, parameterType,context,aliasType,alias);
        } catch (Exception e) {
            LogUtils.doLog("Exception:"+e.getMessage());
        }
    }
}
