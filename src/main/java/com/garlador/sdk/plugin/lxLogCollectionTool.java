/*
 * Starts a log-collection component through reflection on a class named only by a string, so the
 * component can be left out of the build. getCBClass returns a fresh instance, or null when the
 * class cannot be loaded or created. initCb calls the target's initCB with the game id, the union
 * id and a test flag, and logs any exception instead of throwing it.
 */
package com.garlador.sdk.plugin;

import android.content.Context;

import com.garlador.common.Util.LogUtils;
import com.garlador.sdk.utils.ReflectUtil;

/**
 * CB打点接口集成
 */
public class lxLogCollectionTool {
    public static lxLogCollectionTool instance;

    private static final String mInitCB = "initCB";

    public static lxLogCollectionTool getInstance(){
        if (null == instance){
            instance = new lxLogCollectionTool();
        }
        return instance;
    }

    public static final String CBClass = "com.garlador.sdk.cbtools.CBTools";
    public Object getCBClass(){
        Object object = null;
        try {
            Class cl= Class.forName(CBClass);
            object = cl.newInstance();
        } catch (Exception ex) {
            return null;
        }
        return object;
    }

    public void initCb(Context context,String gameId,String unionid,boolean ISTEST){

        // boolean.class is the primitive type, so the target must declare a primitive boolean
        // parameter; ISTEST is boxed when it is passed as an argument.
        Class[] parameterType = {Context.class,String.class,String.class,boolean.class};
        LogUtils.doLog("日志收集初始化");
        try {
            Class cl = Class.forName(CBClass);
            ReflectUtil.invokeNoException(CBClass,cl.newInstance(), mInitCB, parameterType,context,gameId,unionid,ISTEST);
        } catch (Exception e) {
            LogUtils.doLog("Exception:"+e.getMessage());
        }


    }

}
