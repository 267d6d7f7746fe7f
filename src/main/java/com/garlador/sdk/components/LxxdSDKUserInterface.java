/*
 * Wraps the channel IUser behind a lazily created singleton. init() looks the component up, and
 * each later call passes through to it; when the lookup failed or init() never ran, the call
 * silently does nothing.
 */
package com.garlador.sdk.components;

import com.garlador.sdk.Entity.RoleInfo;

public class LxxdSDKUserInterface {
	private static LxxdSDKUserInterface instance;
	private IUser userComponent;
	
	public static LxxdSDKUserInterface getInstance(){
		if(instance == null){
			instance = new LxxdSDKUserInterface();
		}
		return instance;
	}
	
	public void init(){
		userComponent = IUser.getInstance();
	}
	
	public void login(){
		if(userComponent != null){
			userComponent.login();
		}
	}
	
	public void logout(){
		if(userComponent != null){
			userComponent.logout();
		}
	}
	
	public void accountCenter(){
		if(userComponent != null){
			userComponent.accountCenter();
		}
	}
	
	public void exitGame(){
		if(userComponent != null){
			userComponent.exitGame();
		}
	}
	
	public boolean isExitGame(){
		// With no component, this reports false, meaning the channel is not handling the exit.
		return userComponent == null ? false : userComponent.isExitGame();
	}
	
	public void showWindow(boolean show){
		if(userComponent != null){
			userComponent.showWindowManager(show);
		}
	}
	
	public void sendRoleInfo(RoleInfo roleInfo){
		if(userComponent != null){
			userComponent.sendRoleInfo(roleInfo);
		}
	}
}
