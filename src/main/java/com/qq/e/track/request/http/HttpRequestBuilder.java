package com.qq.e.track.request.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A mutable builder for HttpRequest; the HttpRequest constructor reads its package-private fields
 * directly. Each call overwrites one part, so the last get or post wins. build may be called again
 * to make more requests, each with its own copy of the headers.
 */
public class HttpRequestBuilder {
    String url;
    String method = "GET";
    /**
     * Insertion-ordered; replacing a value keeps the header in its first position.
     */
    final Map<String, String> headers = new LinkedHashMap<String, String>();
    RequestBody body;

    public HttpRequestBuilder() {
    }

    /**
     * Setting a name again replaces its earlier value.
     */
    public HttpRequestBuilder header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * Also drops any body set by post.
     */
    public HttpRequestBuilder get() {
        method = "GET";
        body = null;
        return this;
    }

    /**
     * A null body sends a POST without a body.
     */
    public HttpRequestBuilder post(RequestBody body) {
        method = "POST";
        this.body = body;
        return this;
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The URL is not checked here. A null or bad URL fails later in HttpEngine.execute, which
     * then reaches Callback.onFailure.
     */
    public HttpRequest build() {
        return new HttpRequest(this);
    }
}
