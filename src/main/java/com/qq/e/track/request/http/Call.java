/*
 * One request bound to the HttpEngine that runs it. enqueue does the blocking engine.execute on
 * the engine's executor, then posts either the response or the error to the callback executor.
 * Network work therefore never runs on the caller's thread, and the callback sees exactly one
 * outcome.
 */
package com.qq.e.track.request.http;

import java.io.IOException;

public class Call {
    private final HttpEngine engine;
    private final HttpRequest request;

    /**
     * Package-private, so calls are only made from inside this package.
     */
    Call(HttpEngine engine, HttpRequest request) {
        this.engine = engine;
        this.request = request;
    }

    public HttpRequest request() {
        return request;
    }

    /**
     * Runs the request on the engine's executor and hands the result to the callback on the
     * callback executor. The response body is left open for the callback to read or close. A
     * null callback just sends the request.
     */
    public void enqueue(final Callback callback) {
        engine.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = engine.execute(request);
                } catch (IOException | RuntimeException e) {
                    deliverFailure(callback, e);
                    return;
                }
                deliverResponse(callback, response);
            }
        });
    }

    private void deliverResponse(final Callback callback, final HttpResponse response) {
        // With no callback the outcome is dropped after the request has been sent.
        if (callback == null) {
            return;
        }
        engine.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(Call.this, response);
            }
        });
    }

    private void deliverFailure(final Callback callback, final Throwable error) {
        if (callback == null) {
            return;
        }
        engine.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(Call.this, error);
            }
        });
    }
}
