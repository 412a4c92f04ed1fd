/*
 * Shared base of the request builders: each one takes a fresh HttpRequestBuilder from the
 * singleton client when it is constructed. It holds the URL, header map and parameter map that
 * subclasses fill, and applyHeaders copies the headers into the request builder during each
 * subclass's build.
 */
package com.qq.e.track.request;

import com.qq.e.track.request.http.HttpRequestBuilder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestBuilder {
    protected String url;
    protected HttpRequestBuilder requestBuilder;
    protected Map headerParams;
    protected Map bodyParams;

    public RequestBuilder() {
        requestBuilder = HttpClientHolder.getInstance().getClient().newBuilder();
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder putParam(String key, String value) {
        if (headerParams == null) {
            headerParams = new LinkedHashMap();
        }
        headerParams.put(key, value);
        return this;
    }

    public abstract HttpCall build();

    /**
     * The User-Agent header is always set first, followed by any headers added through putParam,
     * in the order they were first put.
     */
    protected void applyHeaders() {
        requestBuilder.header("User-Agent", "GDTTrackSDK-[" + System.getProperty("http.agent") + "]");
        if (headerParams != null && !headerParams.isEmpty()) {
            Iterator iterator = headerParams.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                requestBuilder.header(key, (String) this.headerParams.get(key));
            }
        }
    }
}
