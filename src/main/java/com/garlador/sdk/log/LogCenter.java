/*
 * Builds and sends the SDK's event reports (init, role creation, login, logout, register) and the
 * server-list requests, all through one shared instance. Each method does nothing when the data
 * map is null. Otherwise it copies camelCase map entries into a new record object, calls setParams
 * last so device data and the sign are filled in, turns the record into a string with InfoUtils,
 * logs it and posts it with HttpUtils. Report methods return nothing to the caller. The two
 * server-list methods pass the caller's ResultCallback to HttpUtils.postForServerList.
 */
package com.garlador.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.garlador.common.Util.InfoUtils;
import com.garlador.common.Util.LogUtils;
import com.garlador.common.http.interfaces.ResultCallback;
import com.garlador.sdk.serverlist.ServerAddEntry;
import com.garlador.sdk.serverlist.ServerGetEntry;
import com.reyun.sdk.TrackingIO;

import java.util.Map;

/**
 * Description: log请求管理
 */
public class LogCenter {
    /**
     * The single instance, created lazily by getInstance and reused by every later call.
     */
    public static LogCenter logCenter;

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * their own instance.
     */
    public synchronized static LogCenter getInstance() {
        if (logCenter == null) {
            logCenter = new LogCenter();
        }
        return logCenter;
    }

    /**
     * 创建角色点打上报
     * @param context
     * @param data
     */
    public void createRoleInfo(final Context context, Map<String, String> data) {
        // A null map sends nothing. A key missing from a non-null map gives a null field, which
        // the record's signing step skips.
        if (data != null) {
            CreateRoleLog createRoleLog = new CreateRoleLog();
            createRoleLog.setGame_id(data.get("gameId"));
            createRoleLog.setRole_id(data.get("roleId"));
            createRoleLog.setRole_name(data.get("roleName"));
            createRoleLog.setServer_id(data.get("serverId"));
            createRoleLog.setUnionid(data.get("unionId"));
            createRoleLog.setUnionsubid(data.get("unionsubId"));
            createRoleLog.setUser_id(data.get("userId"));
            createRoleLog.setUser_name(data.get("userName"));
            // Must follow every setter: setParams adds the device values and computes the sign
            // from everything stored so far, so a setter called afterwards would change a field
            // without changing the sign.
            createRoleLog.setParams(context);

            // The same string is written to the debug log and then posted as the request body.
            String info = InfoUtils.getInstance().getClassInfo(createRoleLog);

            String url = InfoCenter.getUrl("createRoleLog");

            LogUtils.doLog("创建角色打点上报信息 ： url = " + url + "\n + info = " + info);

            // Fire-and-forget: no callback is passed, so the caller never learns whether the post
            // succeeded.
            HttpUtils.postLog(context, url, info);
        }
    }

    /**
     * 初始化打点
     * @param context
     * @param data
     * @param appKey
     */
    public void initLog(final Context context, Map<String, String> data, String appKey) {
        if (data != null) {
            InitLog initLog = new InitLog();
            initLog.setGame_id(data.get("gameId"));
            initLog.setUnionid(data.get("unionId"));
            initLog.setUnionsubid(data.get("unionsubId"));
            initLog.setParams(context);

            String info = InfoUtils.getInstance().getClassInfo(initLog);

            final String url = InfoCenter.getUrl("initLog");

            LogUtils.doLog("sdk初始化打点上报信息 ： url = " + url + "\n + info = " + info);

            HttpUtils.postLog(context, url, info);
        }

        // Runs even when data is null. TextUtils.isEmpty already treats null as empty. The key is
        // kept in InfoCenter.reyunKey, and TrackingIO is started with the fixed channel
        // "_default_".
        if(appKey != null && !TextUtils.isEmpty(appKey)){
            InfoCenter.reyunKey = appKey;
            TrackingIO.initWithKeyAndChannelId(context, appKey, "_default_");
        }
    }

    /**
     * 登录打点上报
     * @param context
     * @param data
     */
    public void loginLog(final Context context, Map<String, String> data) {
        if (data != null) {
            LoginLog loginLog = new LoginLog();
            loginLog.setGame_id(data.get("gameId"));
            loginLog.setRole_id(data.get("roleId"));
            // The map key "unionsubId" goes into the record's uninsubid field. RegisterLog spells
            // the same field unionsubid, so the two payloads carry different field names.
            loginLog.setUninsubid(data.get("unionsubId"));
            loginLog.setUnionid(data.get("unionId"));
            loginLog.setUser_id(data.get("userId"));
            loginLog.setServer_id(data.get("serverId"));
            loginLog.setParams(context);

            String info = InfoUtils.getInstance().getClassInfo(loginLog);

            final String url = InfoCenter.getUrl("loginLog");

            LogUtils.doLog("登录打点上报信息 ： url = " + url + "\n + info = " + info);

            HttpUtils.postLog(context, url, info);
        }
    }

    /**
     * 登出打点上报
     * @param context
     * @param data
     */
    public void logoutLog(final Context context, Map<String, String> data) {
        if (data != null) {
            LogoutLog logoutLog = new LogoutLog();
            logoutLog.setGame_id(data.get("gameId"));
            logoutLog.setRole_id(data.get("roleId"));
            logoutLog.setServer_id(data.get("serverId"));
            logoutLog.setUninsubid(data.get("unionsubId"));
            logoutLog.setUnionid(data.get("unionId"));
            logoutLog.setUser_id(data.get("userId"));
            // As in loginLog, setParams comes after the map values so the sign covers them;
            // LogoutLog fixes its type at "1" instead of "0".
            logoutLog.setParams(context);

            String info = InfoUtils.getInstance().getClassInfo(logoutLog);

            final String url = InfoCenter.getUrl("loginLog");

            LogUtils.doLog("登出打点上报信息：url = " + url + "\n + info = " + info);

            HttpUtils.postLog(context, url, info);
        }
    }

    /**
     * 注册打点上报
     * @param context
     * @param data
     * @param mAccountId
     */
    public void registerLog(final Context context, Map<String, String> data, String mAccountId) {
        if (data != null) {
            RegisterLog registerLog = new RegisterLog();
            registerLog.setGame_id(data.get("gameId"));
            registerLog.setUnionid(data.get("unionId"));
            registerLog.setUnionsubid(data.get("unionsubId"));
            registerLog.setUser_id(data.get("userId"));
            registerLog.setUser_name(data.get("userName"));
            registerLog.setParams(context);

            String info = InfoUtils.getInstance().getClassInfo(registerLog);

            final String url = InfoCenter.getUrl("registerLog");

            LogUtils.doLog("注册打点上报信息 ： url = " + url + "\n + info = " + info);

            // Unlike the other reports, this one posts through postLogForRegist and also passes
            // mAccountId.
            HttpUtils.postLogForRegist(context, url, info, mAccountId);
        }
    }

    /**
     * 通过http协议拉取服务列表
     * @param context
     * @param data
     */
    public void getServerList(final Context context, Map<String, String> data, ResultCallback resultCallback) {
        if (data != null) {
            ServerGetEntry serverGetEntry = new ServerGetEntry();
            serverGetEntry.setGame_id(data.get("gameId"));
            serverGetEntry.setUnionid(data.get("unionId"));
            serverGetEntry.setUser_id(data.get("userId"));
            serverGetEntry.setUser_token(data.get("userToken"));
            // Signing happens inside setParams, so userToken, set above, is already in place when
            // setParams runs.
            serverGetEntry.setParams(context);

            String info = InfoUtils.getInstance().getClassInfo(serverGetEntry);

            final String url = InfoCenter.getUrlForServerList("list");

            LogUtils.doLog("拉取信息列表上报信息 ： url = " + url + "\n + info = " + info);

            // Results come back only through resultCallback. When data is null the callback is
            // never invoked.
            HttpUtils.postForServerList(context, url, info, resultCallback);
        }
    }

    /**
     * 通过http协议添加服务信息
     * @param context
     * @param data
     */
    public void addServerList(final Context context, Map<String, String> data, ResultCallback resultCallback) {
        if (data != null) {
            ServerAddEntry serverAddEntry = new ServerAddEntry();
            serverAddEntry.setGame_id(data.get("gameId"));
            serverAddEntry.setServer_id(data.get("serverId"));
            serverAddEntry.setUnionid(data.get("unionId"));
            serverAddEntry.setUser_id(data.get("userId"));
            serverAddEntry.setUser_token(data.get("userToken"));
            serverAddEntry.setParams(context);

            String info = InfoUtils.getInstance().getClassInfo(serverAddEntry);

            // Same flow as getServerList, but it selects the "add" endpoint and the entry also
            // carries serverId.
            final String url = InfoCenter.getUrlForServerList("add");

            LogUtils.doLog("添加服务器信息上报 ： url = " + url + "\n + info = " + info);

            HttpUtils.postForServerList(context, url, info, resultCallback);
        }
    }
}
