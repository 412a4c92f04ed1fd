/*
 * Holds one configuration and gives each call its own HttpEngine over it, and returns a fresh
 * request builder on every newBuilder.
 */
package com.qq.e.track.request.http;

public class HttpClient {
    private final HttpConfig config;

    HttpClient(HttpClientBuilder builder) {
        this.config = builder.config;
    }

    public Call newCall(HttpRequest request) {
        return new Call(new HttpEngine(config), request);
    }

    public HttpRequestBuilder newBuilder() {
        return new HttpRequestBuilder();
    }

}
