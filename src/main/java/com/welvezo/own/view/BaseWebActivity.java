/*
 * Shows a web page in a bridged WebView and opens it with a signed, form-encoded POST. onCreate
 * reads the target url from the intent, adds the current login token if there is one, and calls
 * postUrlContent to append game, user and device fields plus an HMAC-SHA1 signature. setLisener
 * wires page-to-native handlers that can replace the account token or close the screen, and native
 * buttons that ask the page to go back. onDestroy tears the WebView down.
 */
package com.welvezo.own.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.SDKTools;
import com.garlador.common.Util.SHA1Util;
import com.garlador.common.Util.SdkUtils;
import com.garlador.common.Util.Utils;
import com.garlador.common.encode.EncodeUtils;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.constant.LXContentCode;
import com.welvezo.own.engine.WelveZoSDk;
import com.welvezo.own.wight.WVJBWebView;
import com.welvezo.own.wight.WVJBWebView.WVJBHandler;
import com.welvezo.own.wight.WVJBWebView.WVJBResponseCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends Activity {

	private WVJBWebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Utils.getLayoutId(BaseWebActivity.this, "lxxd_game_webview"));
		// The url comes from the starting intent's extra; FloatView passes customer-service and
		// user-center addresses here.
		String url=getIntent().getStringExtra("url");
		webView= findViewById(Utils.getId(BaseWebActivity.this, "wv_base_web"));
		setLisener();
		Map<String,Object> params = new HashMap<>();
		
		// The token is sent only when an account exists and its token is non-empty; otherwise the
		// page gets the other fields without user_token.
		if (LXContent.currentAccount!=null&&!TextUtils.isEmpty(LXContent.currentAccount.getToken())) {
			params.put("user_token", LXContent.currentAccount.getToken());
		}
		
		String postData = postUrlContent(BaseWebActivity.this, params);
		LogUtils.doLog("url：" + url);
		// postData is percent-encoded ASCII, so getBytes with the default charset gives the same
		// bytes on any device.
		webView.postUrl(url, postData.getBytes());
	}


	public void setLisener(){
		
		webView.registerHandler("reset_pass",new WVJBHandler<Object, Object>() {

			@Override
			public void handler(Object data,
					WVJBResponseCallback callback) {
				LogUtils.doLog("token："+"");
				try {
					// The page must send JSON whose "data" member is a string. That string
					// replaces the stored token, and the game is told that login succeeded.
					// Missing or malformed JSON is only printed, and the callback is never
					// answered.
					JSONObject json=new JSONObject(data.toString());
					// The page opens before any login too; then there is no account to log in.
					if (LXContent.currentAccount != null) {
						LXContent.currentAccount.setToken(json.getString("data"));
						WelveZoSDk.getInstance().loginCallBack(LXContentCode.LXCODE_LOGIN_SUCCESSFUL, "登录成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		webView.registerHandler("close_page", new WVJBHandler<Object, Object>() {

			@Override
			public void handler(Object data, WVJBResponseCallback callback) {
				finish();
			}
		});
		
		ImageView imgClose = findViewById(Utils.getId(BaseWebActivity.this, "iv_web_close"));
		imgClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView imgReturn = findViewById(Utils.getId(BaseWebActivity.this, "iv_web_return"));
		imgReturn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back navigation is left to the page: the empty payload asks it to go back, and
				// its reply is ignored.
				webView.callHandler("lxxd_page_back", "", new WVJBResponseCallback() {
					
					@Override
					public void onResult(Object result) {
						
					}
				});
			}
		});
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			LogUtils.doLog("onKeyDown");
			webView.callHandler("lxxd_page_back", "", new WVJBResponseCallback() {
				
				@Override
				public void onResult(Object result) {
					
				}
			});
			// Consuming the back key means it never closes the activity; the user leaves through
			// the close button or the page's close_page message.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		Log.e("lx", "webpay------------------------------onDestry");
		if (webView != null) {
			// Detaching the WebView from its parent before destroy keeps a destroyed WebView out
			// of the view tree.
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private String postUrlContent(Context context, Map<String,Object> params) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}

		params.put("game_id", WelveZoSDk.getInstance().mGameId);
		params.put("user_unionid", WelveZoSDk.getInstance().mUserUnionId);
		params.put("user_devtype", "android");
		params.put("user_sysver", SDKTools.getDeviceRelease());

		params.put("user_imei", SDKTools.getIMEI(context));
		params.put("mac", SDKTools.getMacAddress(context));
		params.put("user_devmodel", SDKTools.getDeviceType());
		params.put("user_uuid", SDKTools.getUUID(context));
		params.put("user_unionsudid", WelveZoSDk.getInstance().mUserUnionSubId);
		params.put("wifi", SDKTools.getWifiName(context));
		
		params.put("user_androidid",SDKTools.getAndroidId(context));
		params.put("user_lang", SDKTools.getLang(context));
		params.put("user_local", SDKTools.getLocal(context));
		params.put("rtime", System.currentTimeMillis() / 1000);

		// 生成签名
		try {
			
			params.put("signature", SHA1Util.HmacSHA1Encrypt(
					SdkUtils.sortMapByKey(params),
				EncodeUtils.getInstance().nativeMethod(context)
				));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Builds key=value pairs joined by '&', passing each value through String.valueOf and
		// Uri.encode. For example, {a: "x y", b: 1} gives a=x%20y&b=1 or b=1&a=x%20y, since
		// HashMap order is unspecified. A null value becomes the text null.
		StringBuilder content = new StringBuilder();
		Iterator it = params.keySet().iterator();
		while (it.hasNext()){
			String key = (String) it.next();
			content.append(key+"="+Uri.encode(String.valueOf(params.get(key)))+"&");
		}
		// Removes the trailing '&'. The map always holds the fields added above, so the builder is
		// never empty here.
		content.deleteCharAt(content.length()-1);
		return content.toString();
	}

}
