/*
 * Application-level proxy hooks for the channel layer. Each of the three callbacks (create,
 * base-context attach and configuration change) only writes a marker line through LogUtils, so no
 * channel setup happens at application level.
 */
package com.platform.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.garlador.common.Util.LogUtils;
import com.garlador.sdk.Interface.LxxdApplicationListener;

public class ChannelApplication implements LxxdApplicationListener {


    @Override
    public void onProxyCreate(Application application) {
       LogUtils.doLog( "-----------onProxyCreate");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
       LogUtils.doLog( "-----------onProxyAttachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
       LogUtils. doLog( "-----------onProxyConfigurationChanged");
    }
}
