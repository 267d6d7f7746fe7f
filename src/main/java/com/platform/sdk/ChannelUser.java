/*
 * User component that binds the shared Platform singleton to the activity in its constructor. It
 * then forwards login, logout, account-center, exit, floating-icon and role-report requests to
 * that singleton.
 */
package com.platform.sdk;

import android.app.Activity;

import com.garlador.sdk.Entity.RoleInfo;
import com.garlador.sdk.LxxdSDK;
import com.garlador.sdk.components.IUser;

public class ChannelUser extends IUser {
    /**
     * Constructing this object is what initializes Platform with the activity and the SDK's
     * properties data. Login and the other methods here assume it has already run.
     */
    public ChannelUser(Activity activity) {
        // 在此处初始化SDK，在登录时不要进行初始化操作，避免重复初始化，特别注意
        Platform.getInstance().init(activity, LxxdSDK.getInstance().propertiesData);
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        Platform.getInstance().login();
    }

    /**
     * 注销
     */
    @Override
    public void logout() {
        Platform.getInstance().logout();
    }

    /**
     * 显示账号中心
     */
    @Override
    public void accountCenter() {
        Platform.getInstance().accountCenter();
    }

    /**
     * 退出游戏
     */
    @Override
    public void exitGame() {
        Platform.getInstance().exitGame();
    }

    /**
     * 是否存在退出SDK
     *
     */
    @Override
    public boolean isExitGame() {
        // Reports that no channel exit flow exists.
        return false;
    }

    /**
     * 是否显示悬浮图标
     *
     * @param isShow
     */
    @Override
    public void showWindowManager(boolean isShow) {
        Platform.getInstance().showWindowManager(isShow);
    }

    /**
     * 角色信息上报
     *
     * @param roleInfo
     */
    @Override
    public void sendRoleInfo(RoleInfo roleInfo) {
        Platform.getInstance().sendRoleInfo(roleInfo);
    }
}
