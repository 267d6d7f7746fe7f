/*
 * Holds the status code and text of one HTTP answer as HttpTools builds it; both fields are set
 * only in the constructor.
 */
package com.garlador.common.http;

/**
 * The status code and body of one HTTP answer. The body is the error stream's text when the code
 * is not 2xx, and "" when there is none.
 */
public class Response {
    private int code;
    private String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    /**
     * True for 200 to 299 only.
     */
    public boolean isSuccessful() {
        // The same 200 to 299 range HttpTools uses to choose between the input and error streams;
        // 304 or 404 give false.
        return code >= 200 && code < 300;
    }
}
