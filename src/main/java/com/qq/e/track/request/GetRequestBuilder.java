/*
 * Builds a GET call whose parameters end up in the query string: addQueryParam fills an
 * insertion-ordered map, and build applies the headers, appends that map to the URL and wraps the
 * request in an HttpCall.
 */
package com.qq.e.track.request;

import android.net.Uri;

import com.qq.e.track.request.http.HttpRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetRequestBuilder extends RequestBuilder implements ParamBuilder {

    /**
     * Returns the URL untouched when it is null or there are no parameters; otherwise Uri.Builder
     * encodes each pair, so a base with vx=abc and encver=1.0 becomes base?vx=abc&encver=1.0.
     */
    private String appendQuery(String url, Map queries) {
        if (url != null && queries != null && !queries.isEmpty()) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            Iterator iterator = queries.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                uriBuilder.appendQueryParameter(key, (String) queries.get(key));
            }

            return uriBuilder.build().toString();
        } else {
            return url;
        }
    }

    public HttpCall build() {
        applyHeaders();
        if (bodyParams != null) {
            // build rewrites the url field with the parameters appended, so building the same
            // builder again would append them a second time.
            url = appendQuery(url, bodyParams);
        }
        HttpRequest request = requestBuilder
                .get()
                .url(url)
                .build();
        return new HttpCall(request);
    }

    public GetRequestBuilder addQueryParam(String key, String value) {
        if (bodyParams == null) {
            bodyParams = new LinkedHashMap();
        }
        bodyParams.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, String value) {
        return addQueryParam(key, value);
    }
}
