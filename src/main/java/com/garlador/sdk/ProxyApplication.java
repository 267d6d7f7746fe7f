/*
 * Plain Application subclass adding no behaviour; LxxdApplication builds on it.
 */
package com.garlador.sdk;

import android.app.Application;

public class ProxyApplication extends Application{

    public ProxyApplication() {
        super();
    }

}
