/*
 * Stand-in for ShareSDK's OnekeyShare. show offers a chooser of share platforms; picking one
 * reports onComplete (with the share's fields) after MobSDK.init had a key, onError before;
 * cancelling (its button or Back) reports onCancel with an empty platform name. It posts
 * nowhere; each share is logged under the tag "ShareSDK".
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;

import java.util.HashMap;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"SinaWeibo", "Wechat", "WechatMoments", "QQ"};
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Only records the flag in the share fields; no authorization takes place here.
     */
    public void disableSSOWhenAuthorize() {
        params.put("sso", false);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    /**
     * The four platforms offered are fixed here, unlike ShareSDK, which lists the platforms
     * configured for the app.
     */
    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(new Platform(PLATFORMS[which]));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.i("ShareSDK", "share cancelled");
                        if (callback != null) {
                            callback.onCancel(new Platform(""), Platform.ACTION_SHARE);
                        }
                    }
                })
                .show();
    }

    /**
     * Nothing is posted: a pick made after init had a key counts as a completed share at once,
     * where ShareSDK first sends the content to the chosen platform.
     */
    private void share(Platform platform) {
        if (TextUtils.isEmpty(MobSDK.getAppkey())) {
            Log.i("ShareSDK", "share to " + platform.getName() + " failed: MobSDK.init has not run");
            if (callback != null) {
                callback.onError(platform, Platform.ACTION_SHARE, new IllegalStateException("MobSDK.init has not run"));
            }
            return;
        }
        Log.i("ShareSDK", "shared to " + platform.getName() + " " + params);
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>(params));
        }
    }
}
