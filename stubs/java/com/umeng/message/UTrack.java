/*
 * Stand-in for Umeng push's UTrack: only its ICallBack, which PushAgent.addAlias answers through.
 */
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
