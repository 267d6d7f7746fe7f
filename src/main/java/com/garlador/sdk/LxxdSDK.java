/*
 * Acts as the single entry point a game's activity uses to drive the SDK: start-up, login and
 * cached auto-login, payment, role reporting, sharing, lifecycle forwarding and analytics logging.
 * Most user actions are posted to the main thread through LxxdInterfaceCenter.runMainThread. There
 * they go to SimulationView when LxxdInterfaceCenter.isBate is set, or otherwise to
 * LxxdSDKUserInterface or LxxdSDKPayInterface. Results come back through the callback methods,
 * which update the static LxxdConstant.loginEntity and LxxdConstant.actionSwitch and then relay to
 * LxxdInterfaceCenter. initSDK has to run first, because it is the only place that sets the
 * activity every dialog, toast and request uses. propertiesData is not assigned in this class but
 * is read by most getters and network calls, so it must be set before them.
 */
package com.garlador.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.garlador.common.Util.HttpTools;
import com.garlador.common.Util.InfoUtils;
import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.ProgressUtil;
import com.garlador.common.Util.SDKTools;
import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.garlador.common.http.interfaces.ResultCallback;
import com.garlador.sdk.Entity.ActionSwitch;
import com.garlador.sdk.Entity.LxxdCallBackCode;
import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.Entity.LxxdLoginEntity;
import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.Entity.RoleInfo;
import com.garlador.sdk.Interface.LxxdSDKActivityListener;
import com.garlador.sdk.Interface.LxxdSDKListener;
import com.garlador.sdk.components.LxxdSDKPayInterface;
import com.garlador.sdk.components.LxxdSDKUserInterface;
import com.garlador.sdk.log.InfoCenter;
import com.garlador.sdk.platform.PlatformOperate;
import com.garlador.sdk.plugin.LogCenterInfo;
import com.garlador.sdk.plugin.lxPayPlugin;
import com.garlador.sdk.plugin.lxPushPlugin;
import com.garlador.sdk.plugin.lxSharePlugin;
import com.garlador.sdk.simulation.SimulationView;
import com.garlador.sdk.update.UpdateCustomDialog;
import com.garlador.sdk.utils.PropertiesData;
import com.garlador.sharesdk.ShareCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LxxdSDK {
    /**
     * Returned by getUserUnionSubId instead of the configured property when the union id is 1013
     * or 1018. Because it starts as an empty string, that getter yields "" until something assigns
     * it.
     */
    public String specialUnionsubid = "";
    /**
     * One shared slot for whichever loading dialog is open. Auto-login, server ordering and login
     * verification each overwrite it and dismiss it in their own HTTP callback, so two overlapping
     * flows would share this single reference.
     */
    private ProgressDialog progressDialog;

    /**
     * Assigned only by the first initSDK call. Every dialog, toast, plugin and request in this
     * class uses it, so anything called before initSDK runs with a null activity.
     */
    private Activity context;
    /**
     * Static holder behind getInstance.
     */
    public static LxxdSDK lxxdSDK;
    /**
     * Configuration source for URLs, ids and flags. Getters call it without a null check, except
     * getVersionCode, which catches any exception.
     */
    public PropertiesData propertiesData;
    /**
     * Filled from getVersionCode during non-simulation start-up and then passed to doActivation by
     * onCreate.
     */
    public String mVersionCode;

    /**
     * Makes initSDK one-shot for this instance, even if the host activity calls it again.
     */
    private boolean isInit = false;

    /**
     * Lazily creates the instance on first use and returns that same object afterwards.
     */
    public static LxxdSDK getInstance() {
        if (lxxdSDK == null) {
            lxxdSDK = new LxxdSDK();
        }
        return lxxdSDK;
    }

    /**
     * 注册 activity 回调
     *
     * @param listener activity回调
     */
    public void lxxdActivityCallBack(LxxdSDKActivityListener listener) {
        // Registration is only forwarded. LxxdInterfaceCenter keeps the listener and is the one
        // that calls it.
        LxxdInterfaceCenter.getInstance().setActivityListener(listener);
    }

    /**
     * sdk回调
     *
     * @param listener sdk 回调
     */

    public void lxxdSDKCallBack(LxxdSDKListener listener) {
        // The listener stored here is what receives the loginCallBack, payCallBack and other
        // relays made further down.
        LxxdInterfaceCenter.getInstance().setSDKListener(listener);
    }

    public void splashLogo(Activity activity) {
        // Also called from onCreate during non-simulation start-up, so a host calling it directly
        // as well triggers the splash twice.
        LxxdInterfaceCenter.getInstance().splashLogo(activity);
    }

    /**
     * Copies testModle into both LxxdConstant and InfoCenter, so both read the same mode. The
     * versionCode argument is not read here; the version used later comes from getVersionCode.
     */
    public void initSDK(Activity activity, Bundle savedInstanceState, String versionCode,boolean testModle) {
        // Logged before the one-shot check, so repeated calls still leave a log line.
        LogUtils.doLog("乐享欣动 - 初始化 - initSDK");
        // Only the first call does any work, and the flag is set before anything else so re-entry
        // is blocked even if a later step throws.
        if (!isInit) {
            isInit = true;
            context = activity;
            LxxdConstant.testModle = testModle;
            InfoCenter.testModle = testModle;
            // 检查网络是否连接
            if (!HttpTools.checkNetwork(context)) {
                // A missing network only produces a warning toast; start-up continues either way.
                Toast.makeText(context, "网络未链接,请检查！", Toast.LENGTH_LONG).show();
            }
            // The simulation branch only initialises SimulationView. It skips the version read,
            // platform init, the lifecycle onCreate with its splash, logging and activation, and
            // the push alias.
            if (LxxdInterfaceCenter.getInstance().isBate) {
                SimulationView.getInstance().simulationInit(context);
            } else {
                mVersionCode = getVersionCode();
                // Platform init runs before onCreate, so LxxdInterfaceCenter is set up before its
                // own onCreate and the activation request that follows.
                LxxdInterfaceCenter.getInstance().lxxdSDKInit(context);

                onCreate(savedInstanceState, context);

                // push 设置别名
                if (TextUtils.isEmpty(SDKTools.getMacAddress(context))) {
                    lxPushPlugin.getInstance().addAlias(context, "device",
                            SDKTools.getUUID(context));
                } else {
                    lxPushPlugin.getInstance().addAlias(context, "device",
                            SDKTools.getMacAddress(context));
                }
            }
        }
    }

	/*------------------------------------- 动作接口 --------------------------------------*/

    /**
     * 动作接口
     */
    public void doActivation(String versionCode) {
        Map<String, Object> activationParams = new HashMap<String, Object>();
        activationParams.put("versionCode", versionCode);
        PlatformOperate.getInstance().doLogin(context, propertiesData.getString("actionUrl"), activationParams, new HttpCallback() {
            @Override
            public void onError(Throwable throwable) {
                LogUtils.doLog("启动接口失败" + throwable.getMessage());
            }

            @Override
            public void onComplete(Response response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject json = new JSONObject(response.getBody());
                        int err_code = json.getInt("err_code");
                        if (0 == err_code) {
                            JSONObject objJson = json.getJSONObject("data");
                            LogUtils.doLog("启动接口string:" + objJson.toString());
                            // The new ActionSwitch is stored before any field is read. If a later
                            // key is missing, the JSONException leaves this object partly filled
                            // in LxxdConstant.
                            LxxdConstant.actionSwitch = new ActionSwitch();
                            LxxdConstant.actionSwitch.setCsSwitch(objJson.getInt("cs_switch"));
                            LxxdConstant.actionSwitch.setCsUrl(objJson.getString("cs_url"));
                            LxxdConstant.actionSwitch.setGvSwitch(objJson.getInt("gv_switch"));
                            LxxdConstant.actionSwitch.setUcSwitch(objJson.getInt("uc_switch"));
                            LxxdConstant.actionSwitch.setUcUrl(objJson.getString("uc_url"));
                            LxxdConstant.actionSwitch.setVfSwitch(objJson.getInt("vf_switch"));
                            // pay() routes to the web pay page only when this value is 1 and
                            // lxPayPlugin has a pay class.
                            LxxdConstant.actionSwitch.setVouchWeb(objJson.getInt("vouch_web"));
                            LxxdConstant.actionSwitch.setWvSwitch(objJson.getInt("wv_switch"));
                            LxxdConstant.actionSwitch.setPakUri(objJson.getString("pkg_uri"));
                            LxxdConstant.actionSwitch.setPakSize(objJson.getLong("pak_size"));
                            LxxdConstant.actionSwitch.setPkgMd5(objJson.getString("pkg_md5"));

                            // The package URI is trimmed before the emptiness test, so a value of
                            // only spaces does not open the update dialog. A non-blank value opens
                            // it with the untrimmed URI.
                            if (!TextUtils.isEmpty(LxxdConstant.actionSwitch.getPakUri().trim())) {
                                new UpdateCustomDialog(context, LxxdConstant.actionSwitch.getPakUri()).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.doLog("启动接口失败" + e.getMessage());
                }
            }
        });
    }


	/*-------------------------------调用SDK提供的接口方法 --Start----------------------------------*/

    /**
     * 自动登录
     */
    public void AutoLogin() {
        if (null != LxxdConstant.loginEntity
                && !TextUtils.isEmpty(LxxdConstant.loginEntity.getUserToken())) {

            // Shown on the caller's thread, since this method is not posted to the main thread.
            progressDialog = ProgressUtil.show(context, null, "加载中...");

            Map<String, Object> loginParams = new HashMap<String, Object>();
            loginParams.put("user_token", LxxdConstant.loginEntity.getUserToken());

            PlatformOperate.getInstance().doLogin(context, propertiesData.getString("auto_login_url"),
                    loginParams, new HttpCallback() {

                        @Override
                        public void onComplete(Response response) {
                            ProgressUtil.dismiss(progressDialog);
                            try {
                                if (response.isSuccessful()) {
                                    JSONObject jsonObject = new JSONObject(
                                            response.getBody());
                                    LogUtils.doLog("json err_code:" + jsonObject.optInt("err_code"));
                                    // optInt is used only for the log line above, while getInt
                                    // here throws on a missing code, which the catch block below
                                    // turns into a failure callback.
                                    switch (jsonObject.getInt("err_code")) {
                                        case 0:
                                            JSONObject json = jsonObject.getJSONObject("data");

                                            // Updates the existing LxxdConstant.loginEntity in
                                            // place, unlike loginCallBack, which replaces it with
                                            // a new object.
                                            LxxdConstant.loginEntity.setUserToken(json
                                                    .getString("lx_user_token"));// 用户token
                                            LxxdConstant.loginEntity.setUserName(json
                                                    .getString("lx_user_name"));// 用户名
                                            LxxdConstant.loginEntity.setUserId(json
                                                    .getString("lx_user_id"));// 用户id
                                            LxxdConstant.loginEntity.setUserBindType(json
                                                    .getString("lx_user_bindtype"));// 用户绑定类型
                                            LxxdConstant.loginEntity.setUserGuest(json
                                                    .getString("lx_user_guest"));// 判断是否是游客,1为游客，0非游客
                                            LxxdConstant.loginEntity.setUserStatus(json
                                                    .getString("lx_user_status"));// 是否绑定过账号,0没有绑定过，1绑定过

                                            LxxdInterfaceCenter
                                                    .getInstance()
                                                    .loginCallBack(LxxdCallBackCode.CODE_LOGIN_SUCCESS, "登录成功",
                                                            LxxdConstant.loginEntity);
                                            break;
                                        case 101:
                                            // Runs the full login flow, whose result arrives later
                                            // through loginCallBack, not through this callback.
                                            login();
                                            break;
                                        default:
                                            LogUtils.doToast(LxxdSDK.this.context,
                                                    jsonObject.getString("err_msg"));
                                            LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL,
                                                    "登录失败" + jsonObject.getString("err_msg"), null);
                                            break;
                                    }
                                } else {
                                    LogUtils.doToast(LxxdSDK.this.context, "登录失败"
                                            + response.getCode());
                                    LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL,
                                            "登录失败" + response.getCode(), null);
                                }
                            } catch (Exception e) {
                                LogUtils.doToast(LxxdSDK.this.context, "登录失败" + e.getMessage());
                                LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL,
                                        "登录失败" + e.getMessage(), null);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ProgressUtil.dismiss(progressDialog);
                            LogUtils.doToast(LxxdSDK.this.context, "连接不上服务器");
                        }
                    });
        } else {
            login();
        }

    }

    /**
     * 分享
     *
     * @param title
     * @param content
     * @param url
     * @param imagePath
     * @param imageUrl
     * @param mCallback
     */
    public void doShare(String title, String content, String url, String imagePath, String imageUrl, final ShareCallback mCallback) {
        lxSharePlugin.getInstance().showShare(context, title, content, url, imagePath, imageUrl, mCallback);
    }

    /**
     * 角色上报接口
     */
    public void sendRoleInfo(final RoleInfo roleInfo) {
        LogUtils.doLog("上报角色信息:" + InfoUtils.getInstance().getClassInfo(roleInfo));
        LxxdInterfaceCenter.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (LxxdInterfaceCenter.getInstance().isBate) {
                    SimulationView.getInstance().simulationSendRoleInfo(
                            roleInfo);
                }
                if (null != roleInfo) {
                    LxxdSDKUserInterface.getInstance().sendRoleInfo(roleInfo);
                }
            }
        });
    }

    /**
     * Requires a cached login with a token; otherwise it only shows a login prompt toast. payData
     * must be non-null, because productId is read on the caller's thread before the main-thread
     * post.
     */
    public void pay(final PayData payData) {
        if (null != LxxdConstant.loginEntity
                && !TextUtils.isEmpty(LxxdConstant.loginEntity.getUserToken())) {
            // Captured up front and written back onto payData after the server order succeeds,
            // just before the channel pay call.
            final String productId = payData.getProductId();

            LxxdInterfaceCenter.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (LxxdInterfaceCenter.getInstance().isBate) {
                        SimulationView.getInstance().simulationPay(payData);
                    } else {
                        // getUserUnionId never returns null, so this trim cannot throw. Union id
                        // "1" skips both the web page and the server order and calls the channel
                        // pay directly, matching onCreate, which skips activation for the same id.
                        if (LxxdSDK.this.getUserUnionId().trim().equals("1")) {
                            LxxdSDKPayInterface.getInstance().pay(payData);
                        } else {
                            // When activation has not filled actionSwitch, or it is filled but
                            // vouch_web is not 1, or there is no pay class, the flow falls through
                            // to the server order below.
                            if (LxxdConstant.actionSwitch != null && LxxdConstant.actionSwitch.getVouchWeb() == 1 && lxPayPlugin.getInstance().getPayClass() != null) {
                                lxPayPlugin.getInstance().enterPayPage(context, payData.getProductId(), payData.getServerId(),
                                        payData.getUserRoleId(), payData.getExtra(), payData.getGameOrderId());
                            } else {
                                progressDialog = ProgressUtil.show(context, null, "平台下单...");
                                // Creates a platform order at gameOrderUrl. On success, the "data"
                                // string becomes payData's platform data, and LxxdSDKPayInterface
                                // then takes over the payment.
                                PlatformOperate.getInstance().docharge(context, propertiesData.getString("gameOrderUrl"), payData,
                                        new HttpCallback() {

                                            @Override
                                            public void onError(Throwable throwable) {
                                                LogUtils.doLog("charge message:Throwable"
                                                        + throwable.getMessage());
                                                ProgressUtil.dismiss(progressDialog);
                                                payCallBack(LxxdCallBackCode.CODE_PAY_FAIL, "下单失败");
                                            }

                                            @Override
                                            public void onComplete(Response response) {
                                                LogUtils.doLog("charge message:"
                                                        + response.getCode() + "body:"
                                                        + response.getBody());
                                                ProgressUtil.dismiss(progressDialog);
                                                if (response.isSuccessful()) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(
                                                                response.getBody());
                                                        int err_code = jsonObject.getInt("err_code");
                                                        // Only err_code 0 continues to payment. Any other
                                                        // code is reported with the server's err_msg.
                                                        switch (err_code) {
                                                            case 0:
                                                                String data = jsonObject.getString("data");
                                                                payData.setPlatformData(data);
                                                                payData.setProductId(productId);

                                                                LxxdSDKPayInterface.getInstance().pay(payData);
                                                                break;

                                                            default:
                                                                payCallBack(LxxdCallBackCode.CODE_PAY_FAIL, jsonObject.getString("err_msg"));
                                                                break;
                                                        }
                                                    } catch (JSONException e) {
                                                        payCallBack(LxxdCallBackCode.CODE_PAY_FAIL, "下单失败");
                                                    }
                                                } else {
                                                    payCallBack(LxxdCallBackCode.CODE_PAY_FAIL, "下单失败");
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
            });

        } else {
            LogUtils.doToast(context, "请登录");
        }
    }

    /**
     * 登录
     */
    public void login() {
        LogUtils.doLog("lxxd 开始登陆");
        LxxdInterfaceCenter.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                if (LxxdInterfaceCenter.getInstance().isBate) {
                    SimulationView.getInstance().simulationLogin();
                } else {
                    LxxdSDKUserInterface.getInstance().login();
                }
            }
        });
    }

    /**
     * Shown when login verification fails. The dialog cannot be cancelled, so the user must either
     * retry login or quit.
     */
    public void showReLoginPage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle("登录失败");
        builder.setCancelable(false);
        builder.setPositiveButton("重试",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying starts the whole login again, and its verification can open
                        // this page once more if it fails.
                        login();
                        builder.create().dismiss();
                    }
                });
        builder.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Quitting finishes the activity, then ends the process through
                        // killProcess and System.exit.
                        context.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        // 或者下面这句话结束
                        System.exit(0);
                        // 与上面语句效果差不多
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        activityManager.killBackgroundProcesses(context.getPackageName());

                    }
                });
        builder.create().show();
    }

    /**
     * 注销
     */
    public void logout() {
        LogUtils.doLog("lxxd 注销");
        LxxdInterfaceCenter.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                if (LxxdInterfaceCenter.getInstance().isBate) {
                    SimulationView.getInstance().simulationLogout();
                } else {
                    LxxdSDKUserInterface.getInstance().logout();
                }
            }
        });
    }

    /**
     * 用户中心
     */
    public void userCenter() {
        LogUtils.doLog("lxxd 用户中心");
        LxxdInterfaceCenter.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (LxxdInterfaceCenter.getInstance().isBate) {
                    SimulationView.getInstance().simulationUserCenter();
                } else {
                    LxxdSDKUserInterface.getInstance().accountCenter();
                }
            }
        });
    }


    /**
     * 退出游戏
     */
    public void exitGame() {
        LogUtils.doLog("lxxd 退出游戏");
        LxxdInterfaceCenter.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (LxxdInterfaceCenter.getInstance().isBate) {
                    SimulationView.getInstance().simulationExitGame();
                } else {
                    LxxdSDKUserInterface.getInstance().exitGame();
                }
            }
        });
    }

    /**
     * 显示或取消显示SDK 控制悬浮框
     *
     * @param isShow
     */
    public void showWindow(final boolean isShow) {
        LogUtils.doLog("lxxd 悬浮窗控制");
        LxxdInterfaceCenter.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (LxxdInterfaceCenter.getInstance().isBate) {
                    SimulationView.getInstance().simulationShowWindow(isShow);
                } else {
                    LxxdSDKUserInterface.getInstance().showWindow(isShow);
                }
            }
        });
    }

    /**
     * 判断渠道实现层是否自带退出
     *
     * @return true 带退出,false, 不带退出
     */
    public boolean isExitGame() {
        LogUtils.doLog("lxxd 判断渠道实现层是否自带退出");
        if (LxxdInterfaceCenter.getInstance().isBate) {
            return SimulationView.getInstance().isExitGame();
        } else {
            return LxxdSDKUserInterface.getInstance().isExitGame();
        }
    }

	/*-------------------------------调用SDK提供的接口方法 --END----------------------------------*/

	/*--------------------------------SDK回调函数处理 --START----------------------------------------*/

    /**
     * 初始化回调
     *
     * @param resultCode
     * @param resultMsg
     */
    public void initCallBack(int resultCode, String resultMsg) {
        LogUtils.doLog("lxxdSDKInitCallBack code = " + resultCode);
        LxxdInterfaceCenter.getInstance().initCallBack(resultCode, resultMsg);
    }

    /**
     * 登录回调
     *
     * @param resultCode
     * @param resultMsg
     * @param resultInfo
     */
    public void loginCallBack(int resultCode, String resultMsg, Map<String, Object> resultInfo) {
        LogUtils.doLog("lxxdSDKLoginCallBak code = " + resultCode);
        // 登录回调处理
        if (LxxdCallBackCode.CODE_LOGIN_SUCCESS == resultCode) {
            LogUtils.doLog("lxxdSDKLoginCallBak code 1111");
            progressDialog = ProgressUtil.show(context, null, "登录校验...");
            PlatformOperate.getInstance().doLogin(context, propertiesData.getString("channelLoginVerifyUrl"), resultInfo,
                    new HttpCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            ProgressUtil.dismiss(progressDialog);
                            showReLoginPage();
                            LogUtils.doToast(context, "无法连接服务器");

                        }

                        @Override
                        public void onComplete(Response response) {
                            LogUtils.doLog("loging code:" + response.getCode());
                            ProgressUtil.dismiss(progressDialog);
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getBody());
                                    switch (jsonObject.getInt("err_code")) {
                                        case 0:
                                            JSONObject jObj = jsonObject.getJSONObject("data");

                                            // Replaces any earlier cached login, so stale fields
                                            // from a previous account cannot carry over.
                                            LxxdConstant.loginEntity = new LxxdLoginEntity();
                                            LxxdConstant.loginEntity.setUserToken(jObj.getString("lx_user_token"));// 用户token
                                            LxxdConstant.loginEntity.setUserName(jObj.getString("lx_user_name"));// 用户名
                                            LxxdConstant.loginEntity.setUserId(jObj.getString("lx_user_id"));// 用户id
                                            LxxdConstant.loginEntity.setUserBindType(jObj.getString("lx_user_bindtype"));// 用户绑定类型

                                            LxxdConstant.loginEntity.setUserGuest(jObj
                                                    .getString("lx_user_guest"));// 判断是否是游客,1为游客，0非游客
                                            LxxdConstant.loginEntity.setUserStatus(jObj
                                                    .getString("lx_user_status"));// 是否绑定过账号,0没有绑定过，1绑定过
                                            LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_SUCCESS,
                                                    "登录成功", LxxdConstant.loginEntity);
                                            // This return is the only way to skip the re-login
                                            // page below; every other outcome reaches it.
                                            return;
                                        default:
                                            // Non-zero codes only show the server message, then
                                            // fall through to the re-login page.
                                            LogUtils.doToast(context, "" + jsonObject.getString("err_msg"));
                                            break;
                                    }

                                } catch (JSONException e) {
                                    LogUtils.doToast(context, "json解析错误");
                                }
                            } else {
                                LogUtils.doToast(context, "无法连接服务器");
                            }
                            showReLoginPage();

                        }
                    });
        } else {
            LxxdInterfaceCenter.getInstance().loginCallBack(resultCode, resultMsg, null);
        }
    }

    /**
     * 支付回调
     *
     * @param resultCode
     * @param resultMsg
     */
    public void payCallBack(int resultCode, String resultMsg) {
        LxxdInterfaceCenter.getInstance().payCallBack(resultCode, resultMsg);
    }

    /**
     * 注销回调
     *
     * @param resultCode
     * @param resultMsg
     */
    public void logoutCallBack(int resultCode, String resultMsg) {
        // 注销回调处理
        if (LxxdCallBackCode.CODE_LOGOUT_SUCCESS == resultCode) {
            // Clearing the entity makes both pay() and AutoLogin treat the user as logged out.
            // AutoLogin then goes straight to login().
            LxxdConstant.loginEntity = null;
        }
        // The listener is notified for every logout result, whether or not the cache was cleared.
        LxxdInterfaceCenter.getInstance().logoutCallBack(resultCode, resultMsg);
    }

    /**
     * 退出游戏
     *
     * @param resultCode
     * @param resultMsg
     */
    public void exitGameCallBack(int resultCode, String resultMsg) {
        // Relayed unchanged to LxxdInterfaceCenter.
        LxxdInterfaceCenter.getInstance().exitGameCallBack(resultCode, resultMsg);
    }

    /**
     * 注册游戏回调
     *
     * @param resultCode
     * @param resultMsg
     */
    public void registeCallBack(int resultCode, String resultMsg) {
        // 注册回调处理
        if (LxxdCallBackCode.CODE_REGISTE_SUCCESS == resultCode) {
            try {
                JSONObject json = new JSONObject(resultMsg);
                LogUtils.doLog("注册成功" + resultMsg);
                LogUtils.doLog("注册成功json" + json.toString());

                Map<String, String> registerParams = new HashMap<String, String>();
                registerParams.put("gameId", LxxdSDK.getInstance().getGameId());
                registerParams.put("unionId", LxxdSDK.getInstance().getUserUnionId());
                registerParams.put("unionsubId", LxxdSDK.getInstance().getUserUnionSubId());
                registerParams.put("userId", json.getString("userId"));
                registerParams.put("userName", json.getString("userName"));
                registerLog(registerParams, json.getString("userId"));
            } catch (Exception e) {
                LogUtils.doLog("注册打点失败");
            }
        }
        LxxdInterfaceCenter.getInstance().registeGameCallBack(resultCode, resultMsg);
    }

    /**
     * token过期回调
     *
     * @param resultCode
     * @param resultMsg
     */
    public void tokenExpire(int resultCode, String resultMsg) {
        // Passed on unchanged; nothing cached here is cleared.
        LxxdInterfaceCenter.getInstance().tokenExpire(resultCode, resultMsg);
    }

	/*--------------------------------SDK回调函数处理 --END----------------------------------------*/


	/*----------------------------------------- 生命周期函数 --Start ------------------------------------------*/

    /**
     * OnCreate
     *
     * @param savedInstanceState
     * @param activity
     */
    private void onCreate(Bundle savedInstanceState, Activity activity) {
        LxxdInterfaceCenter.getInstance().onCreate(savedInstanceState);
        lxPushPlugin.getInstance().onCreate(activity);
        splashLogo(activity);
        initLog();

        if (!getUserUnionId().trim().equals("1")) {
            doActivation(mVersionCode);
        }
    }

    /**
     * onPause
     */
    public void onPause() {
        // Forwarded to LxxdInterfaceCenter only.
        LxxdInterfaceCenter.getInstance().onPause();
    }

    /**
     * onStart
     */
    public void onStart() {
        // Forwarded to LxxdInterfaceCenter only.
        LxxdInterfaceCenter.getInstance().onStart();
    }

    /**
     * onResume
     */
    public void onResume() {
        // Every resume posts another push tag four seconds later on the calling thread's looper.
        // The tag is the union id alone when there is no sub id, otherwise the two joined: union
        // "1005" with sub "7" gives "10057".
        LxxdInterfaceCenter.getInstance().onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(getUserUnionSubId())) {
                    lxPushPlugin.getInstance().addTag(LxxdApplication.getApplication(),
                            getUserUnionId());
                } else {
                    lxPushPlugin.getInstance().addTag(LxxdApplication.getApplication(),
                            getUserUnionId() + getUserUnionSubId());
                }
            }
        }, 4000);
    }

    /**
     * onRestart
     */
    public void onRestart() {
        // Forwarded to LxxdInterfaceCenter only.
        LxxdInterfaceCenter.getInstance().onRestart();
    }

    /**
     * onBackPressed
     */
    public void onBackPressed() {
        // Forwarded to LxxdInterfaceCenter only.
        LxxdInterfaceCenter.getInstance().onBackPressed();
    }

    /**
     * onNewIntent
     */
    public void onNewIntent(Intent intent) {
        // Forwarded to LxxdInterfaceCenter only.
        LxxdInterfaceCenter.getInstance().onNewIntent(intent);
    }

    /**
     * onStop
     */
    public void onStop() {
        // Forwarded to LxxdInterfaceCenter only.
        LxxdInterfaceCenter.getInstance().onStop();
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // The interface center is torn down before the push plugin.
        LxxdInterfaceCenter.getInstance().onDestroy();
        lxPushPlugin.getInstance().onDestroy();
    }

    /**
     * onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unchanged, so the channel layer can handle its own request codes.
        LxxdInterfaceCenter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onSaveInstanceState
     */
    public void onSaveInstanceState(Bundle outState) {
        // Forwarded to LxxdInterfaceCenter only.
        LxxdInterfaceCenter.getInstance().onSaveInstanceState(outState);
    }

    /**
     * onConfigurationChanged
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwarded to LxxdInterfaceCenter only.
        LxxdInterfaceCenter.getInstance().onConfigurationChanged(newConfig);
    }

    /*----------------------------------------- 生命周期函数 --END ------------------------------------------*/

    private void initLog() {

        // Same three base fields as registeCallBack's event. The reyunKey passed with them may be
        // null, since getReyunKey applies no default.
        Map<String, String> initParams = new HashMap<String, String>();
        initParams.put("gameId", LxxdSDK.getInstance().getGameId());
        initParams.put("unionId", LxxdSDK.getInstance().getUserUnionId());
        initParams.put("unionsubId", LxxdSDK.getInstance().getUserUnionSubId());
        initLog(initParams, LxxdSDK.getInstance().getReyunKey());

    }

    /**
     * roleId and serverId are sent as empty strings. Because serverId is present, the map overload
     * also schedules a push tag with an empty value.
     */
    public void loginLog(String userId) {
        Map<String, String> loginParams = new HashMap<String, String>();
        loginParams.put("gameId", LxxdSDK.getInstance().getGameId());
        loginParams.put("roleId", "");
        loginParams.put("serverId", "");
        loginParams.put("unionsubId", LxxdSDK.getInstance().getUserUnionSubId());
        loginParams.put("unionId", LxxdSDK.getInstance().getUserUnionId());
        loginParams.put("userId", userId);
        // Goes through the singleton, which is this same object whenever getInstance created it.
        LxxdSDK.getInstance().loginLog(loginParams);
    }

    /**
     * Sent through LogCenterInfo with the stored activity; the map is passed on as given.
     */
    public void createRoleLog(Map<String, String> createRoleParams) {
        LogCenterInfo.getInstance().createRoleInfo(context, createRoleParams);
    }

    public void initLog(Map<String, String> initLogParams, String reyunKey) {
        // Sent through LogCenterInfo with the stored activity.
        LogCenterInfo.getInstance().initLog(context, initLogParams, reyunKey);
    }

    public void loginLog(final Map<String, String> loginLogParams) {

        LogCenterInfo.getInstance().loginLog(context, loginLogParams);
        // The check is on the key's presence, not its value, so an empty serverId still schedules
        // a tag.
        if (loginLogParams.containsKey("serverId")) {
            // The Handler binds to the calling thread's looper, so this overload must be called
            // from a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lxPushPlugin.getInstance().addTag(LxxdApplication.getApplication(),
                            loginLogParams.get("serverId"));
                }
            }, 4000);
        }
    }

    public void logoutLog(Map<String, String> logoutLogParams) {
        // Sent through LogCenterInfo with the stored activity.
        LogCenterInfo.getInstance().logoutLog(context, logoutLogParams);
    }

    public void registerLog(Map<String, String> registerLogParams, String accountId) {
        // accountId is passed separately from the map; registeCallBack uses the same userId in
        // both places.
        LogCenterInfo.getInstance().registerLog(context, registerLogParams, accountId);
    }

    public void getServerList(Map<String, String> serverGetParams, ResultCallback resultCallback) {
        // The server list arrives asynchronously through resultCallback, not as a return value.
        LogCenterInfo.getInstance().getServerList(context, serverGetParams, resultCallback);
    }

    public void addServerList(Map<String, String> serverAddParams, ResultCallback resultCallback) {
        // The outcome arrives only through resultCallback.
        LogCenterInfo.getInstance().addServerList(context, serverAddParams, resultCallback);
    }

    public boolean getSdkHaveLogout() {
        // A missing key gives false. Otherwise the value is parsed again with getBoolean.
        String sdkHavaLogout = propertiesData.getString("sdkHaveLogout");
        return sdkHavaLogout == null ? false : propertiesData.getBoolean("sdkHaveLogout");
    }

    public String getGameId() {
        String game_id = propertiesData.getString("game_id");
        // Returns "" when the key is missing, so callers building log maps never insert null.
        return game_id == null ? "" : game_id;
    }

    public String getUserUnionId() {
        // Never returns null, which lets callers such as pay() and onCreate trim and compare it
        // directly.
        String user_unionid = propertiesData.getString("user_unionid");
        return user_unionid == null ? "" : user_unionid;
    }

    public String getVersionCode() {
        // Falls back to "1" when the key is missing or when reading throws, including when
        // propertiesData itself is null.
        try {
            String versionCode = propertiesData.getString("versionCode");
            return versionCode == null ? "1" : versionCode;
        } catch (Exception e) {
            return "1";
        }
    }

    /**
     * Three cases are checked. An empty union id reads the property. A union id that trims to
     * "1013" or "1018" uses specialUnionsubid, so a configured " 1018 " also matches. Any other id
     * reads the property again. A null result becomes "".
     */
    public String getUserUnionSubId() {
        String user_unionsubid;
        if (TextUtils.isEmpty(getUserUnionId())) {
            user_unionsubid = propertiesData.getString("user_unionsubid");
        } else if (getUserUnionId().trim().equals("1013") || getUserUnionId().trim().equals("1018")) {
            user_unionsubid = specialUnionsubid;
        } else {
            user_unionsubid = propertiesData.getString("user_unionsubid");
        }
        return user_unionsubid == null ? "" : user_unionsubid;
    }

    public int getGameOrientation() {
        // Returned as read from the properties, with no default applied here.
        return propertiesData.getInt("gameOrientation");
    }

    public String getReyunKey() {
        // Unlike the other string getters, this gives back the raw property without an
        // empty-string default, so initLog can receive null.
        return propertiesData.getString("reyunKey");
    }
}
