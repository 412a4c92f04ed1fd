/*
 * Keeps one process-wide HttpClient, created lazily through double-checked locking on the volatile
 * instance. It also offers static factories for the three request builders, and each builder's
 * constructor takes its request builder from this shared client.
 */
package com.qq.e.track.request;

import com.qq.e.track.request.http.HttpClient;
import com.qq.e.track.request.http.HttpClientBuilder;

public class HttpClientHolder {
    private volatile static HttpClientHolder INSTANCE;

    private HttpClient client;

    private HttpClientHolder() {
        setClient(null);
    }

    public static HttpClientHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClientHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClientHolder();
                }
            }
        }
        return INSTANCE;
    }

    public HttpClient getClient() {
        return client;
    }

    /**
     * A null argument, which the constructor passes, yields a client with the builder's default
     * configuration.
     */
    private void setClient(HttpClient client) {
        if (client == null) {
            this.client = new HttpClientBuilder().build();
        } else {
            this.client = client;
        }
    }

    public static GetRequestBuilder newGetBuilder() {
        return new GetRequestBuilder();
    }

    public static PostFormBuilder newPostFormBuilder() {
        return new PostFormBuilder();
    }

    public static PostBodyBuilder newPostBodyBuilder() {
        return new PostBodyBuilder();
    }

}
