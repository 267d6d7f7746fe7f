/*
 * Shows dialogs and toasts that let a tester pick the outcome of init, login, payment, logout and
 * exit, then sends the matching result code and message to the LxxdInterfaceCenter or LxxdSDK
 * callbacks. One shared instance keeps the Activity handed to simulationInit, and every later
 * dialog and toast uses it, so simulationInit has to be called first. Login success stores a new
 * entity in the shared LxxdConstant.loginEntity, and logout success clears it, each before its
 * callback runs. The nested listener and callback classes package the login-response, logout and
 * exit handling as separate objects that hold their owner.
 */
package com.garlador.sdk.simulation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlador.common.Util.InfoUtils;
import com.garlador.common.Util.LogUtils;
import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.Response;
import com.garlador.sdk.Entity.LxxdCallBackCode;
import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.Entity.LxxdLoginEntity;
import com.garlador.sdk.Entity.PayData;
import com.garlador.sdk.Entity.RoleInfo;
import com.garlador.sdk.LxxdInterfaceCenter;
import com.garlador.sdk.LxxdSDK;

import org.json.JSONObject;

/**
 * 模拟所有接口的回调动作
 */
public class SimulationView {

    /**
     * Assigned only in simulationInit and null before that, so the dialogs in the other methods
     * depend on that call having happened.
     */
    Activity activity;
    public static SimulationView simulationView;

    /**
     * Created on the first call, after which the same instance is returned. The public static
     * field can also be replaced directly.
     */
    public static SimulationView getInstance() {
        if (simulationView == null) {
            simulationView = new SimulationView();
        }
        return simulationView;
    }

    /**
     * The dialog is not cancelable, so it can only close by picking an item, and picking a list
     * item dismisses it. Each dialog therefore gives exactly one init callback.
     */
    public void simulationInit(Activity activity) {
        this.activity = activity;
        LogUtils.doToast(activity, "模拟初始化");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false).setTitle("模拟初始化选项").setItems(new String[]{"模拟初始化成功", "模拟初始化失败"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position of the chosen item: 0 means success and 1 means failure.
                // With only two items, default is never hit.
                switch (which) {
                    case 0:
                        LogUtils.doToast(activity, "模拟初始化成功");
                        LxxdInterfaceCenter.getInstance().initCallBack(LxxdCallBackCode.CODE_INIT_SUCCESS, "模拟初始化成功");
                        break;
                    case 1:
                        LogUtils.doToast(activity, "模拟初始化失败");
                        LxxdInterfaceCenter.getInstance().initCallBack(LxxdCallBackCode.CODE_INIT_FAIL, "模拟初始化失败");
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Reports only through a toast and the log, with no dialog and no callback. InfoUtils turns
     * the object's fields into the text shown.
     */
    public void simulationSendRoleInfo(RoleInfo roleInfo) {
        String info = InfoUtils.getInstance().getClassInfo(roleInfo);
        LogUtils.doToast(activity, "模拟角色上报信息 = " + info);
        LogUtils.doLog("模拟角色上报信息 = " + info);
    }

    /**
     * The payment fields are shown and logged first, then the result dialog opens.
     */
    public void simulationPay(PayData payData) {
        String info = InfoUtils.getInstance().getClassInfo(payData);
        LogUtils.doToast(activity, "模拟支付上报信息 = " + info);
        LogUtils.doLog("模拟支付上报信息 = " + info);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false).setTitle("模拟支付").setItems(new String[]{"模拟支付成功", "模拟支付失败", "模拟支付取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item positions map to results: 0 is success, 1 is failure and 2 is cancel.
                switch (which) {
                    case 0:
                        LogUtils.doToast(activity, "模拟支付成功");
                        LxxdInterfaceCenter.getInstance().payCallBack(LxxdCallBackCode.CODE_PAY_SUCCESS, "模拟支付成功");
                        break;
                    case 1:
                        LogUtils.doToast(activity, "模拟支付失败");
                        LxxdInterfaceCenter.getInstance().payCallBack(LxxdCallBackCode.CODE_PAY_FAIL, "模拟支付失败");
                        break;
                    case 2:
                        LogUtils.doToast(activity, "模拟支付取消");
                        LxxdInterfaceCenter.getInstance().payCallBack(LxxdCallBackCode.CODE_PAY_CANCEL, "模拟支付取消");
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    public void simulationLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false).setTitle("模拟登录").setItems(new String[]{"模拟登录成功", "模拟登录失败", "模拟登录取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Any earlier login entity is replaced before the callback, so the
                        // callback receives the same object that LxxdConstant.loginEntity holds
                        // afterwards.
                        LxxdConstant.loginEntity = new LxxdLoginEntity();
                        LxxdConstant.loginEntity.setUserToken("tokenId");
                        LxxdConstant.loginEntity.setUserId("useId");
                        LogUtils.doToast(activity, "模拟登录成功");
                        LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_SUCCESS, "模拟支登录成功", LxxdConstant.loginEntity);
                        break;
                    case 1:
                        LogUtils.doToast(activity, "模拟登录失败");
                        // Failure and cancel pass a null entity and leave any existing
                        // LxxdConstant.loginEntity as it was.
                        LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL, "模拟登录失败", null);
                        break;
                    case 2:
                        LogUtils.doToast(activity, "模拟登录取消");
                        LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_CANCEL, "模拟登录取消", null);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    public void simulationLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false).setTitle("模拟注销").setItems(new String[]{"模拟注销成功", "模拟注销失败"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The shared entity is cleared only on success. Choosing failure keeps the
                        // current login.
                        LxxdConstant.loginEntity = null;
                        LogUtils.doToast(activity, "模拟注销成功");
                        LxxdInterfaceCenter.getInstance().logoutCallBack(LxxdCallBackCode.CODE_LOGOUT_SUCCESS, "模拟注销成功");
                        break;
                    case 1:
                        LogUtils.doToast(activity, "模拟注销失败");
                        LxxdInterfaceCenter.getInstance().logoutCallBack(LxxdCallBackCode.CODE_LOGOUT_FAIL, "模拟注销失败");
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Only shows a toast.
     */
    public void simulationUserCenter() {
        LogUtils.doToast(activity, "模拟打开用户中心");
    }

    /**
     * Returns true on every call.
     */
    public boolean isExitGame() {
        return true;
    }

    public void simulationExitGame() {
        // Declared final so the anonymous cancel listener can refer to it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("是否退出游戏？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The exit result goes to LxxdSDK, unlike the init, pay and login results, which
                // go to LxxdInterfaceCenter.
                LxxdSDK.getInstance().exitGameCallBack(LxxdCallBackCode.CODE_EXIT_SUCCESS, "模拟退出成功");
            }
        });
        // Cancel sends no callback.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The Boolean is unboxed for the test, so passing null throws NullPointerException.
     */
    public void simulationShowWindow(Boolean isShow) {
        if (isShow) {
            LogUtils.doToast(activity, "打开悬浮窗");
        } else {
            LogUtils.doToast(activity, "关闭悬浮窗");
        }
    }

    /**
     * Handles an HTTP login reply. A successful response whose JSON err_code reads as 0 becomes a
     * stored login entity and a success callback. Any other response, a network error or a parsing
     * error becomes a failure callback with a null entity and a toast.
     */
    static class LoginResponseCallback implements HttpCallback {

        LoginResponseCallback(SimulationView view,AlertDialog dialog){
            owner = view;
            this.dialog = dialog;
        }

        @Override
        public void onError(Throwable throwable) {
            // A connection failure reports a login failure through LxxdSDK, then shows a toast on
            // the owner's activity.
            LxxdSDK.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL,"登录失败",null);
            LogUtils.doToast(owner.activity,"无法连接服务器");
        }

        @Override
        public void onComplete(Response response) {
            try {
                // Non-successful HTTP responses skip the JSON parsing and report the status code.
                if (response.isSuccessful()){
                    JSONObject jsonObject=new JSONObject(response.getBody());
                    LogUtils.doLog("json:"+response.getBody());
                    // err_code is compared as text, so only a value that reads as "0" counts as
                    // success.
                    if(jsonObject.getString("err_code").equals("0")){
                        JSONObject json=jsonObject.getJSONObject("data");
                        // getString throws JSONException when a key is missing. The catch below
                        // then reports a failure.
                        String token=json.getString("lx_user_token");
                        String name=json.getString("lx_user_name");
                        String userId=json.getString("lx_user_id");
                        String status=json.getString("lx_user_status");
                        // The entity is replaced only after all four fields are read, so a reply
                        // missing any of them leaves the previous LxxdConstant.loginEntity in
                        // place.
                        LxxdConstant.loginEntity=new LxxdLoginEntity();
                        LxxdConstant.loginEntity.setUserId(userId);
                        LxxdConstant.loginEntity.setUserName(name);
                        LxxdConstant.loginEntity.setUserToken(token);
                        LxxdConstant.loginEntity.setUserStatus(status);
                        // The dialog may be null, and it is dismissed only on success.
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        // Success goes to LxxdInterfaceCenter, while every failure path here goes
                        // to LxxdSDK.
                        LxxdInterfaceCenter.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_SUCCESS,"登录成功",LxxdConstant.loginEntity);
                    }else{
                        LogUtils.doToast(owner.activity,jsonObject.getString("err_msg"));
                        LxxdSDK.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL,"登录失败"+jsonObject.getString("err_msg"),null);
                    }
                }else {
                    LogUtils.doToast(owner.activity,"登录失败"+response.getCode());
                    LxxdSDK.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL,"登录失败"+response.getCode(),null);
                }
            } catch (Exception e) {
                // The try also covers the success callback, so anything thrown there is reported
                // as a login failure as well.
                LogUtils.doToast(owner.activity,"登录失败"+e.getMessage());
                LxxdSDK.getInstance().loginCallBack(LxxdCallBackCode.CODE_LOGIN_FAIL,"登录失败"+e.getMessage(),null);
            }
        }

        private final AlertDialog dialog;

        final SimulationView owner;
    }

    /**
     * Uses the same item mapping as simulationLogout (0 is success and clears the shared entity, 1
     * is failure), but shows no toasts and reports through LxxdSDK.
     */
    static class LogoutChoiceListener implements DialogInterface.OnClickListener {

        LogoutChoiceListener(SimulationView view){
            owner = view;
        }

        final SimulationView owner;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    LxxdConstant.loginEntity = null;
                    LxxdSDK.getInstance().logoutCallBack(LxxdCallBackCode.CODE_LOGOUT_SUCCESS, "模拟注销成功");
                    break;
                case 1:
                    LxxdSDK.getInstance().logoutCallBack(LxxdCallBackCode.CODE_LOGOUT_FAIL, "模拟注销失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * which is ignored, so any button this is attached to reports a successful exit.
     */
    static class ExitConfirmListener implements DialogInterface.OnClickListener {

        ExitConfirmListener(SimulationView view){
            owner = view;
        }

        final SimulationView owner;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            LxxdSDK.getInstance().exitGameCallBack(LxxdCallBackCode.CODE_EXIT_SUCCESS, "模拟退出成功");
        }
    }

    /**
     * Keeps the builder it was given and sends no callback when clicked.
     */
    static class ExitCancelListener implements DialogInterface.OnClickListener {

        ExitCancelListener(SimulationView view, AlertDialog.Builder builder){
            owner = view;
            this.builder = builder;
        }

        final SimulationView owner;

        private final AlertDialog.Builder builder;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            builder.create().dismiss();
        }
    }
}
