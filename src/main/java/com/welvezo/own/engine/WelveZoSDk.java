/*
 * Runs the own-account flow for a game. init records the game and union ids, picks the server URLs
 * and starts activation; later calls log in, place orders, log registrations and manage a floating
 * window. Results go out through the single LxSDkCallBack, so set it before init or the activation
 * result may be dropped. Shared state lives statically in LXContent: the URLs, the activation
 * switches and currentAccount, which doCharge reads. init must run first, since doLogin and
 * onConfigurationChanged use its activity.
 */
package com.welvezo.own.engine;

import android.app.Activity;
import android.content.res.Configuration;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.garlador.sdk.LxxdSDK;
import com.welvezo.own.bean.ActionSwitch;
import com.welvezo.own.callBack.LxSDkCallBack;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.constant.LXContentCode;
import com.welvezo.own.http.HttpUtils;
import com.welvezo.own.utils.Utils;
import com.welvezo.own.utils.SharePreferenceUtil;
import com.welvezo.own.view.LoginDialog;
import com.welvezo.own.wight.FloatManager;
import com.brivirix.login.sdk.TencentConfigUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自有账号SDK入口：初始化激活、登录、支付，结果通过 LxSDkCallBack 交给渠道层。
 */
public class WelveZoSDk {

	private static WelveZoSDk instance;
	/**
	 * These three ids are set only by init and read by registerLog; they stay null until init
	 * runs.
	 */
	public String mGameId;
	public String mUserUnionId;
	public String mUserUnionSubId;
	/**
	 * init 传入的 activity，doLogin 用它打开登录框
	 */
	private Activity mActivity;
	/**
	 * Target of every result method below; null until setLxSDKCallBack is called.
	 */
	private LxSDkCallBack mLxSDkCallBack;
	private FloatManager mFloatManager;
	/**
	 * Tracks what the game last asked for, not whether the view is attached right now; onPause
	 * removes the view but keeps this true so onResume restores it.
	 */
	private boolean isFloatShow = false;

	public static WelveZoSDk getInstance() {
		if (instance == null) {
			instance = new WelveZoSDk();
		}
		return instance;
	}

	public void setLxSDKCallBack(LxSDkCallBack lxSDkCallBack) {
		mLxSDkCallBack = lxSDkCallBack;
	}

	/**
	 * 初始化并激活
	 * @param testState true:测试地址 false：正式的
	 */
	public void init(Activity activity, boolean testState, String gameId, String unionId, String unionSubId, String versionCode) {
		mActivity = activity;
		mGameId = gameId;
		mUserUnionId = unionId;
		mUserUnionSubId = unionSubId;
		// Must come before doActivation, because the activation request reads LXContent.initUrl,
		// which this call sets.
		LXContent.setUrl(testState);
		SharePreferenceUtil.init(activity);
		TencentConfigUtil.init(activity);
		// The outcome arrives later through activitCallBack, so init returns before activation is
		// done.
		doActivation(activity, versionCode);
	}

	/**
	 * 激活：成功时保存各功能开关并回调 1400，其他情况回调 1401
	 */
	private void doActivation(Activity activity, String versionCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("versionCode", versionCode);
		HttpUtils.dohttpPostRequest(activity, LXContent.initUrl, params, new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				activitCallBack(LXContentCode.LXCODE_INIT_FAILED, "激活失败");
			}

			@Override
			public void onComplete(Response response) {
				try {
					// Non-2xx answers skip parsing and end in the failure callback after the
					// catch.
					if (response.isSuccessful()) {
						JSONObject json = new JSONObject(response.getBody());
						LogUtils.doLog("激活：" + json.toString());
						// Every switch field must be present. One missing key throws, so
						// LXContent.actionSwitch is assigned only after all reads succeed, and an
						// earlier value is kept on failure.
						if (json.getInt("err_code") == 0) {
							JSONObject data = json.getJSONObject("data");
							ActionSwitch actionSwitch = new ActionSwitch();
							actionSwitch.setCsSwitch(data.getInt("cs_switch"));
							actionSwitch.setCsUrl(data.getString("cs_url"));
							actionSwitch.setGvSwitch(data.getInt("gv_switch"));
							actionSwitch.setUcSwitch(data.getInt("uc_switch"));
							actionSwitch.setUcUrl(data.getString("uc_url"));
							actionSwitch.setVfSwitch(data.getInt("vf_switch"));
							actionSwitch.setVouchWeb(data.getInt("vouch_web"));
							actionSwitch.setWvSwitch(data.getInt("wv_switch"));
							actionSwitch.setPakUri(data.getString("pkg_uri"));
							actionSwitch.setPakSize(data.getLong("pak_size"));
							actionSwitch.setPkgMd5(data.getString("pkg_md5"));
							LXContent.actionSwitch = actionSwitch;
							activitCallBack(LXContentCode.LXCODE_INIT_SUCCESSFUL, "激活成功");
							return;
						}
					}
				} catch (JSONException e) {
					LogUtils.doLog("激活失败" + e.getMessage());
				}
				// Shared end for non-2xx answers, a non-zero err_code and JSON errors.
				activitCallBack(LXContentCode.LXCODE_INIT_FAILED, "激活失败");
			}
		});
	}

	/**
	 * 登录：打开登录框首页
	 */
	public void doLogin() {
		// Uses the activity from init, not the caller's current one; before init it passes null.
		LoginDialog.enterLoginDialog(mActivity, 0, false);
	}

	/**
	 * 支付：游客先绑定账号（绑定页关闭或返回时回调支付取消），正式账号向服务器下单
	 */
	public void doCharge(Activity activity, int price, String productId, String serverId, String extra, String roleId, String gameOrderId) {
		// No request is sent without a logged-in account; the failure is reported at once.
		if (LXContent.currentAccount == null) {
			payCallBack(LXContentCode.LXCODE_PAY_FAILED, "请先登录");
			return;
		}
		// Guests get the dialog opened with these arguments and no order is placed; this method
		// itself sends no pay callback in that case.
		if (LXContent.currentAccount.getUserGuest() == 1) {
			LoginDialog.enterLoginDialog(activity, 2, true);
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_token", LXContent.currentAccount.getToken());
		// price goes in as an int, unlike the string fields.
		params.put("price", price);
		params.put("product_id", productId);
		params.put("server_id", serverId);
		params.put("user_roleId", roleId);
		params.put("game_orderId", gameOrderId);
		params.put("user_extraData", extra);
		HttpUtils.dohttpPostRequest(activity, LXContent.makeOrderUrl, params, new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				payCallBack(LXContentCode.LXCODE_PAY_FAILED, "支付失败");
			}

			@Override
			public void onComplete(Response response) {
				try {
					if (response.isSuccessful()) {
						JSONObject json = new JSONObject(response.getBody());
						LogUtils.doLog("下单：" + json.toString());
						// PAY_SUCCESS is reported as soon as the order request answers err_code 0.
						if (json.getInt("err_code") == 0) {
							payCallBack(LXContentCode.LXCODE_PAY_SUCCESS, "支付成功");
						} else {
							// The server's err_msg becomes the message; if it is missing,
							// getString throws and the generic failure below is sent instead, so
							// still only one callback.
							payCallBack(LXContentCode.LXCODE_PAY_FAILED, json.getString("err_msg"));
						}
						return;
					}
				} catch (JSONException e) {
					LogUtils.doLog("下单失败" + e.getMessage());
				}
				payCallBack(LXContentCode.LXCODE_PAY_FAILED, "支付失败");
			}
		});
	}

	/**
	 * 注册打点
	 */
	public void registerLog(String userId, String userName) {
		// Values come from init, so they are null if init has not run; userId is also passed on
		// its own beside the map.
		Map<String, String> registerParams = new HashMap<String, String>();
		registerParams.put("gameId", mGameId);
		registerParams.put("unionId", mUserUnionId);
		registerParams.put("unionsubId", mUserUnionSubId);
		registerParams.put("userId", userId);
		registerParams.put("userName", userName);
		LxxdSDK.getInstance().registerLog(registerParams, userId);
	}

	/**
	 * 显示或移除游戏界面上的悬浮窗
	 */
	public void showFloatWindow(Activity activity, boolean isShow) {
		if (mFloatManager == null) {
			// Made once with the first activity passed in; later calls with another activity reuse
			// it.
			mFloatManager = new FloatManager(activity);
		}
		// Acts only on a change: two show calls in a row call showFloat once, and hiding a window
		// already hidden does nothing.
		if (isShow && !isFloatShow) {
			mFloatManager.showFloat();
		} else if (!isShow && isFloatShow) {
			mFloatManager.removeView();
		}
		isFloatShow = isShow;
	}

	public void onResume() {
		// isFloatShow can become true only in showFloatWindow, after mFloatManager exists, so
		// these calls never meet a null manager.
		if (isFloatShow) {
			mFloatManager.showFloat();
		}
	}

	public void onPause() {
		if (isFloatShow) {
			mFloatManager.removeView();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (mFloatManager != null) {
			// Measures the width on mActivity from init, not on the activity the float was built
			// with.
			mFloatManager.setWindowWidth(Utils.getWindowWidth(mActivity));
		}
	}

	public void loginCallBack(int code, String msg) {
		// The same null check guards every result method, so results are silently dropped until a
		// callback is set.
		if (mLxSDkCallBack != null) {
			mLxSDkCallBack.loginCallBack(code, msg);
		}
	}

	public void payCallBack(int code, String msg) {
		if (mLxSDkCallBack != null) {
			mLxSDkCallBack.payCallBack(code, msg);
		}
	}

	public void registerCallBack(int code, String msg) {
		if (mLxSDkCallBack != null) {
			mLxSDkCallBack.registerCallBack(code, msg);
		}
	}

	public void logoutCallback(int code, String msg) {
		if (mLxSDkCallBack != null) {
			mLxSDkCallBack.logoutCallBack(code, msg);
		}
	}

	private void activitCallBack(int code, String msg) {
		if (mLxSDkCallBack != null) {
			mLxSDkCallBack.activitCallBack(code, msg);
		}
	}
}
