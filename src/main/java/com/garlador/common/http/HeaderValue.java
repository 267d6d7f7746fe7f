/*
 * Constant header values, connection flags and request timeouts that go with the header names in
 * HeaderKey.
 */
package com.garlador.common.http;

public interface HeaderValue {
    String ACCEPT_CHARSET_VALUE = "utf-8";
    String CONNECTION_VALUE = "close";
    String CONTENTYPE_VALUE = "utf-8";
    //json的数据传递类型
    String CONTEN_TYPE_VALUE = "application/json;charset=utf-8";

    /**
     * 5 * 1000 gives 5000 ms, so reads and connects each wait at most five seconds.
     */
    int READ_TIME_OUT_MILLISECOND = 5 * 1000;
    int CONNECT_TIME_OUT_MILLISECOND = 5 * 1000;

    boolean IS_DO_INPUT = true;
    boolean IS_DO_OUTPUT = true;
    boolean IS_USE_CACHES = false;

    String ENCODE_METHOD = "utf-8";
}
