/*
 * Wraps one HttpRequest so it can be kept and sent later; enqueue asks the client from
 * HttpClientHolder for a call and enqueues it there with the callback.
 */
package com.qq.e.track.request;

import com.qq.e.track.request.http.Callback;
import com.qq.e.track.request.http.HttpRequest;

/**
 * A built request, ready to send through the shared client of HttpClientHolder.
 */
public class HttpCall {
    private final HttpRequest request;

    public HttpCall(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest request() {
        return request;
    }

    /**
     * Sends the request asynchronously. The callback runs on the client's callback executor, the
     * main thread by default.
     */
    public void enqueue(Callback callback) {
        HttpClientHolder.getInstance().getClient().newCall(request).enqueue(callback);
    }
}
