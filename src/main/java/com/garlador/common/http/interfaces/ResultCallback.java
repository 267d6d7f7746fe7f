/*
 * Callback that receives either a response string on success or an error string.
 */
package com.garlador.common.http.interfaces;

public interface ResultCallback {
    void onSuccess(final String response);

    void onError(String errer);
}
