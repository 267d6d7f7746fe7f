/*
 * Sends a signed JSON POST to a server. dohttpPostRequest passes the caller's parameters to
 * getContent, which adds fixed game, user and device fields, signs them with an HMAC-SHA1 over the
 * key-sorted map, and serializes the result. The body goes to HttpTools only when a network is
 * available; otherwise a toast is shown and the failure is reported through the same callback.
 */
package com.welvezo.own.http;

import android.content.Context;

import com.garlador.common.Util.HttpTools;
import com.garlador.common.Util.InfoUtils;
import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.SDKTools;
import com.garlador.common.Util.SHA1Util;
import com.garlador.common.Util.SdkUtils;
import com.garlador.common.encode.EncodeUtils;
import com.garlador.common.http.HttpCallback;
import com.welvezo.own.engine.WelveZoSDk;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
	public static void dohttpPostRequest(Context context,String url,Map<String, Object> params,HttpCallback httpCallback)
	{
		String content = getContent(context, params);
		
			LogUtils.doLog("参数：" + content);
		
		// When offline, onError runs at once on the calling thread with a Throwable that has no
		// message, so callers handle it the same way as a failed request.
		if(HttpTools.checkNetwork(context))
		{
			HttpTools.doJsonPost(context, url, content, httpCallback);
		}else
		{
			LogUtils.doToast(context, "联网错误");
			httpCallback.onError(new Throwable());
		}
		
	}
	/**
	 * Mutates the map it is given: a caller-supplied map comes back holding every added key, and
	 * any caller value under the same key is overwritten.
	 */
	private static String getContent(Context context,Map<String, Object> params)
	{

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

		params.put("user_androidid", SDKTools.getAndroidId(context));
		params.put("user_lang", SDKTools.getLang(context));
		params.put("user_local", SDKTools.getLocal(context));
		// Unix time in whole seconds, by integer division; for example 12345678 ms becomes 12345.
		params.put("rtime", System.currentTimeMillis() / 1000);

		// 生成签名
		try {

			// The signature covers every field put so far but not itself, because it is computed
			// before the put, so a field added after this line would be unsigned. If signing
			// throws, the request is still sent with no signature key.
			params.put(
					"signature",
					SHA1Util.HmacSHA1Encrypt(SdkUtils.sortMapByKey(params),
							EncodeUtils.getInstance().nativeMethod(context)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return InfoUtils.getInstance().getMapInfo(params);
		
	}

	
}
