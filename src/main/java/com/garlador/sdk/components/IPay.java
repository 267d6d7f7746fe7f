/*
 * Base type for a channel payment implementation, which is loaded by class name on first use and
 * cached as a single shared instance.
 */
package com.garlador.sdk.components;

import com.garlador.sdk.Entity.PayData;

public abstract class IPay {
	
	private static IPay ipay = null;
	
	public IPay(){
		
	}
	
	public static IPay getInstance(){
		try {
    		if(ipay == null){
    			Class<?> c = Class.forName("com.platform.sdk.ChannelPay");
    			ipay = (IPay) c.newInstance();
    		}    		
    	} catch(Exception e) {
    		// A failure to load or instantiate the class returns null and leaves the cache empty,
    		// so the next call tries again.
    		return null;
    	}
    	return ipay;
	}
	
	public abstract void pay(PayData data);	

}
