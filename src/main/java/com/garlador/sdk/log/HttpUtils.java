/*
 * Sends JSON POST requests through HttpTools and handles each reply asynchronously in a callback.
 * Plain event logs are only logged, registration logs may also report the account to TrackingIO,
 * and server-list calls pass the result to the caller's ResultCallback.
 */
package com.garlador.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.garlador.common.Util.HttpTools;
import com.garlador.common.Util.LogUtils;
import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.garlador.common.http.interfaces.ResultCallback;
import com.reyun.sdk.TrackingIO;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	
	public static void postLog(Context context, String url, String data){

		HttpTools.doJsonPost(context, url, data, new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				LogUtils.doLog("打点失败onFailure");
			}

			@Override
			public void onComplete(Response response) {

				if (response.isSuccessful()) {
					LogUtils.doLog("打点成功返回信息---" + response.getBody());

				} else {
					LogUtils.doLog("打点失败返回信息---" + response.getBody());
				}
			}
		});
	}
	
	/**
	 * accountId is final so that the anonymous callback can capture it.
	 */
	public static void postLogForRegist(Context context, String url, String data, final String accountId){

		HttpTools.doJsonPost(context, url, data, new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				LogUtils.doLog("打点失败onFailure");
			}

			@Override
			public void onComplete(Response response) {

				if (response.isSuccessful()) {
					String result = response.getBody();
					LogUtils.doLog("打点成功返回信息---" + result);
					
					try {
						JSONObject object = new JSONObject(result);
						// getInt throws JSONException when err_code is missing or not numeric, and
						// a body that is not JSON fails at the constructor. Both cases land in the
						// catch and skip the TrackingIO report.
						int code = object.getInt("err_code");
						// Any err_code other than 3 counts as a registration to report, but the
						// report is made only when InfoCenter has a non-empty reyun key.
						if(code != 3){

					        if(InfoCenter.reyunKey != null && !TextUtils.isEmpty(InfoCenter.reyunKey)){
					        	TrackingIO.setRegisterWithAccountID(accountId);
					        }
					        
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}				    
				} else {
					LogUtils.doLog("打点失败返回信息---" + response.getBody());
				}
			}
		});
	}
	
	public static void postForServerList(Context context, String url, String data, final ResultCallback resultCallback){

		HttpTools.doJsonPost(context, url, data, new HttpCallback() {

			@Override
			public void onError(Throwable throwable) {
				// With a null callback the request is fire-and-forget, and both errors and results
				// are dropped.
				if (resultCallback != null){
					resultCallback.onError("请求异常");
				}
				
			}

			@Override
			public void onComplete(Response response) {

				if (resultCallback != null){
					if (response.isSuccessful()) {
						// Appending an empty string turns a null body into the text "null" instead
						// of passing null on.
						resultCallback.onSuccess(response.getBody() + "");
					} else {
						resultCallback.onError("请求失败");
					}
				}
			}
		});
	}

}
