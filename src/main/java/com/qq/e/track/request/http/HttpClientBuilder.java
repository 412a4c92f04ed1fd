/*
 * Gathers timeouts and executors into one HttpConfig, which build passes to the new client.
 */
package com.qq.e.track.request.http;

import java.util.concurrent.Executor;

public class HttpClientBuilder {
    /**
     * The client keeps this same object, so setters called after build still change that client's
     * settings.
     */
    final HttpConfig config;

    public HttpClientBuilder() {
        config = new HttpConfig();
    }

    /**
     * 设置请求的超时时间
     *
     * @param connectTimeout 请求的超时时间
     */
    public HttpClientBuilder connectTimeout(int connectTimeout) {
        // HttpEngine passes this to HttpURLConnection.setConnectTimeout, so it is in milliseconds
        // and zero means no timeout.
        config.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * 设置请求的读时间
     *
     * @param readTimeout 请求的读时间
     */
    public HttpClientBuilder readTimeout(int readTimeout) {
        // Used by HttpEngine with setReadTimeout, so it is also in milliseconds, with zero meaning
        // wait indefinitely.
        config.readTimeout = readTimeout;
        return this;
    }

    /**
     * 设置读取网络线程
     *
     * @param executor 网络请求线程
     */
    public HttpClientBuilder executor(Executor executor) {
        config.executor = executor;
        return this;
    }

    /**
     * 设置读取网络回调线程
     *
     * @param callbackExecutor 网络回调线程
     */
    public HttpClientBuilder callbackExecutor(Executor callbackExecutor) {
        config.callbackExecutor = callbackExecutor;
        return this;
    }

    /**
     * 创建HttpClient
     */
    public HttpClient build() {
        return new HttpClient(this);
    }
}
