package com.welvezo.own.plugin;

import android.content.Context;

import com.garlador.common.Util.LogUtils;

public class lxPhoneStatePlugin {
	public static lxPhoneStatePlugin phoneStatePlugin = null;
	private static final String PhoneStateClass = "com.garlador.plugin.spcific.utils.PhoneStatusUtils";	
	private static final String mSendSms = "sendSms";
	private static final String mGetPhoneNumber = "getPhoneNumber";
	private static final String mGetIMSI = "getIMSI";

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
		Object obj = "";
		try{
			String MACClass=PhoneStateClass;
			Class c=Class.forName(MACClass);
			
			Object obj1 = c.newInstance();
			String mclaName = "";
			
			Class[] parameterTypes= {Context.class};
						
			mclaName = mGetIMSI;
			obj = ReflectUtil.invokeNoException( MACClass,obj1,mclaName, parameterTypes,mContext);			
		}catch(Exception e){
			LogUtils.doLog("Exception:"+e.getMessage());
		}
		
		return obj;		
	}
	
	/**
	 * 获取手机号
	 */
	public Object  getPhoneNumber(Context context){    
		Object obj = "";    
		try {
			String MACClass = PhoneStateClass;
			Class c = Class.forName(MACClass);
			Object obj1 = c.newInstance();
			String mclaName = "";
			Class[] parameterTypes= {Context.class};
			mclaName = mGetPhoneNumber;
			obj = ReflectUtil.invokeNoException( MACClass,obj1,mclaName, parameterTypes,context);
		} catch (Exception e) {
			LogUtils.doLog("Exception:"+e.getMessage());
		}
		return obj;
	}   
	
	public Object sendSms(Context context,String smsNumber, String smsText, byte[] bytes, short smsPort) {
		Object obj = null;    
		try {
			String MACClass = PhoneStateClass;
			Class c = Class.forName(MACClass);
			Object obj1 = c.newInstance();
			String mclaName = "";
			Class[] parameterTypes= {Context.class,String.class,String.class,byte[].class, short.class};
			mclaName =  mSendSms;
			obj = ReflectUtil.invokeNoException( MACClass,obj1,mclaName, parameterTypes,context,smsNumber,smsText,bytes,smsPort);
		} catch (Exception e) {
			LogUtils.doLog("Exception:"+e.getMessage());
		}
		return obj;  
	}
}
