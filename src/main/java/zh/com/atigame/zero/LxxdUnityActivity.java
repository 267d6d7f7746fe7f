/*
 * Connects a Unity game to the LxxdSDK singleton: it registers one listener for SDK results,
 * starts the SDK, and passes every activity lifecycle event on to it. SDK results for login,
 * logout, payment, share and the server list reach the game as UnitySendMessage calls to the
 * "EnjoyLXSDK" object, with a method name per outcome. Back presses and SDK exit results end in
 * either the SDK's own exit flow or a local confirm dialog that kills the process. The listener is
 * set before initSDK so it is already in place when the init result comes back.
 */
package zh.com.atigame.zero;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.http.interfaces.ResultCallback;
import com.garlador.sdk.Entity.LxxdCallBackCode;
import com.garlador.sdk.Entity.LxxdLoginEntity;
import com.garlador.sdk.Interface.LxxdSDKListener;
import com.garlador.sdk.LxxdSDK;
import com.garlador.sharesdk.ShareCallback;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the Unity player's behaviour and adds SDK calls around it; all SDK state lives in
 * LxxdSDK.getInstance(), so nothing is stored here.
 */
public class LxxdUnityActivity extends UnityPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setListener();
        LxxdSDK.getInstance().initSDK(this, savedInstanceState, "1.0", false);
    }

    private void setListener() {
        LxxdSDK.getInstance().lxxdSDKCallBack(new LxxdSDKListener() {
            // Any init code other than success does nothing, so Unity gets no message about a
            // failed init.
            public void LxxdSDKInitCallBack(int code, String msg) {
                if (LxxdCallBackCode.CODE_INIT_SUCCESS == code) {
                    LxxdSDK.getInstance().userCenter();
                }
            }

            // Only the token-expire code opens the re-login page; other codes are ignored.
            public void LxxdSDKTokenExpireCallBack(int code, String msg) {
                if (code == LxxdCallBackCode.CODE_TOKEN_EXPIRE) {
                    LxxdSDK.getInstance().showReLoginPage();
                    return;
                }
            }

            public void LxxdSDKRegisteGameCallBack(int code, String msg) {
            }

            // Login success becomes a JSON string with the keys lx_user_id and lx_user_name sent
            // to OnLoginSuccess. Cancel goes to OnLoginCancelled, and every other code goes to
            // OnLoginFailed with an empty string.
            public void LxxdSDKLoginCallBack(int code, String msg, LxxdLoginEntity entity) {
                if (LxxdCallBackCode.CODE_LOGIN_SUCCESS == code) {
                    // With a success code but a null entity, no branch sends anything, so Unity
                    // hears nothing for that login.
                    if (entity != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("lx_user_id", entity.getUserId());
                            jsonObject.put("lx_user_name", entity.getUserName());
                            UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnLoginSuccess", jsonObject.toString());
                            return;
                        } catch (JSONException e) {
                            // A JSONException while building the object is reported to Unity as a
                            // failed login, not as success with partial data.
                            UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnLoginFailed", "");
                            return;
                        }
                    }
                } else if (LxxdCallBackCode.CODE_LOGIN_CANCEL == code) {
                    UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnLoginCancelled", "");
                } else {
                    UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnLoginFailed", "");
                }
            }

            // Only the success code counts as logged out; every other code, unknown ones included,
            // is sent as OnLogoutFailed.
            public void LxxdSDKLogoutCakkBack(int code, String msg) {
                if (LxxdCallBackCode.CODE_LOGOUT_SUCCESS == code) {
                    UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnLogoutSuccess", "");
                } else {
                    UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnLogoutFailed", "");
                }
            }

            @Override
            public void LxxdSDKPayCallBack(int code, String msg) {
                // Unknown codes fall into the failure branch, and msg is never forwarded, so Unity
                // only learns the outcome.
                if (LxxdCallBackCode.CODE_PAY_SUCCESS == code) {
                    UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnPaySuccess", "");
                } else if (LxxdCallBackCode.CODE_PAY_CANCEL == code) {
                    UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnPayCancelled", "");

                } else {
                    UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnPayFailed", "");
                }
            }

            @Override
            public void LxxdSDKExitGameCallBack(int code, String msg) {
                // The SDK's exit success ends the activity and the process without telling Unity.
                if (code == LxxdCallBackCode.CODE_EXIT_SUCCESS) {
                    //游戏退出
                    finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);

                } else if (code == LxxdCallBackCode.CODE_EXIT_NO_PAGE) {
                    // With no SDK exit page, the local confirm dialog asks instead.
                    ExitGame();
                }
            }
        });
    }

    /**
     * 向SDK提交游戏服务器列表信息
     */
    public void actAddServerList(HashMap<String ,String> serverAddParams){
        // The parameter map is passed on as given, and both outcomes are only logged, so Unity
        // never learns whether the list was added.
        LxxdSDK.getInstance().addServerList(serverAddParams, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.doLog("添加服务器："+response);
            }

            @Override
            public void onError(String msg) {
                // Adding "" turns a null msg into the text "null", so the log call always gets a
                // string.
                LogUtils.doLog(msg+"");
            }
        });
    }

    /**
     * 获取服务器列表信息接口，失败时自动登录
     */
    public void actGetServerList(HashMap<String,String> serverGetParams){
        LxxdSDK.getInstance().getServerList(serverGetParams, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.doLog("添加服务器："+response);
                // The raw response string is handed to Unity unparsed; any parsing is left to the
                // game side.
                UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnGetServerListSuccess", response);
            }
            @Override
            public void onError(String msg) {
                LogUtils.doLog(msg+"");
                // When the list request fails, an auto-login is started. A successful request
                // hands the server's answer to Unity.
                LxxdSDK.getInstance().AutoLogin();
            }
        });
    }

    public void ExitGame() {
        // setCancelable(false) means a back press or an outside tap cannot close the dialog; only
        // its two buttons do.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否退出游戏？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming finishes the activity, then kills the process and exits the VM, so no
                // later code in the game runs.
                LxxdUnityActivity.this.finish();
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });

        builder.create().show();
    }

    public void onShare(String title, String text, String url, String imagePath, String imageUrl) {
        // Each of the three outcomes sends the platform string to its own Unity method and then
        // logs.
        LxxdSDK.getInstance().doShare(title, text, url, imagePath, imageUrl, new ShareCallback() {
            @Override
            public void onSuccess(String platform) {
                UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnShareSuccess", platform);
                LogUtils.doLog("分享成功");
            }

            @Override
            public void onError(String platform) {
                UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnShareError", platform);
                LogUtils.doLog("分享失败");
            }

            @Override
            public void onCancel(String platform) {
                UnityPlayer.UnitySendMessage("EnjoyLXSDK", "OnShareCancelled", platform);
                LogUtils.doLog("分享取消");
            }
        });
    }


    /**
     * Each lifecycle override from here down calls super first and then the SDK method of the same
     * name, keeping the SDK in step with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LxxdSDK.getInstance().onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LxxdSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LxxdSDK.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LxxdSDK.getInstance().onRestart();
    }

    @Override
    public void onBackPressed() {
        /**
         * 如果为true，直接调用LxxdSDK.getInstance().exitGame();接口
         **/
        LxxdSDK.getInstance().onBackPressed();
        // super.onBackPressed is never called, so back never closes the activity directly. When
        // isExitGame is true, the SDK runs its exit flow and its result comes back in
        // LxxdSDKExitGameCallBack; when it is false, the local dialog is shown.
        if (LxxdSDK.getInstance().isExitGame()) {
            LxxdSDK.getInstance().exitGame();
        } else {
            ExitGame();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LxxdSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LxxdSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LxxdSDK.getInstance().onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        LxxdSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The SDK writes into the same bundle after super, and that bundle returns in onCreate,
        // where initSDK gets it.
        LxxdSDK.getInstance().onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LxxdSDK.getInstance().onConfigurationChanged(newConfig);

    }

    //  继承父类，处理按下物理按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This is the same choice as onBackPressed, minus the call to the SDK's onBackPressed.
        // Back returns false without calling super, while every other key goes to the Unity
        // player's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**
             * 如果为true，直接调用LxxdSDK.getInstance().exitGame();接口
             **/

            if (LxxdSDK.getInstance().isExitGame()) {
                LxxdSDK.getInstance().exitGame();
            } else {
                ExitGame();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
