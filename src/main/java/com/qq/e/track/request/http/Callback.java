package com.qq.e.track.request.http;

/**
 * Receives the outcome of Call.enqueue, on the callback executor. Exactly one method is called.
 */
public interface Callback {

    /**
     * Called for every response the server sends, including non-2xx codes.
     */
    void onResponse(Call call, HttpResponse response);

    /**
     * Called when the request could not be sent or no response was read.
     */
    void onFailure(Call call, Throwable error);
}
