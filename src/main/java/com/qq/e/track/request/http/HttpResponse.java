/*
 * Holds one reply in final fields: its status code, message, header fields and body, along with
 * the request that produced it.
 */
package com.qq.e.track.request.http;

import java.util.Map;

public class HttpResponse {

    private final HttpRequest request;
    private final ResponseBody body;
    private final String message;
    private final int code;
    private final Map headers;

    HttpResponse(HttpRequest request, int code, String message, Map headers, ResponseBody responseBody) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = responseBody;
    }

    public HttpRequest request() {
        return request;
    }

    /**
     * Integer division keeps the hundreds digit, so 200 and 299 count as success while 199 and 304
     * do not.
     */
    public boolean isSuccessful() {
        return code / 100 == 2;
    }

    public int code() {
        return code;
    }


    public String message() {
        return message;
    }

    public Map headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }
}
