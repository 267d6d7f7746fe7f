/*
 * Constant HTTP header names, matched by name with HeaderValue's constants.
 */
package com.garlador.common.http;

public interface HeaderKey {
    String ACCEPT_CHARSET = "Accept-Charset";
    String CONNECTION = "connection";
    String CONTENTYPE = "contentType";
    String CONTEN_TYPE = "Content-Type";
}
