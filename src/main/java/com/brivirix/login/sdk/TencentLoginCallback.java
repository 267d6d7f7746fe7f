/*
 * The login flows notify this callback with the outcome of a login attempt.
 */
package com.brivirix.login.sdk;

public interface TencentLoginCallback{
    void loginSuccess();
    void loginFail();
    void loginCancel();

}
