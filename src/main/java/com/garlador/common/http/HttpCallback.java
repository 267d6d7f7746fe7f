package com.garlador.common.http;

/**
 * Receives the outcome of a request, either a Response or a Throwable.
 */
public interface HttpCallback {

    /**
     * 当访问结束时调用
     *
     * @param response
     */
    void onComplete(Response response);


    /**
     * 当访问失败时调用
     *
     * @param throwable
     */
    void onError(Throwable throwable);
}
