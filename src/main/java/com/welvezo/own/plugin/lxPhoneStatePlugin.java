/*
 * Reaches a phone-status helper class that is looked up by name at run time, so this code compiles
 * and runs without that class present. Each call loads the class, builds a fresh instance with its
 * no-argument constructor, and invokes the named method through ReflectUtil with fixed parameter
 * types.
 */
package com.welvezo.own.plugin;

import android.content.Context;

import com.garlador.common.Util.LogUtils;

public class lxPhoneStatePlugin {
	public static lxPhoneStatePlugin phoneStatePlugin = null;
	private static final String PhoneStateClass = "com.garlador.plugin.spcific.utils.PhoneStatusUtils";	
	private static final String mSendSms = "sendSms";
	private static final String mGetPhoneNumber = "getPhoneNumber";
	private static final String mGetIMSI = "getIMSI";

	/**
	 * Lazily creates one shared instance; synchronized keeps two threads from each creating their
	 * own.
	 */
	public static synchronized lxPhoneStatePlugin getInstance(){
    	if (phoneStatePlugin == null) {
    		phoneStatePlugin = new lxPhoneStatePlugin();
		}
    	return phoneStatePlugin;
    }
	
	/**
	 * 获取IMSI
	 */
	public Object getIMSI(Context mContext){
		// The result stays "" only when the class cannot be loaded or instantiated. If the class
		// loads but the call fails, invokeNoException returns null, which replaces the "".
		Object result = "";
		try{
			Class c=Class.forName(PhoneStateClass);
			
			Object instance = c.newInstance();
			
			Class[] parameterTypes= {Context.class};
						
			result = ReflectUtil.invokeNoException( PhoneStateClass,instance,mGetIMSI, parameterTypes,mContext);			
		}catch(Exception e){
			LogUtils.doLog("Exception:"+e.getMessage());
		}
		
		return result;		
	}
	
	/**
	 * 获取手机号
	 */
	public Object  getPhoneNumber(Context context){    
		Object result = "";    
		try {
			Class c = Class.forName(PhoneStateClass);
			Object instance = c.newInstance();
			Class[] parameterTypes= {Context.class};
			result = ReflectUtil.invokeNoException( PhoneStateClass,instance,mGetPhoneNumber, parameterTypes,context);
		} catch (Exception e) {
			LogUtils.doLog("Exception:"+e.getMessage());
		}
		return result;
	}   
	
	public Object sendSms(Context context,String smsNumber, String smsText, byte[] bytes, short smsPort) {
		Object result = null;    
		try {
			Class c = Class.forName(PhoneStateClass);
			Object instance = c.newInstance();
			// short.class must match the helper's declared primitive type. smsPort is boxed to
			// Short for the varargs array, and Method.invoke unboxes it.
			Class[] parameterTypes= {Context.class,String.class,String.class,byte[].class, short.class};
			result = ReflectUtil.invokeNoException( PhoneStateClass,instance,mSendSms, parameterTypes,context,smsNumber,smsText,bytes,smsPort);
		} catch (Exception e) {
			LogUtils.doLog("Exception:"+e.getMessage());
		}
		return result;  
	}
}
