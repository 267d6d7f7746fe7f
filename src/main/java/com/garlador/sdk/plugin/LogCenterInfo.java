/*
 * Forwards analytics events to a class that is looked up only by its name string, so the build can
 * leave it out. Each method logs a fixed message and loads the class. It then builds a fresh
 * instance with the no-argument constructor and calls the method of the same name through
 * ReflectUtil.invokeNoException. When the class is absent, Class.forName throws, the exception is
 * logged and the call does nothing. Apart from the lazily created singleton, nothing is kept
 * between calls.
 */
package com.garlador.sdk.plugin;

import android.content.Context;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.http.interfaces.ResultCallback;
import com.garlador.sdk.utils.ReflectUtil;

import java.util.Map;

public class LogCenterInfo {
     /**
      * Must match the target class's fully qualified name exactly; nothing here checks it at
      * compile time.
      */
     private static final String logClass = "com.garlador.sdk.log.LogCenter";
     /**
      * These method names and the type arrays in each method must match the target's declared
      * methods. A mismatch is not caught by the compiler.
      */
     private static final String mCreateRoleInfo = "createRoleInfo";
     private static final String mInitLog = "initLog";
     private static final String mLoginLog = "loginLog";
     private static final String mLogoutLog = "logoutLog";
     private static final String mRegisterLog = "registerLog";
     private static final String mGetServerList = "getServerList";
     private static final String mAddServerList = "addServerList";

     /**
      * Synchronized, so two threads cannot both create an instance.
      */
     public static synchronized LogCenterInfo getInstance(){
          if (logCenter == null){
               logCenter = new LogCenterInfo();
          }
          return logCenter;
     }
     /**
      * Public and writable, so outside code can replace or clear the singleton; getInstance
      * recreates it when it is null.
      */
     public static LogCenterInfo logCenter;


     /*---------------------------------角色属性打点------------------------------------------*/
     public void createRoleInfo(Context context, Map<String, String> params) {
          // Declared types are Context and Map rather than the runtime classes of the arguments,
          // so the target must declare exactly these parameter types.
          Class[] parameterType = {Context.class, Map.class};
          // Logged before the call, so the message appears even when the target class is missing.
          LogUtils.doLog("打点—create已成功");
          try {
               Class cl = Class.forName(logClass);
               // A new target instance is created for every event, so the target cannot keep
               // instance state from one call to the next.
               ReflectUtil.invokeNoException(logClass,cl.newInstance(),mCreateRoleInfo,parameterType, context, params);
          } catch (Exception e) {
             LogUtils.doLog( "Exception:"+e.getMessage());
          }
          return;
     }

     /*-----------------------------------初始化打点请求------------------------------------*/
     public void initLog(Context context, Map<String, String> params,String key) {
          // Same pattern with an extra String key passed as the third argument.
          Class[] parameterType = {Context.class, Map.class,String.class};
          LogUtils.doLog("打点—init已成功");
          try {
               Class cl = Class.forName(logClass);
               ReflectUtil.invokeNoException(logClass,cl.newInstance(),mInitLog,parameterType, context, params, key);
          } catch (Exception e) {
               LogUtils.doLog("Exception:" + e.getMessage());
          }
          return;
     }
     /*-----------------------------------登陆打点------------------------------------*/
     public void loginLog(Context context, Map<String, String> params) {
          Class[] parameterType = {Context.class, Map.class};
          LogUtils.doLog("打点-登录已成功");
          try {
               Class cl = Class.forName(logClass);
               ReflectUtil.invokeNoException(logClass,cl.newInstance(), mLoginLog, parameterType, context, params);
          } catch (Exception e) {
               LogUtils.doLog("Exception:" + e.getMessage());
          }
          return;
     }
    /*-----------------------------------退出日志------------------------------------*/

     public void logoutLog(Context context, Map<String, String> params) {
          Class[] parameterType = {Context.class, java.util.Map.class};
          LogUtils.doLog("打点-退出已成功");
          try {
               Class cl = Class.forName(logClass);
               ReflectUtil.invokeNoException(logClass,cl.newInstance(), mLogoutLog, parameterType, context, params);
          } catch (Exception e) {
               LogUtils.doLog("Exception:" + e.getMessage());
          }
          return;
     }
    /*-----------------------------------注册打点------------------------------------*/

     public void registerLog(Context context, Map<String, String> params, String key) {
          Class[] parameterType = {Context.class, java.util.Map.class, String.class};
          LogUtils.doLog("打点-注册已成功");
          try {
               Class cl = Class.forName(logClass);
               ReflectUtil.invokeNoException(logClass, cl.newInstance(), mRegisterLog, parameterType, context, params, key);
          } catch (Exception e) {
               LogUtils.doLog("Exception:" + e.getMessage());
          }
    }

    /*-----------------------------------拉取分服列表------------------------------------*/
     public void getServerList(Context context, Map<String, String> params, com.garlador.common.http.interfaces.ResultCallback callback) {
          Class[] parameterType = {Context.class,Map.class, ResultCallback.class};
          LogUtils.doLog("打点- 拉取分服列表");
          try {
               Class cl = Class.forName(logClass);
               ReflectUtil.invokeNoException(logClass,cl.newInstance(), mGetServerList, parameterType, context, params, callback);
          } catch (Exception e) {
               LogUtils.doLog( "Exception:"+e.getMessage());
          }
          return;
     }
     /**
      * Reports the chosen server. As with getServerList, any result arrives only if the target
      * calls callback.
      */
     public void addServerList(Context context,Map<String, String> mparams, ResultCallback callback){

          Class[] parameterType = {Context.class, Map.class,ResultCallback.class};
          LogUtils.doLog("打点-用户选服上报");
          try {
               Class cl = Class.forName(logClass);
               ReflectUtil.invokeNoException(logClass,cl.newInstance(), mAddServerList, parameterType, context, mparams, callback);
          } catch (Exception e) {
               LogUtils.doLog("Exception:" + e.getMessage());
          }
     }
}
