/*
 * A WebView that turns on JavaScript and exposes one bridge object, so the page can call named
 * Java handlers and Java can call named page functions. registerHandler fills a name-to-handler
 * map. Calls from the page are posted to the main thread and looked up there, so a name that is
 * not registered yet when the page calls is only logged. Replies and outgoing calls both go
 * through evaluateJavascript, with names and payloads passed through JSONObject.quote so that they
 * arrive as JavaScript string literals.
 */
package com.welvezo.own.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlador.common.Util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 带 JS 桥的 WebView。
 * 页面调 App：window.WVJBInterface.callHandler(name, data, callbackId)，data 是字符串（一般是 JSON 文本），
 * 注册的 handler 在主线程收到它；handler 回调结果时执行页面的 window.WVJBCallback(callbackId, result)，
 * callbackId 为空则不回。
 * App 调页面：执行页面的 window.WVJBPageHandlers[name](data)，其返回值（JSON 文本）交给 onResult。
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class WVJBWebView extends WebView {

	// Stored as raw WVJBHandler types, which is the reason for the unchecked suppression; lookups
	// happen only inside the runnable posted to the main thread.
	private Map<String, WVJBHandler> handlers = new HashMap<String, WVJBHandler>();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public WVJBWebView(Context context) {
		this(context, null);
	}

	public WVJBWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		// 页面内的跳转留在本 WebView 里
		setWebViewClient(new WebViewClient());
		// The bridge object is published to the page as window.WVJBInterface, and only its
		// @JavascriptInterface method can be called from script.
		addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void callHandler(final String name, final String data, final String callbackId) {
				// JS 桥的调用不在主线程，转到主线程再交给 handler
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						// The handler receives the page's data string unchanged; any parsing is
						// left to the handler.
						WVJBHandler handler = handlers.get(name);
						if (handler == null) {
							LogUtils.doLog("WVJB 未注册的 handler：" + name);
							return;
						}
						handler.handler(data, new WVJBResponseCallback() {

							@Override
							public void onResult(Object result) {
								// A null or empty callbackId means the page expects no reply, so
								// the result is dropped.
								if (!TextUtils.isEmpty(callbackId)) {
									// quote escapes quotes and backslashes, and String.valueOf
									// turns a null result into the text "null"; for example,
									// callbackId cb1 with result {"a":1} runs
									// window.WVJBCallback("cb1","{\"a\":1}"). The leading
									// window.WVJBCallback && check prevents a script error when
									// the page defines no such function.
									evaluateJavascript("window.WVJBCallback && window.WVJBCallback(" + JSONObject.quote(callbackId)
											+ "," + JSONObject.quote(String.valueOf(result)) + ")", null);
								}
							}
						});
					}
				});
			}
		}, "WVJBInterface");
	}

	public void registerHandler(String name, WVJBHandler handler) {
		handlers.put(name, handler);
	}

	public void callHandler(String name, Object data, final WVJBResponseCallback<String> callback) {
		// The wrapped function returns null when the page has no handler by that name.
		// evaluateJavascript hands back the expression's value JSON-encoded, so a string result
		// arrives quoted and a missing handler arrives as "null".
		evaluateJavascript("(function(){var h=window.WVJBPageHandlers&&window.WVJBPageHandlers[" + JSONObject.quote(name)
				+ "];return h?h(" + JSONObject.quote(String.valueOf(data)) + "):null;})()", new ValueCallback<String>() {

			@Override
			public void onReceiveValue(String value) {
				// The callback may be null when the caller does not need the page's return value.
				if (callback != null) {
					callback.onResult(value);
				}
			}
		});
	}

	// The bridge always passes data as a String, but the interface is generic, and the map holds
	// it raw.
	public interface WVJBHandler<T, R> {
		void handler(T data, WVJBResponseCallback<R> callback);
	}

	public interface WVJBResponseCallback<T> {
		void onResult(T data);
	}
}
