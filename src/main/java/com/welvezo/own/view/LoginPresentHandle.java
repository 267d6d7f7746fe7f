/*
 * Runs the network side of login: guest login, account login or registration, and a three-step
 * phone flow of name check, code sending and code verification. Each request shows the view
 * handle's loading indicator and dismisses it in both callbacks. Successful logins replace the
 * shared LXContent.currentAccount and report through WelveZoSDk callbacks. The phone steps chain
 * together: checkUsernameExist calls sendVerifyCode on success, which stores the number in
 * phoneNum for checkVerifyCode to send later.
 */
package com.welvezo.own.view;

import android.text.TextUtils;

import com.garlador.common.Util.HttpTools;
import com.garlador.common.Util.InfoUtils;
import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.MD5Util;
import com.garlador.common.Util.SHA1Util;
import com.garlador.common.Util.SdkUtils;
import com.garlador.common.encode.EncodeUtils;
import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.welvezo.own.bean.AccountDatas;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.constant.LXContentCode;
import com.welvezo.own.dao.AccountDao;
import com.welvezo.own.engine.WelveZoSDk;
import com.welvezo.own.http.HttpUtils;
import com.welvezo.own.utils.FastAccountPreference;
import com.welvezo.own.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresentHandle {

	private LoginDialog mContext;
	/**
	 * Set only when sendVerifyCode succeeds, and read by checkVerifyCode; before that it is null.
	 */
	private String phoneNum;
	private LoginViewHandle mLoginViewHandle;

	public LoginPresentHandle(LoginDialog mContext, LoginViewHandle mLoginViewHandle) {
		this.mContext = mContext;
		this.mLoginViewHandle = mLoginViewHandle;
	}

	/**
	 * @Title: doFastLogin
	 * @Description: 快速登录
	 */
	public void doFastLogin() {
		// Sends the stored user_token, which is an empty string when none is saved, and rebuilds
		// the current account from the reply.
		mLoginViewHandle.showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_token", SharePreferenceUtil.getStringData("user_token", ""));
		HttpUtils.dohttpPostRequest(mContext, LXContent.festLoginUrl, params, new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doToast(mContext, "连接服务器失败");
				WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_FAILED, "");
			}

			@Override
			public void onComplete(Response response) {
				mLoginViewHandle.dismissLoading();
				try {
					if (response.isSuccessful()) {
						JSONObject json = new JSONObject(response.getBody());
						LogUtils.doLog("游客登录：" + json.toString());
						int code = json.getInt("err_code");
						switch (code) {
						case 0:// 0成功
							JSONObject jsonData = json.getJSONObject("data");
							// A new AccountDatas replaces any earlier account. Every field is read
							// from data, and a missing key throws JSONException, which ends in the
							// failed-login callback below.
							LXContent.currentAccount = new AccountDatas();
							LXContent.currentAccount.setToken(jsonData.getString("lx_user_token"));
							LXContent.currentAccount.setUser(jsonData.getString("lx_user_name"));
							LXContent.currentAccount.setUserId(jsonData.getString("lx_user_id"));
							LXContent.currentAccount.setUserGuest(jsonData.getInt("lx_user_guest"));
							LXContent.currentAccount.setUserBindType(jsonData.getInt("lx_user_bindtype"));
							LXContent.currentAccount.setUserStatus(jsonData.getInt("lx_user_status"));
							// The view is shown the guest label, which is the fixed prefix
							// followed by the user id.
							mLoginViewHandle.fastLoginRefrshView("游客账号：lxxd" + LXContent.currentAccount.getUserId());
							// 把id存入到sharpreferences
							FastAccountPreference.putAccount(LXContent.currentAccount);
							WelveZoSDk.getInstance().registerLog(LXContent.currentAccount.getUserId(), LXContent.currentAccount.getUser());
							WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_SUCCESSFUL, "登录成功");

							break;
						case 101://注册用户找不到，可能sp里留存，去掉，重新注册
							LXContent.currentAccount = null;
							FastAccountPreference.putAccount(LXContent.currentAccount);
							// Retries after clearing the stored account, so the next request
							// carries whatever token remains. Each further 101 reply repeats the
							// clear-and-retry.
							doFastLogin();
							break;
						default:
							LogUtils.doToast(mContext, json.getString("err_msg"));
							WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_FAILED, "");
							break;
						}
					} else {
						// An HTTP error status is handled as a failed connection.
						onError(null);
					}
				} catch (JSONException e) {
					// The loading indicator has already been dismissed above, so a malformed body
					// only adds the failure callback with the parser message.
					WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_FAILED, "登录失败:" + e.getMessage());
				}
			}
		});
	}

	/**
	 * Serves login, registration and guest binding alike. The url decides which callbacks fire,
	 * through comparisons with LXContent.loginUrl, registerUrl and registerUrlBind. The password
	 * goes out as its MD5 digest, while the plain userPaw is what AccountDao stores on success.
	 */
	public void doAccoutRequest(final String userName, final String userPaw, String userToken, final String url) {
		mLoginViewHandle.showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_name", userName);
		params.put("user_pass", MD5Util.MD5(userPaw));
		// A null or empty token leaves user_token out of the request entirely.
		if (!TextUtils.isEmpty(userToken)) {
			params.put("user_token", userToken);
		}
		LogUtils.doLog("注册url：" + url);
		// Logs only whether a token exists and masks its value.
		LogUtils.doLog("userToken:" + (TextUtils.isEmpty(userToken) ? "" : "***"));
		HttpUtils.dohttpPostRequest(mContext, url, params, new HttpCallback() {
			@Override
			public void onError(Throwable throwable) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doToast(mContext, "连接服务器失败");
				// A login failure gives one login callback. Any other url, register or bind, gives
				// a register failure followed by a login failure.
				if (url.equals(LXContent.loginUrl)) {
					WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_FAILED, "");
				} else {
					WelveZoSDk.getInstance().registerCallBack(LXContentCode.LXCODE_REGISTER_FAILED, "");
					WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_FAILED, "");
				}
			}

			@Override
			public void onComplete(Response response) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doLog("登录信息：" + response.getBody());
				try {
					if (response.isSuccessful()) {
						JSONObject json = new JSONObject(response.getBody());
						int code = json.getInt("err_code");
						LogUtils.doLog("登录返回接口:" + json.toString());
						switch (code) {
						case 0:// 0成功
							JSONObject jsonData = json.getJSONObject("data");
							LXContent.currentAccount = new AccountDatas();
							LXContent.currentAccount.setToken(jsonData.getString("lx_user_token"));
							LXContent.currentAccount.setUser(jsonData.getString("lx_user_name"));
							LXContent.currentAccount.setUserId(jsonData.getString("lx_user_id"));
							LXContent.currentAccount.setUserGuest(jsonData.getInt("lx_user_guest"));
							LXContent.currentAccount.setUserBindType(jsonData.getInt("lx_user_bindtype"));
							LXContent.currentAccount.setUserStatus(jsonData.getInt("lx_user_status"));
							// The local record pairs the user name with the entered password and
							// the new server token.
							AccountDao.getInstance().insertOrUpdate(userName, userPaw, LXContent.currentAccount.getToken());
							LogUtils.doLog("直接返回token:" + (TextUtils.isEmpty(AccountDao.getInstance().queryTokenByUser(userName)) ? "" : "***"));

							// Binding turns the guest into a full account, so the stored guest
							// account is cleared. This check and the register check are separate
							// ifs, and a plain login skips both.
							if (url.equals(LXContent.registerUrlBind)) {
								// 游客id清空
								FastAccountPreference.putAccount(null);
							}
							if (url.equals(LXContent.registerUrl)) {
								// 操作类型：注册
								WelveZoSDk.getInstance().registerCallBack(LXContentCode.LXCODE_REGISTER_SUCCESS, "注册成功");
							}
							WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_SUCCESSFUL, "登录成功");
							// The dialog closes only on success; every failure path leaves it open
							// for another attempt.
							mContext.finish();

							break;
						case 101:
							// For a bind, 101 shows a hint to start a guest session first and
							// breaks without any SDK callback.
							if (url.equals(LXContent.registerUrlBind)) {
								LogUtils.doToast(mContext, "请点击一键试玩之后绑定");
								break;
							}
							// A 101 to a login or register is a refusal like any other.
						default:
							LogUtils.doToast(mContext, json.getString("err_msg"));
							// Only registerUrl gets the register-failed callback here; login and
							// bind refusals both report a failed login.
							if (url.equals(LXContent.registerUrl)) {
								WelveZoSDk.getInstance().registerCallBack(LXContentCode.LXCODE_REGISTER_FAILED, "");
							} else {
								WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_FAILED, "");
							}

							break;
						}
					} else {
						// An HTTP error status is handled as a failed connection.
						onError(null);
					}
				} catch (JSONException e) {
					// A body that cannot be parsed reports only a failed login, even for register
					// or bind requests.
					WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_FAILED, "登录失败json异常");
				}
			}
		});
	}

	/**
	 * Asks the server about the phone number used as a user name. An err_code of 0 goes straight
	 * on to sendVerifyCode, and any other code shows err_msg. With no network it returns before
	 * showing the loading indicator, so nothing needs dismissing.
	 */
	public void checkUsernameExist(final String phone) {
		if (!HttpTools.checkNetwork(mContext)) {
			LogUtils.doToast(mContext, "网络异常");
			return;
		}
		mLoginViewHandle.showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_name", phone);
		// rtime is whole seconds; integer division truncates, so 5999 ms gives 5.
		params.put("rtime", System.currentTimeMillis() / 1000);
		// 签名初始化
		try {
			// The signature is an HMAC-SHA1 over SdkUtils.sortMapByKey(params), keyed by the value
			// from EncodeUtils. It is computed before it is added, so it covers user_name and
			// rtime but not itself.
			params.put("signature", SHA1Util.HmacSHA1Encrypt(SdkUtils.sortMapByKey(params), EncodeUtils.getInstance().nativeMethod(mContext)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The parameters go through InfoUtils.getMapInfo before being posted as JSON to
		// LXContent.CHECKUSER.
		HttpTools.doJsonPost(mContext, LXContent.CHECKUSER, InfoUtils.getInstance().getMapInfo(params), new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doToast(mContext, "连接服务器失败");
			}

			@Override
			public void onComplete(Response response) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doLog("xinxin:" + response.getBody());
				if (response.isSuccessful()) {
					try {
						JSONObject json = new JSONObject(response.getBody());
						if (json.getInt("err_code") == 0) {
							sendVerifyCode(phone);
							return;
						}
						LogUtils.doToast(mContext, json.getString("err_msg"));
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached on a non-success HTTP status or a body that cannot be parsed; both show
				// the same failure toast.
				LogUtils.doToast(mContext, "注册失败");

			}
		});

	}

	/**
	 * On success it records the number, then switches the view to the code page and starts its
	 * timer. A failed send leaves any earlier phoneNum in place.
	 */
	public void sendVerifyCode(final String phone) {
		if (!HttpTools.checkNetwork(mContext)) {
			LogUtils.doToast(mContext, "网络异常");
			return;
		}
		mLoginViewHandle.showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_phone", phone);
		params.put("rtime", System.currentTimeMillis() / 1000);

		// 签名初始化
		try {
			// Signed the same way as checkUsernameExist, here over user_phone and rtime.
			params.put("signature", SHA1Util.HmacSHA1Encrypt(SdkUtils.sortMapByKey(params), EncodeUtils.getInstance().nativeMethod(mContext)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		HttpTools.doJsonPost(mContext, LXContent.sendVerfyCode, InfoUtils.getInstance().getMapInfo(params), new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doToast(mContext, "连接服务器失败");
			}

			@Override
			public void onComplete(Response response) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doLog("aaaaaaaaaaaa" + response.getBody());
				if (response.isSuccessful()) {
					try {
						JSONObject json = new JSONObject(response.getBody());
						if (json.getInt("err_code") == 0) {
							// phoneNum is stored before the page switch, so a code entered on the
							// new page always has a number to go with it.
							phoneNum = phone;
							mLoginViewHandle.showVercodePage();
							mLoginViewHandle.startTimer();
							return;
						}
						LogUtils.doToast(mContext, json.getString("err_msg"));
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				LogUtils.doToast(mContext, "发送验证码失败");

			}
		});

	}

	/**
	 * Sends phoneNum together with the entered code, so it must follow a successful
	 * sendVerifyCode. Success only opens the complete page and changes no account state.
	 */
	public void checkVerifyCode(String code) {
		if (!HttpTools.checkNetwork(mContext)) {
			LogUtils.doToast(mContext, "网络异常");
			return;
		}
		mLoginViewHandle.showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_phone", phoneNum);
		params.put("captcha", code);
		params.put("rtime", System.currentTimeMillis() / 1000);

		// 签名初始化
		try {
			// The signature here also covers captcha, because captcha is already in the map when
			// it is signed.
			params.put("signature", SHA1Util.HmacSHA1Encrypt(SdkUtils.sortMapByKey(params), EncodeUtils.getInstance().nativeMethod(mContext)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		HttpTools.doJsonPost(mContext, LXContent.checkVerfyCode, InfoUtils.getInstance().getMapInfo(params), new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doToast(mContext, "连接服务器失败");
			}

			@Override
			public void onComplete(Response response) {
				mLoginViewHandle.dismissLoading();
				LogUtils.doLog("aaaaaaaaaaaa" + response.getBody());
				if (response.isSuccessful()) {
					try {
						JSONObject json = new JSONObject(response.getBody());
						if (json.getInt("err_code") == 0) {
							mLoginViewHandle.showCompletePage();
							return;
						}
						LogUtils.doToast(mContext, json.getString("err_msg"));
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A non-success status or a body that cannot be parsed ends here, and the view
				// stays on the code page.
				LogUtils.doToast(mContext, "验证验证码失败");
			}
		});

	}
}
