/*
 * Process-wide hub between the game and the channel implementation. The host's lifecycle events go
 * to a registered activity listener, and init, login, pay, logout, exit, register and token-expiry
 * results go to a registered SDK listener. Each relay does nothing while its listener is unset.
 * initConfig loads the properties and shares them with LxxdSDK, and splashLogo reads them. A
 * successful login is also recorded, and after three seconds it tags the push service with a
 * hashed user id.
 */
package com.garlador.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.MD5Util;
import com.garlador.common.Util.Utils;
import com.garlador.sdk.Entity.LxxdCallBackCode;
import com.garlador.sdk.Entity.LxxdLoginEntity;
import com.garlador.sdk.Interface.LxxdSDKActivityListener;
import com.garlador.sdk.Interface.LxxdSDKListener;
import com.garlador.sdk.components.LxxdSDKPayInterface;
import com.garlador.sdk.components.LxxdSDKUserInterface;
import com.garlador.sdk.plugin.lxPushPlugin;
import com.garlador.sdk.utils.PropertiesData;
import com.garlador.sdk.utils.PropertiesUtils;

/**
 * <p>
 *      建立中间层
 *
 */

public class LxxdInterfaceCenter {

    /**
     * getInstance creates this lazily and is synchronized, so concurrent first calls build only
     * one instance.
     */
    public static LxxdInterfaceCenter lxxdInterfaceCenter;
    /**
     * This is the activity given to lxxdSDKInit, and it is runMainThread's fallback.
     */
    public Activity context;
    public boolean isBate = true;
    public LxxdSDKActivityListener lxxdSDKActivityListener;
    public LxxdSDKListener lxxdSDKListener;
    /**
     * This is null until initConfig runs. splashLogo reads it inside try blocks, so a missing
     * value leaves the splash enabled and the orientation at 0.
     */
    private PropertiesData propertiesData ;
    /**
     * Holds the splash currently on screen; the delayed dismiss sets it back to null.
     */
    private Dialog splashDialog;

    /**
     * Bound to the main looper at construction, so its posts run on the UI thread whatever thread
     * calls.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized static LxxdInterfaceCenter getInstance() {
        if (lxxdInterfaceCenter == null) {
            lxxdInterfaceCenter = new LxxdInterfaceCenter();
        }
        return lxxdInterfaceCenter;
    }


    /**
     * Stores the activity, then initializes the user component before the pay component.
     */
    public void lxxdSDKInit(Activity context) {
        this.context = context;
        LxxdSDKUserInterface.getInstance().init();
        LxxdSDKPayInterface.getInstance().init();
    }

    public void initConfig(Context mcontext){
        propertiesData =  PropertiesUtils.getInstance().getPropertiesData(mcontext);
        LxxdSDK.getInstance().propertiesData =  propertiesData;
    }


    public void setActivityListener(LxxdSDKActivityListener lxxdSDKActivityListener) {
        this.lxxdSDKActivityListener = lxxdSDKActivityListener;
    }


    public void setSDKListener(LxxdSDKListener lxxdSDKListener) {
        this.lxxdSDKListener = lxxdSDKListener;
    }


    /**
     * Each lifecycle method below forwards its arguments unchanged to lxxdSDKActivityListener and
     * is a no-op while that listener is unset.
     */
    public void onCreate(Bundle bundle) {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onCreate(bundle);
        }
    }

    public void onPause() {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onPause();
        }
    }

    public void onStart() {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onStart();
        }
    }

    public void onResume() {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onResume();
        }
    }

    public void onRestart() {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onRestart();
        }
    }


    public void onBackPressed() {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onNewIntent(intent);
        }
    }

    public void onStop() {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onStop();
        }
    }

    public void onDestroy() {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (lxxdSDKActivityListener != null) {
            lxxdSDKActivityListener.onConfigurationChanged(newConfig);
        }
    }


    /**
     * Each result method below passes code and message to lxxdSDKListener and does nothing while
     * it is unset.
     */
    public void initCallBack(int code, String msg) {
        if (lxxdSDKListener != null) {
            lxxdSDKListener.LxxdSDKInitCallBack(code, msg);
        }
    }

    /**
     * The listener is told first. Only when code equals CODE_LOGIN_SUCCESS and an entity is
     * present is the login recorded and, 3000 ms later, a "UserId" alias set. With no listener
     * set, neither happens.
     */
    public void loginCallBack(final int code, String msg, final LxxdLoginEntity lxxdLoginEntity) {
        if (lxxdSDKListener != null) {
            lxxdSDKListener.LxxdSDKLoginCallBack(code, msg, lxxdLoginEntity);
            if (code == LxxdCallBackCode.CODE_LOGIN_SUCCESS && lxxdLoginEntity != null) {
                LxxdSDK.getInstance().loginLog(lxxdLoginEntity.getUserId());
            }

            //为推送添加 标识
            new Handler().postDelayed(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    if (code == LxxdCallBackCode.CODE_LOGIN_SUCCESS && lxxdLoginEntity != null) {

                        // The alias value is the MD5 of the user id, sent through the application
                        // instance that LxxdApplication.onCreate sets.
                        lxPushPlugin.getInstance().addAlias(LxxdApplication.getApplication(), "UserId", MD5Util.MD5(lxxdLoginEntity.getUserId()));
                    }
                }
            }, 3000);
        }
    }

    public void payCallBack(int code, String msg) {
        if (lxxdSDKListener != null) {
            lxxdSDKListener.LxxdSDKPayCallBack(code, msg);
        }
    }

    public void logoutCallBack(int code, String msg) {
        if (lxxdSDKListener != null) {
            lxxdSDKListener.LxxdSDKLogoutCakkBack(code, msg);
        }
    }

    public void exitGameCallBack(int code, String msg) {
        if (lxxdSDKListener != null) {
            lxxdSDKListener.LxxdSDKExitGameCallBack(code, msg);
        }
    }

    public void registeGameCallBack(int code, String msg) {
        if (lxxdSDKListener != null) {
            lxxdSDKListener.LxxdSDKRegisteGameCallBack(code, msg);
        }
    }

    /**
     * mainHandler is assigned at construction, so the activity fallback is reached only if
     * the handler is null.
     */
    public void runMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        } else {
            // With neither a handler nor an activity, the runnable is dropped without running.
            if (context != null) {
                context.runOnUiThread(runnable);
            }
        }
    }

    public void tokenExpire(int code, String msg) {
        if (lxxdSDKListener != null) {
            lxxdSDKListener.LxxdSDKTokenExpireCallBack(code, msg);
        }
    }

    /**
     * Reads "splash", which stays true when the key cannot be read. If enabled, it builds and
     * shows a logo dialog on this activity's UI thread and dismisses it 3000 ms later through
     * mainHandler.
     */
    public void splashLogo(final Activity context) {

        boolean Splash = true;
        try {
            Splash = propertiesData.getBoolean("splash");
        } catch (Exception e) {
            LogUtils.doLog("请检查lxConfigInfo.properties中是否配置splash参数");
        }

        if (Splash) {
            Runnable myRunnable = new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    //-----欢迎界面logo---------------------

                    DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setMinimumHeight(mDisplayMetrics.heightPixels);
                    linearLayout.setMinimumWidth(mDisplayMetrics.widthPixels);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setBackgroundColor(Color.BLACK);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT, 0);
                    // Stays 0 when the key cannot be read, which picks the landscape logo; any
                    // other value picks portrait. For example, gameOrientation=1 gives
                    // lxxd_launcher_logo_port.
                    int game_orientation = 0;

                    try {
                        game_orientation = propertiesData.getInt("gameOrientation");
                    } catch (Exception e) {
                        LogUtils.doLog("请检查lxConfigInfo.properties中是否配置gameOrientation参数");
                    }

                    if (game_orientation == 0) {
                        linearLayout.setBackgroundResource(Utils.getDrawableId(context, "lxxd_launcher_logo_land"));
                    } else {
                        linearLayout.setBackgroundResource(Utils.getDrawableId(context,
                                "lxxd_launcher_logo_port"));
                    }

                    linearLayout.setLayoutParams(layoutParams);
                    // Alpha runs from 1.0 to 1.0, so the layout stays fully opaque for the whole
                    // 3000 ms.
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
                    animation.setDuration(3000);
                    linearLayout.startAnimation(animation);
                    splashDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
                    // This copies fullscreen mode from the activity window to the dialog.
                    if ((context.getWindow().getAttributes().flags
                            & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                        splashDialog
                                .getWindow()
                                .setFlags(
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    splashDialog.setContentView(linearLayout);
                    // The dialog is not cancelable, so a back press cannot close it; only the
                    // delayed runnable below does.
                    splashDialog.setCancelable(false);
                    splashDialog.show();
                    // Runs 3000 ms after show, matching the animation length. The isShowing check
                    // skips a dialog that is already gone, and clearing the field drops the
                    // reference.
                    mainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (splashDialog != null && splashDialog.isShowing()) {
                                splashDialog.dismiss();
                                splashDialog = null;
                            }
                        }
                    }, 3000);
                }
            };
            // The parameter is used here, not the field, so the splash does not depend on
            // lxxdSDKInit having stored an activity.
            context.runOnUiThread(myRunnable);
        }
    }


}
