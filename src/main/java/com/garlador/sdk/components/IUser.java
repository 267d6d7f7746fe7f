/*
 * Base type for a channel user implementation, created by reflection through its Activity
 * constructor and then cached. The subclass supplies login, logout, account center, exit, floating
 * window and role reporting.
 */
package com.garlador.sdk.components;

import android.app.Activity;

import com.garlador.sdk.Entity.RoleInfo;
import com.garlador.sdk.LxxdInterfaceCenter;

import java.lang.reflect.Constructor;

public abstract class IUser {
	
	private static IUser iUser = null;
	
	public static IUser getInstance(){
		try {
    		if(iUser == null){
    		    Class<?> c = Class.forName("com.platform.sdk.ChannelUser");
    		    Constructor<?> con = c.getConstructor(new Class[]{Activity.class});
    			// The context held by LxxdInterfaceCenter at the first successful call is what
    			// gets passed in, and later changes to it never reach the cached object. If that
    			// object is not an Activity at runtime, the reflective call throws and null is
    			// returned.
    			iUser = (IUser) con.newInstance(new Object[]{LxxdInterfaceCenter.getInstance().context});
    		}    		
    	} catch(Exception e) {
    		return null;
    	}
    	return iUser;
	}
	
	public abstract void login();
	
	public abstract void logout();
	
	public abstract boolean isExitGame();
	
	public abstract void accountCenter();
	
	public abstract void exitGame();
	
	public abstract void showWindowManager(boolean show);
	
	public abstract void sendRoleInfo(RoleInfo roleInfo);

}
