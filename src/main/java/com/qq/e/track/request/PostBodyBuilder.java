/*
 * Builds a POST call that carries a raw byte body labelled as UTF-8 JSON.
 */
package com.qq.e.track.request;

import com.qq.e.track.ServerParams;
import com.qq.e.track.request.http.HttpRequest;
import com.qq.e.track.request.http.MediaType;
import com.qq.e.track.request.http.RequestBody;

public class PostBodyBuilder extends RequestBuilder {
    private byte[] body;

    public HttpCall build() {
        applyHeaders();

        HttpRequest request = requestBuilder
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                .url(ServerParams.MSG_URL)
                .build();
        return new HttpCall(request);
    }

    public PostBodyBuilder setBody(byte[] body) {
        this.body = body;
        return this;
    }
}
