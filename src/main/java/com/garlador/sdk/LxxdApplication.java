/*
 * Application that, in attachBaseContext, installs MultiDex, loads the config properties into
 * LxxdSDK and builds a channel listener by reflection. Android calls attachBaseContext before
 * onCreate, so onCreate can use those properties to set up the share, push and log-collection
 * plugins. Lifecycle callbacks go to the channel listener when one exists and are only logged when
 * it does not.
 */
package com.garlador.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.garlador.common.Util.LogUtils;
import com.garlador.sdk.Interface.LxxdApplicationListener;
import com.garlador.sdk.plugin.lxLogCollectionTool;
import com.garlador.sdk.plugin.lxPushPlugin;
import com.garlador.sdk.plugin.lxSharePlugin;
import com.garlador.sdk.utils.PropertiesData;

public class LxxdApplication extends ProxyApplication {

    private LxxdApplicationListener listener;
    private static LxxdApplication instance;

    public LxxdApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate(this);
        } else {
            LogUtils.doLog("中间层LxxdApplication->onCreate");
        }
        // This is set after onProxyCreate runs, so getApplication() still returns null during that
        // call on first creation.
        instance = this;

        // A single try covers all three plugins, so an exception in the share step also skips push
        // and log-collection setup. A null propertiesData would fail here as a
        // NullPointerException.
        try {
            PropertiesData mPropertiesData = LxxdSDK.getInstance().propertiesData;
            //init ShareSDK
            lxSharePlugin.getInstance().initShare(instance, mPropertiesData.getString("ShareAppKey"), mPropertiesData.getString("ShareAppSecret"));

            //init UMeng PushAgent

            lxPushPlugin.getInstance().initUmeng(this, mPropertiesData.getString("UMengAppKey"), mPropertiesData.getString("channel_name"), mPropertiesData.getString("UMengPushSecret"),
                    mPropertiesData.getString("PushMiId"), mPropertiesData.getString("PushMiKey"),mPropertiesData.getString("PushMeiZuAppId"),mPropertiesData.getString("PushMeiZuAppKey"));

            //use OB
            lxLogCollectionTool.getInstance().initCb(this, LxxdSDK.getInstance().getGameId(), LxxdSDK.getInstance().getUserUnionId(), mPropertiesData.getBoolean("isOB"));
        }catch (Exception e){
            LogUtils.doLog("插件没有初始化，可忽略");
        }
    }

    public static LxxdApplication getApplication() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LogUtils.doLog("lxxd", "MultiDex.install(this)开始");
        // 防止方法数限制 分包
        MultiDex.install(this);
        LogUtils.doLog("lxxd", "MultiDex.install(this)结束");

        // This sets LxxdSDK.getInstance().propertiesData, which onCreate reads for every plugin
        // key, so it must run here before onCreate.
        LxxdInterfaceCenter.getInstance().initConfig(base);
        // The listener stays null when the channel class is missing or cannot be instantiated.
        listener = initProxyApplication();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        } else {
            LogUtils.doLog("中间层LxxdApplication->attachBaseContext");
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        } else {
            LogUtils.doLog("中间层LxxdApplication->onConfigurationChanged");
        }
    }

    /**
     * 反射创建实现层 application
     *
     * @return
     */
    private LxxdApplicationListener initProxyApplication() {
        try {
            // The class is looked up by name at runtime, so the channel implementation only has to
            // be on the classpath. newInstance needs an accessible no-argument constructor.
            Class<?> aClass = Class.forName("com.platform.sdk.ChannelApplication");
            return (LxxdApplicationListener) aClass.newInstance();
        } catch (InstantiationException e) {
            LogUtils.doLog("️⃣实现层application  -  InstantiationException");
        } catch (IllegalAccessException e) {
            LogUtils.doLog("️实现层application  -  IllegalAccessException");
        } catch (ClassNotFoundException e) {
            LogUtils.doLog("️实现层application  -  ClassNotFoundException");
        }
        return null;
    }
}
