/*
 * Builds a form-encoded POST call: addFormField collects fields in an insertion-ordered map, and
 * build applies the headers, turns the map into a FormBody and posts it to the URL set on the
 * builder.
 */
package com.qq.e.track.request;

import com.qq.e.track.request.http.FormBody;
import com.qq.e.track.request.http.FormBodyBuilder;
import com.qq.e.track.request.http.HttpRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PostFormBuilder extends RequestBuilder implements ParamBuilder {

    /**
     * Returns null for a null or empty map, so the request is then given a null body.
     */
    private FormBody buildFormBody(Map params) {
        FormBody formBody = null;
        if (params != null && !params.isEmpty()) {
            Iterator iterator = params.keySet().iterator();

            FormBodyBuilder formBuilder = new FormBodyBuilder();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                formBuilder.add(key, (String) params.get(key));
            }
            formBody = formBuilder.build();
        }
        return formBody;
    }

    public HttpCall build() {
        applyHeaders();
        FormBody formBody = null;
        if (bodyParams != null) {
            formBody = buildFormBody(bodyParams);
        }

        HttpRequest request = requestBuilder
                .post(formBody)
                .url(url)
                .build();
        return new HttpCall(request);
    }

    public PostFormBuilder addFormField(String key, String value) {
        if (bodyParams == null) {
            bodyParams = new LinkedHashMap();
        }
        // A repeated name replaces its earlier value in place, so adding a=1 and then a=2 sends
        // only a=2.
        bodyParams.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, String value) {
        return addFormField(key, value);
    }
}
