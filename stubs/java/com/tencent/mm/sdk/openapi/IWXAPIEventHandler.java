/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler: what the app's WXEntryActivity implements to
 * receive WeChat's requests and answers from IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
