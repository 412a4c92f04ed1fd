/*
 * Lets a builder take key-value parameters one at a time, returning a builder so calls can be
 * chained.
 */
package com.qq.e.track.request;

/**
 * Builders that take key-value parameters: query parameters for GET, form fields for POST.
 */
public interface ParamBuilder {

    RequestBuilder addParam(String key, String value);
}
