/*
 * Wraps the response stream together with its HttpURLConnection. A caller can read the body raw
 * through byteStream or as text through string, and release both through close. string and close
 * are the only ways the connection gets disconnected, so a body read through byteStream still
 * needs close.
 */
package com.qq.e.track.request.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The body of a response. It holds the connection open until close is called, or string has
 * read it.
 */
public class ResponseBody {
    private final String contentType;
    private final long contentLength;
    private final InputStream stream;
    private final HttpURLConnection connection;

    public ResponseBody(String contentType, long contentLength, InputStream stream, HttpURLConnection connection) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.stream = stream;
        this.connection = connection;
    }

    /**
     * The Content-Type header value, or null if the server sent none.
     */
    public String contentType() {
        return contentType;
    }

    /**
     * -1 when the length is unknown.
     */
    public long contentLength() {
        return contentLength;
    }

    public InputStream byteStream() {
        return stream;
    }

    /**
     * Reads the rest of the stream as UTF-8 text and then closes this body. A null stream gives
     * "". Call it only once.
     */
    public String string() throws IOException {
        if (stream == null) {
            close();
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads at most 4096 bytes per call into a growing buffer until end of stream.
            // contentLength is not used, so an unknown length (-1) reads the same way.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), HttpUtils.UTF_8);
        } finally {
            close();
        }
    }

    /**
     * Closes the stream, ignoring IOExceptions, and disconnects the connection.
     */
    public void close() {
        HttpUtils.closeQuietly(stream);
        if (connection != null) {
            connection.disconnect();
        }
    }
}
