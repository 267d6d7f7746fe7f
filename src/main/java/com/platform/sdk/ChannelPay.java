/*
 * Payment component that hands each PayData unchanged to the shared Platform singleton's pay
 * method.
 */
package com.platform.sdk;

import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.components.IPay;

public class ChannelPay extends IPay {

    @Override
    public void pay(PayData data) {
        Platform.getInstance().pay(data);
    }

}
