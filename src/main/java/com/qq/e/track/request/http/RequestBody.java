/*
 * An abstract body for POST requests: contentType feeds the header, contentLength chooses between
 * fixed-length and chunked sending, and writeTo emits the bytes. create covers the common case of
 * a byte array already in memory.
 */
package com.qq.e.track.request.http;

import java.io.BufferedOutputStream;
import java.io.IOException;

public abstract class RequestBody {

    /**
     * May be null, then HttpEngine sends no Content-Type header.
     */
    public abstract MediaType contentType();

    /**
     * Must match the bytes writeTo emits. A positive value is sent as a fixed length, zero or -1
     * makes HttpEngine use chunked mode.
     */
    public abstract long contentLength() throws IOException;

    public abstract void writeTo(BufferedOutputStream out) throws IOException;

    /**
     * The array is used as is, not copied. A null array gives an empty body.
     */
    public static RequestBody create(final MediaType contentType, byte[] content) {
        // With a null or empty array the length is 0, so the body goes out in chunked mode and
        // writes nothing.
        final byte[] bytes = content != null ? content : new byte[0];
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedOutputStream out) throws IOException {
                out.write(bytes);
            }
        };
    }
}
