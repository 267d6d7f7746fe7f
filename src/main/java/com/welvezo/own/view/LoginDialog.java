/*
 * Hosts the login screen as an untitled Activity that ignores touches outside its window, wiring a
 * view handle and a presenter to each other when it is created. Callers open it through
 * enterLoginDialog, which passes a page number and a from-pay flag as intent extras. The back key
 * reads those extras to decide whether to report a pay cancellation, and activity results are
 * forwarded to the view handle.
 */
package com.welvezo.own.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.garlador.common.Util.Utils;
import com.welvezo.own.constant.LXContentCode;
import com.welvezo.own.engine.WelveZoSDk;

public class LoginDialog extends Activity {

	private LoginPresentHandle loginPresentHandle;
	public static final String LOGIN_FLGE_PAGE = "login_flg_page";
	public static final String BIND_FROM_PAY = "bind_from_pay";
	private LoginViewHandle loginViewHandle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(Utils.getLayoutId(this, "lxxd_game_login"));
		initViewData();

	};

	/**
	 * The view handle is built first because the presenter's constructor needs it;
	 * setLoginPresentHandle then closes the loop so that each side can call the other.
	 */
	private void initViewData() {
		loginViewHandle = new LoginViewHandle(this);
		loginPresentHandle = new LoginPresentHandle(this, loginViewHandle);
		loginViewHandle.setLoginPresentHandle(loginPresentHandle);
	}

	public static void enterLoginDialog(Context mContext, int page,boolean isFromPay) {
		Intent intent = new Intent(mContext, LoginDialog.class);
		intent.putExtra(LOGIN_FLGE_PAGE, page);
		intent.putExtra(BIND_FROM_PAY, isFromPay);
		mContext.startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		loginViewHandle.onActivityResult(requestCode, resultCode, data);
	}

	 @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	// 从支付进入的绑定页按返回键时，通知支付取消
	    	if(getIntent().getIntExtra(LOGIN_FLGE_PAGE, 0)==2) {
	    		// Only page 2 opened with isFromPay true sends the cancel result. The defaults 0
	    		// and false mean a plain launch reports nothing, and the key is passed on to super
	    		// either way.
	    		if(getIntent().getBooleanExtra(BIND_FROM_PAY, false)) {
	    			WelveZoSDk.getInstance().payCallBack(LXContentCode.LXCODE_PAY_CANCEL,"支付取消");
	    		}
	    	}
	      return super.onKeyDown(keyCode, event);
	    }
	    return super.onKeyDown(keyCode, event);
	  }
	 @Override
	public void finish() {
		super.finish();
		// Passing 0 for both enter and exit removes the closing animation.
		overridePendingTransition(0, 0);//关闭时无动画
	}


	


	
}
