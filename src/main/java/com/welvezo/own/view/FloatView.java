/*
 * Builds the floating-menu views and handles taps on their buttons. The left and right menus
 * inflate different layouts but share the same button ids. Every button uses this object as its
 * touch listener, so onTouch tells the buttons apart by id. The actions read and change the shared
 * login state in LXContent, and logout also resets the floating widget through FloatManager.
 */
package com.welvezo.own.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.Utils;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.constant.LXContentCode;
import com.welvezo.own.engine.WelveZoSDk;
import com.welvezo.own.wight.FloatManager;
import com.brivirix.login.sdk.TencentLoginApi;

public class FloatView implements View.OnTouchListener{
	
	private FloatManager floatManager;
	private LayoutInflater inflater;
	private Context mContext;
	
	public FloatView(Context mContext, FloatManager floatManager) {
		this.floatManager = floatManager;
		this.mContext = mContext;
		inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * The center view is returned with no listeners attached.
	 */
	public View  getFloatCenterView( ){
		
		return inflater.inflate(Utils.getLayoutId(mContext, "lxxd_game_layout_floatview"), null);
	}
	
	public View getFloatLeftView(){
		
		View view=inflater.inflate(Utils.getLayoutId(mContext, "lxxd_game_float_left_item"), null);
		
		ImageView ivLogout=view.findViewById(Utils.getId(mContext, "iv_float_logout"));
		ivLogout.setOnTouchListener(FloatView.this);
		
		ImageView  ivUpdate=view.findViewById(Utils.getId(mContext, "iv_float_accout_update"));
		ivUpdate.setOnTouchListener(FloatView.this);
		
		ImageView ivKefuCenter=view.findViewById(Utils.getId(mContext, "iv_float_kefu_center"));
		ivKefuCenter.setOnTouchListener(FloatView.this);
		
		ImageView ivCenter=view.findViewById(Utils.getId(mContext, "iv_float_lxxd_center"));
		ivCenter.setOnTouchListener(FloatView.this);
		
		// An alpha of 0.85 leaves the menu slightly see-through.
		view.setAlpha(0.85f);
		
		return view;
	}
	
	public View getFloatRightView(){
		
		View view=inflater.inflate(Utils.getLayoutId(mContext, "lxxd_game_float_right_item"), null);
		
		ImageView ivLogout=view.findViewById(Utils.getId(mContext, "iv_float_logout"));
		ivLogout.setOnTouchListener(FloatView.this);
		
		ImageView  ivUpdate=view.findViewById(Utils.getId(mContext, "iv_float_accout_update"));
		ivUpdate.setOnTouchListener(FloatView.this);
		
		ImageView ivKefuCenter=view.findViewById(Utils.getId(mContext, "iv_float_kefu_center"));
		ivKefuCenter.setOnTouchListener(FloatView.this);
		
		ImageView ivCenter=view.findViewById(Utils.getId(mContext, "iv_float_lxxd_center"));
		ivCenter.setOnTouchListener(FloatView.this);
		
		view.setAlpha(0.85f);
		return view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Actions fire on ACTION_DOWN, the moment a finger lands, not on release. Returning true
		// below consumes every event, so these views get no click callbacks.
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			
			if (v.getId() == Utils.getId(mContext, "iv_float_logout")) {
				
				if (LXContent.currentAccount!=null) {
					// The account is cleared before logout is reported, and the floating view is
					// removed and shown again.
					LXContent.currentAccount=null;
					TencentLoginApi.getInstance().doLogout();
					floatManager.removeView();
					floatManager.showFloat();
					WelveZoSDk.getInstance().logoutCallback(LXContentCode.LXCODE_LOGOUT_SUCCESSFUL, "注销成功");
				}else {
					LogUtils.doToast(mContext, "请登录");
				}
				
			}else if (v.getId() == Utils.getId(mContext, "iv_float_accout_update")) {
				
				// A getUserGuest value of 1 opens the login dialog in mode 2, and 0 shows a toast;
				// any other value does nothing.
				if (LXContent.currentAccount==null) {
					LogUtils.doToast(mContext, "请登录");
				}else if (LXContent.currentAccount.getUserGuest()==1) {
					LoginDialog.enterLoginDialog(mContext, 2, false);
				}else if (LXContent.currentAccount.getUserGuest()==0) {
					LogUtils.doToast(mContext, "您已经是正式账号");
				}
				
			}else if (v.getId() == Utils.getId(mContext, "iv_float_kefu_center")) {
				// Customer service needs both a login and an enabled switch. The user-center
				// branch below checks only its switch, so it opens even when nobody is logged in.
				if (LXContent.currentAccount==null) {
					LogUtils.doToast(mContext, "请登录");
				}else if (LXContent.actionSwitch!=null&&LXContent.actionSwitch.getCsSwitch()==1) {
					
						Intent  intent=new Intent(mContext, BaseWebActivity.class);
						intent.putExtra("url", LXContent.actionSwitch.getCsUrl());
						mContext.startActivity(intent);
					
				}else {
					LogUtils.doToast(mContext, "功能暂未开放");
				}
				
			}else if (v.getId() == Utils.getId(mContext, "iv_float_lxxd_center")) {
				
				if (LXContent.actionSwitch!=null&&LXContent.actionSwitch.getUcSwitch()==1) {
					
					Intent  intent=new Intent(mContext, BaseWebActivity.class);
					intent.putExtra("url", LXContent.actionSwitch.getUcUrl());
					mContext.startActivity(intent);
				}else {
					LogUtils.doToast(mContext, "功能暂未开放");
				}
			}
		}
		
		return true;
	}
}
