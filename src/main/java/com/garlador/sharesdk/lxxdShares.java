/*
 * Wraps ShareSDK's one-key share panel behind a single instance created on first use. init passes
 * the app key and secret to MobSDK. showShare builds the panel, sets only the non-empty text,
 * image and link fields, and opens it. Its platform listener forwards each outcome to the given
 * ShareCallback with the platform's name.
 */
package com.garlador.sharesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;

import java.util.HashMap;

@SuppressLint("SdCardPath")
public class lxxdShares {

    private static lxxdShares instance = null;

    public static lxxdShares getInstance() {
        if (instance == null)
            instance = new lxxdShares();
        return instance;
    }

    /**
     * 初始化sharesdk
     */
    public void init(Context mContext, String appkey, String appSecret) {
        MobSDK.init(mContext, appkey, appSecret);
    }


    /**
     * 显示分享界面，结果通过回调返回
     */
    public void showShare(final Context mContext, final String title, final String content, final String url,
                          final String imagePath, final String imageUrl, final ShareCallback mCallback) {
        OnekeyShare oks = new OnekeyShare();
        // mCallback is used without a null check, so it must be non-null when the panel reports a
        // result. The listener drops the int action code and the result map.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mCallback.onError(platform.getName());
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                mCallback.onSuccess(platform.getName());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mCallback.onCancel(platform.getName());
            }
        });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        if (!TextUtils.isEmpty(title)) {
            oks.setTitle(title);
        }
        // text是分享文本
        if (!TextUtils.isEmpty(content)) {
            oks.setText(content);
        }
        // imagePath是图片的本地路径
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        //imageUrl是图片的网络路径
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        }
        // 分享链接
        if (!TextUtils.isEmpty(url)) {
            oks.setUrl(url);
        }
        // titleUrl 是标题的网络链接
        if (!TextUtils.isEmpty(url)) {
            // This reuses url, so one non-empty url sets both the share link and the title link.
            oks.setTitleUrl(url);
        }
        // 启动分享GUI
        oks.show(mContext);
    }


}
