/*
 * The two HTTP request methods offered, GET and POST.
 */
package com.garlador.common.http;

public enum HttpMethod {
    GET,
    POST,
}
