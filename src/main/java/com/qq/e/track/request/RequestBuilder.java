package com.qq.e.track.request;

import com.qq.e.track.request.http.HttpRequestBuilder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestBuilder {
    protected String url;
    protected HttpRequestBuilder headers;
    protected Map params;
    protected Map bodyParams;

    public RequestBuilder() {
        // Each builder gets its own HttpRequestBuilder from the shared client, so headers never
        // leak between requests.
        headers = HttpClientHolder.getInstance().getClient().newBuilder();
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Entries added here are sent as request headers by applyHeaders, not as query or form fields.
     * Those go through bodyParams.
     */
    public RequestBuilder putParam(String key, String value) {
        if (params == null) {
            params = new LinkedHashMap();
        }
        params.put(key, value);
        return this;
    }

    public abstract HttpCall build();

    /**
     * Subclasses call this first in build(). If the http.agent property is unset, the User-Agent
     * contains the text "null".
     */
    protected void applyHeaders() {
        headers.header("User-Agent", "GDTTrackSDK-[" + System.getProperty("http.agent") + "]");
        if (params != null && !params.isEmpty()) {
            Iterator iterator = params.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                headers.header(key, (String) this.params.get(key));
            }
        }
    }
}
