/*
 * Sends a string body as a POST on a fresh worker thread and hands the outcome back on the main
 * thread. checkNetwork is a separate, synchronous test of the active network that callers can run
 * before posting. doJsonPost sets up the connection from the HeaderKey and HeaderValue constants
 * and writes the body. It reads whichever stream matches the status code into a Response, then
 * posts exactly one of onComplete or onError to a Handler on the main looper. The connection is
 * disconnected on the worker after that post is queued, whatever happened.
 */
package com.garlador.common.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.garlador.common.http.HeaderKey;
import com.garlador.common.http.HeaderValue;
import com.garlador.common.http.HttpCallback;
import com.garlador.common.http.HttpMethod;
import com.garlador.common.http.Response;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON posts over HttpURLConnection. The request runs on its own thread; the callback is always
 * posted to the main thread, because callers touch dialogs and toasts in it.
 */
public class HttpTools {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may answer null; that is treated as no network instead of throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, and a network that is
        // present may still be only connecting; both cases give false.
        return info != null && info.isConnected();
    }

    /**
     * Posts data as the request body. Any HTTP answer, whatever its code, goes to onComplete; only
     * a transport failure (no connection, timeout, bad URL) goes to onError.
     */
    public static void doJsonPost(Context context, final String url, final String data, final HttpCallback callback) {
        // Built on the caller's thread but bound to the main looper, so the worker's posts run on
        // the main thread whichever thread called doJsonPost.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // A null or malformed url throws here, inside the try, so it reaches onError
                    // on the main thread instead of the caller.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(HttpMethod.POST.name());
                    connection.setConnectTimeout(HeaderValue.CONNECT_TIME_OUT_MILLISECOND);
                    connection.setReadTimeout(HeaderValue.READ_TIME_OUT_MILLISECOND);
                    connection.setDoInput(HeaderValue.IS_DO_INPUT);
                    connection.setDoOutput(HeaderValue.IS_DO_OUTPUT);
                    connection.setUseCaches(HeaderValue.IS_USE_CACHES);
                    connection.setRequestProperty(HeaderKey.ACCEPT_CHARSET, HeaderValue.ACCEPT_CHARSET_VALUE);
                    connection.setRequestProperty(HeaderKey.CONNECTION, HeaderValue.CONNECTION_VALUE);
                    connection.setRequestProperty(HeaderKey.CONTENTYPE, HeaderValue.CONTENTYPE_VALUE);
                    connection.setRequestProperty(HeaderKey.CONTEN_TYPE, HeaderValue.CONTEN_TYPE_VALUE);
                    // The body must be written before getResponseCode sends the request. A null
                    // data throws at getBytes and also ends in onError.
                    OutputStream out = connection.getOutputStream();
                    out.write(data.getBytes(HeaderValue.ENCODE_METHOD));
                    out.close();

                    // Blocks until the status line arrives or the read timeout runs out; a timeout
                    // throws into the catch below.
                    int code = connection.getResponseCode();
                    // A non-2xx answer keeps its text in the error stream, which may be null.
                    InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                    StringBuilder body = new StringBuilder();
                    if (in != null) {
                        InputStreamReader reader = new InputStreamReader(in, HeaderValue.ENCODE_METHOD);
                        // Reads up to 1024 chars per call and appends only the count returned,
                        // since the last read usually fills part of the buffer; a 2500-char body
                        // reads as 1024, 1024, then 452.
                        char[] buffer = new char[1024];
                        int count;
                        while ((count = reader.read(buffer)) != -1) {
                            body.append(buffer, 0, count);
                        }
                        reader.close();
                    }
                    // The body is already a String here on the worker, so the disconnect in
                    // finally cannot cut off what the callback sees.
                    final Response response = new Response(code, body.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(response);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, checked or not, goes to onError. That includes one thrown
                    // while reading the body after a status was received. e is final so the posted
                    // Runnable can capture it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                } finally {
                    // connection stays null when the URL could not be opened, hence the check;
                    // this runs on the worker, possibly before the posted callback has run.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
