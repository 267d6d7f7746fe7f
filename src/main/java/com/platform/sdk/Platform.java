/*
 * Bridges the Lxxd SDK layer to WelveZoSDk. Requests from the channel components become WelveZoSDk
 * calls, and WelveZoSDk results come back through one LxSDkCallBack that maps result codes to
 * LxxdCallBackCode values for LxxdSDK or LxxdInterfaceCenter. A lazily created singleton holds the
 * activity and properties that init stores, and pay, showWindowManager and accountCenter all use
 * that activity, so init must run first. WelveZoSDk itself is initialized only when the host
 * activity's onCreate reaches the registered lifecycle listener.
 */
package com.platform.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlador.common.Util.LogUtils;
import com.garlador.sdk.Entity.LxxdCallBackCode;
import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.Entity.LxxdLoginEntity;
import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.Entity.RoleInfo;
import com.garlador.sdk.Interface.LxxdSDKActivityListener;
import com.garlador.sdk.LxxdInterfaceCenter;
import com.garlador.sdk.LxxdSDK;
import com.garlador.sdk.update.UpdateCustomDialog;
import com.garlador.sdk.utils.PropertiesData;
import com.welvezo.own.callBack.LxSDkCallBack;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.constant.LXContentCode;
import com.welvezo.own.engine.WelveZoSDk;
import com.welvezo.own.view.BaseWebActivity;
import com.brivirix.login.sdk.TencentLoginApi;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Platform {

    /**
     * Activity saved by init and used for WelveZoSDk calls, dialogs, toasts and starting the
     * account page; it is null until init runs.
     */
    private Activity mContext;
    public static Platform platform;
    private PropertiesData mPropertiesData;

    /**
     * Stores the activity and properties, then registers the lifecycle listener. It reports init
     * success to LxxdSDK at once, before WelveZoSDk is initialized in onCreate.
     */
    public void init(Activity activity, PropertiesData propertiesData) {

        mContext = activity;
        mPropertiesData = propertiesData;
        //--------------------------------------------------------
        /**
         *所有SDK初始化相关的操作都需要在生命周期结构中调用
         **/
        LxxdInterfaceCenter.getInstance().setActivityListener(new LxxdSDKActivityListener() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                // The callback is attached before WelveZoSDk.init so results reported from init
                // onward reach lxSDkCallBack.
                WelveZoSDk.getInstance().setLxSDKCallBack(lxSDkCallBack);
                WelveZoSDk.getInstance().init(mContext, false, LxxdSDK.getInstance().getGameId(), LxxdSDK.getInstance().getUserUnionId(), LxxdSDK.getInstance().getUserUnionSubId(), LxxdSDK.getInstance().mVersionCode);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
                // Resume, pause and configuration changes are the only lifecycle events passed on
                // to WelveZoSDk.
                WelveZoSDk.getInstance().onResume();
            }

            @Override
            public void onPause() {
                WelveZoSDk.getInstance().onPause();
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				
			}

			@Override
			public void onNewIntent(Intent intent) {
				
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				WelveZoSDk.getInstance().onConfigurationChanged(newConfig);
			}

			@Override
			public void onBackPressed() {
				
			}
        });
        LxxdSDK.getInstance().initCallBack(LxxdCallBackCode.CODE_INIT_SUCCESS, "激活成功");
    }

	/**
	 * Creates the instance on first call without synchronization; later calls return the same
	 * object.
	 */
	public static Platform getInstance() {
		if (platform == null) {
			platform = new Platform();
		}
		return platform;
	}

    //储存SDK的回调
	LxSDkCallBack lxSDkCallBack=new LxSDkCallBack() {
		@Override
		public void registerCallBack(int code, String msg) {
			// Only the register-success code builds a JSON of userId and userName from
			// LXContent.currentAccount; any other code becomes CODE_REGISTE_FAIL. If building the
			// JSON fails, the error is logged and nothing is reported.
			if (code==LXContentCode.LXCODE_REGISTER_SUCCESS) {
				try {
					JSONObject mJObject=new JSONObject();
					mJObject.put("userId", LXContent.currentAccount.getUserId());
					mJObject.put("userName", LXContent.currentAccount.getUser());
					LxxdSDK.getInstance().registeCallBack(LxxdCallBackCode.CODE_REGISTE_SUCCESS, mJObject.toString());
				} catch (Exception e) {
					LogUtils.doLog("封装json失败");
				}
			}else {
				LxxdSDK.getInstance().registeCallBack(LxxdCallBackCode.CODE_REGISTE_FAIL, "注销失败");
			}
		}
		
		@Override
		public void loginCallBack(int code, String msg) {
		    LogUtils.doLog("登录平台返回："+code+"msg:"+msg);
		    // On success the account fields are copied into a new LxxdLoginEntity, kept in
		    // LxxdConstant.loginEntity and sent through LxxdInterfaceCenter. Cancel and every
		    // other code go to LxxdSDK with a null entity.
		    if(code==LXContentCode.LXCODE_LOGIN_SUCCESSFUL) {
			    LxxdLoginEntity mEntity=new LxxdLoginEntity();
			    mEntity.setUserName(LXContent.currentAccount.getUser());
			    mEntity.setUserId(LXContent.currentAccount.getUserId());
			    mEntity.setUserToken(LXContent.currentAccount.getToken());
			    LxxdConstant.loginEntity=mEntity;
                LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_SUCCESS,"登录成功",mEntity);
            } else if(code==LXContentCode.LXCODE_LOGIN_CANCEL) {
			    LxxdSDK.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_CANCEL, "登录取消",null);
            } else {
                LxxdSDK.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL, "登录失败",null);
            }
		}
		
		@Override
		public void activitCallBack(int code, String msg) {
			if(LXContentCode.LXCODE_INIT_SUCCESSFUL==code) {//有pck文件更新
				// A URI of only spaces counts as empty after trim, so no dialog opens; otherwise
				// the dialog gets the untrimmed URI.
				if(!TextUtils.isEmpty(LXContent.actionSwitch.getPakUri().trim())) {
					new UpdateCustomDialog(mContext, LXContent.actionSwitch.getPakUri()).show();
				}
			}
		}
		
		@Override
		public void logoutCallBack(int code, String msg) {
			// Any code other than logout success is reported as CODE_LOGOUT_FAIL.
			if(LXContentCode.LXCODE_LOGOUT_SUCCESSFUL==code) {
				LxxdSDK.getInstance().logoutCallBack(LxxdCallBackCode.CODE_LOGOUT_SUCCESS, "注销成功");
			}else {
				LxxdSDK.getInstance().logoutCallBack(LxxdCallBackCode.CODE_LOGOUT_FAIL, "注销失败");
			}
		}
		
		@Override
		public void payCallBack(int code, String msg) {
			LogUtils.doLog("登录平台返回："+code+"msg:"+msg);
			if(code==LXContentCode.LXCODE_PAY_SUCCESS) {
				LxxdSDK.getInstance().payCallBack(LxxdCallBackCode.CODE_PAY_SUCCESS, "支付成功");
			}else if(code==LXContentCode.LXCODE_PAY_CANCEL) {
				LxxdSDK.getInstance().payCallBack(LxxdCallBackCode.CODE_PAY_CANCEL, "支付取消");
			}else {
				LxxdSDK.getInstance().payCallBack(LxxdCallBackCode.CODE_PAY_FAIL, "支付失败");
			}
		}
	};
	public void showWindowManager(boolean isShow) {
		WelveZoSDk.getInstance().showFloatWindow(mContext, isShow);
	}


    /**
     * 支付
     */
    public void pay(final PayData payData) {

	    try {
	    	// The price string must parse as an int: "6" charges 6, while "6.00" throws
	    	// NumberFormatException. That exception is caught and printed, so no charge starts and
	    	// no pay callback is sent from here.
	    	WelveZoSDk.getInstance().doCharge(mContext, Integer.parseInt(payData.getPrice()), payData.getProductId(), payData.getServerId(), payData.getExtra(), payData.getUserRoleId(), payData.getGameOrderId());
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    /**
     * 退出SDK
     *
     */
    public void exitGame() {

    }

    /**
     * 账号中心
     */
    public void accountCenter() {
        // The page opens only when actionSwitch is set and its ucSwitch equals 1, with the address
        // passed in the "url" extra. Otherwise a "not open yet" toast is shown.
        if (LXContent.actionSwitch != null && LXContent.actionSwitch.getUcSwitch() == 1) {
            Intent intent = new Intent(mContext, BaseWebActivity.class);
            intent.putExtra("url", LXContent.actionSwitch.getUcUrl());
            mContext.startActivity(intent);
        } else {
            LogUtils.doToast(mContext, "功能暂未开放");
        }
    }

    /**
     * 注销
     *
     */
    public void logout() {
        // With no logged-in account this does nothing and reports nothing. Otherwise the account
        // is cleared, the third-party login API logs out, and a logout-success code is handed to
        // WelveZoSDk's logoutCallback.
        if(LXContent.currentAccount!=null) {
            LXContent.currentAccount=null;
            TencentLoginApi.getInstance().doLogout();
            WelveZoSDk.getInstance().logoutCallback(LXContentCode.LXCODE_LOGOUT_SUCCESSFUL, "注销成功");
        }
    }


    /**
     * 角色信息上报
     *
     * @param roleInfo
     */
    public void sendRoleInfo(RoleInfo roleInfo) {

    }
    /**
     * 登录
     *
     */
    public void login() {
    	// Only starts WelveZoSDk's login flow; this method itself reports no result.
    	WelveZoSDk.getInstance().doLogin();
    }
}
