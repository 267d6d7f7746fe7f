/*
 * Stand-in for the QQ SDK's IUiListener: Tencent.login answers through it.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
