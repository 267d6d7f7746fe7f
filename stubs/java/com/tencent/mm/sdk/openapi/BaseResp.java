/*
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer that IWXAPI.handleIntent hands to
 * IWXAPIEventHandler.onResp, with its error code.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;

    /**
     * Fewer codes than the WeChat SDK defines.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
