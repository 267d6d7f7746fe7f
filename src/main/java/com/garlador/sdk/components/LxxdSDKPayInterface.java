/*
 * Passes payment requests to the channel IPay found by init(). Calling pay() before init(), or
 * after a failed lookup, does nothing.
 */
package com.garlador.sdk.components;

import com.garlador.sdk.Entity.PayData;

public class LxxdSDKPayInterface {
	private static LxxdSDKPayInterface lxxdSDKPayInterface = null;
	private static IPay ipay = null;
	public static LxxdSDKPayInterface getInstance(){
		if(lxxdSDKPayInterface == null){
			lxxdSDKPayInterface = new LxxdSDKPayInterface();
		}
		return lxxdSDKPayInterface;
	}
	
	public void init(){
		ipay = IPay.getInstance();
	}
	
	public void pay(PayData data){
		if(ipay !=null){
			ipay.pay(data);
		}
	}

}
