/*
 * Wraps a Content-Type string so request bodies can carry it; toString returns exactly the string
 * passed to parse.
 */
package com.qq.e.track.request.http;

/**
 * A Content-Type value such as "application/json; charset=utf-8", kept as given.
 */
public final class MediaType {
    private final String mediaType;

    /**
     * Private, so instances come only from parse.
     */
    private MediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The string is not validated. Returns null for null.
     */
    public static MediaType parse(String string) {
        return string == null ? null : new MediaType(string);
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
