/*
 * Stand-in for the WeChat SDK's SendAuth: the sign-in request (scope, state) and its answer
 * (token, which carries the auth code, and state).
 */
package com.tencent.mm.sdk.openapi;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String token;
        public String state;
    }
}
