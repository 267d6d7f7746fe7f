/*
 * Sets up Umeng push for the app and keeps a process-wide flag telling whether the game activity
 * is open. initUmeng configures the Umeng SDK and registers for a device token, then registers the
 * Xiaomi, Huawei and Meizu vendor channels with the given keys. oncreate reports app start to
 * Umeng and sets isOpen, and onDestory clears it. SpecifiedpushActivity reads isOpen to decide
 * whether to start the game. addTag and addAlias forward to the PushAgent and only log the
 * outcome.
 */
package com.garlador.umeng.push;

import android.app.Application;
import android.content.Context;

import com.garlador.common.Util.LogUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPush {
	
	/**
	 * Static, so every caller sees the same value; it stays false until oncreate runs.
	 */
	public static boolean isOpen = false;//activity 是否打开

	private static UmengPush instance;
	/**
	 * Builds one shared instance on the first call and returns it afterwards; the instance holds
	 * no fields of its own besides this static state.
	 */
	public static UmengPush getInstance(){
		if(instance==null)
			instance=new UmengPush();
		return instance;
	}
	public void initUmeng(Application context,String UmengAppkey,String channel,String uMengpushSecret,String MiId,String MiKey,String meizuAppId,String  meizuAppKey) {
		LogUtils.doLog("初始化1111111111111");
		UMConfigure.setLogEnabled(true);
		// The SDK is configured here before the PushAgent below is fetched and set up.
		UMConfigure.init(context, UmengAppkey, channel,UMConfigure.DEVICE_TYPE_PHONE,uMengpushSecret);
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.setNotificationPlaySound(1);
		mPushAgent.setMuteDurationSeconds(30);//设置免打扰模式
		//注册推送服务(获取token)
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				LogUtils.doLog("成功deviceToken:" + deviceToken);
			}

			@Override
			public void onFailure(String code, String message) {
				LogUtils.doLog("失败arg0:" + code);
				LogUtils.doLog("失败arg1:" + message);
			}
		});
			
		initMIUI(context,MiId,MiKey);
		initHuaWei(context);
		initMeizu(context,meizuAppId,meizuAppKey);
	}
	
	
	
	private void initMIUI(Application context,String MiId,String MiKey) {
		// 注册接口
		MiPushRegistar.register(context, MiId,MiKey);// 在小米开发者网站上申请的appid和appkey
	}

	/**
	 * 华为
	 */

	private void initHuaWei(Application context) {

		HuaWeiRegister.register(context);

	}

	private void initMeizu(Application context,String MeizuAppId,String  MeizuAppKey) {

		MeizuRegister.register(context, MeizuAppId,MeizuAppKey);
	}

/**
 * 	标签操作
	重要说明：友盟中标签操作共用一个队列，所以必须是开发者上一个标签接口操作完成后的回调，再进行其他标签操作。在上一个操作回调 之前进行的标签操作均默认为失败。 
 * @param context
 * @param tag
 */
	public void addTag(Context context,String tag) {
		LogUtils.doLog("addTagaddTagaddTag"+ tag);
		// tag is added as one tag. Wait for this callback before starting another tag
		// operation.
		PushAgent.getInstance(context).getTagManager().addTags(new TagManager.TCallBack() {
			@Override
			public void onMessage(boolean success, ITagManager.Result result) {
				LogUtils.doLog("添加标签" + success);
				LogUtils.doLog("添加标签添加标签" + result.msg);
			}
		}, tag);

	}
	public void addAlias(Context context,String category,String alias) {
		LogUtils.doLog("addAliasaddAliasaddAliasaddAliasaddAliasaddAliasaddAlias");
		// The alias goes first and the category second, the reverse of this method's parameter
		// order.
		PushAgent.getInstance(context).addAlias(alias,category, new UTrack.ICallBack() {

			@Override
			public void onMessage(boolean status, String message) {
				LogUtils.doLog("aliasss:" + status +"message"+message);
				
			}
		});
	}

	public void oncreate(Context context) {
		LogUtils.doLog("oncreateoncreateoncreate");
		PushAgent.getInstance(context).onAppStart();
		isOpen = true;
	}
	public void onDestory() {
		LogUtils.doLog("onDestoryonDestoryonDestory");
		isOpen = false;
	}

}
