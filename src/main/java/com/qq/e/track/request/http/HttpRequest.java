/*
 * Holds one request's URL, method, headers and body as HttpRequestBuilder had them when build was
 * called. Only the header map is copied, so the body object is shared with the builder.
 */
package com.qq.e.track.request.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An immutable request made by HttpRequestBuilder.
 */
public class HttpRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final RequestBody body;

    /**
     * Copies the headers, so later changes to the builder do not reach this request.
     */
    HttpRequest(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // LinkedHashMap keeps the order in which headers were added, and the unmodifiable view
        // makes put on the returned map throw UnsupportedOperationException.
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<String, String>(builder.headers));
        this.body = builder.body;
    }

    public String url() {
        return url;
    }

    /**
     * "GET" or "POST".
     */
    public String method() {
        return method;
    }

    /**
     * Unmodifiable, in insertion order. Values may be null; HttpEngine skips those.
     */
    public Map<String, String> headers() {
        return headers;
    }

    /**
     * Null for GET requests and for POST requests without a body.
     */
    public RequestBody body() {
        return body;
    }
}
