/*
 * Runs one HTTP exchange synchronously over HttpURLConnection using a shared HttpConfig. execute
 * opens the connection and applies the method, timeouts and headers, then writes a body only for
 * POST requests that have one. It then reads the status, message, header fields and a body stream
 * into an HttpResponse. The executors are only stored and handed out through the getters, and
 * nothing here runs on them. On an I/O failure the connection is disconnected and the exception is
 * rethrown to the caller.
 */
package com.qq.e.track.request.http;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class HttpEngine {
    private final HttpConfig config;

    HttpEngine(HttpConfig config) {
        this.config = config;
    }

    public HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
        connection.setRequestMethod(request.method());
        connection.setReadTimeout(config.readTimeout);
        connection.setConnectTimeout(config.connectTimeout);
        connection.setDoInput(true);
        Map<String, String> headers = request.headers();
        if (headers != null && !headers.isEmpty()) {
            addHeaders(connection, headers);
        }
        try {
            // Writing the body already opens the connection through getOutputStream, so the
            // connect() call that follows then has no further effect.
            if (hasBody(request)) {
                writeRequestBody(connection, request.body());
            }
            connection.connect();
            // getResponseCode sends the request if needed and blocks until the status line
            // arrives.
            int responseCode = connection.getResponseCode();
            String message = connection.getResponseMessage();
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            ResponseBody responseBody = buildResponseBody(connection);
            return new HttpResponse(request, responseCode, message, headerFields, responseBody);
        } catch (IOException e) {
            // A failed exchange releases its connection here, as no ResponseBody will.
            connection.disconnect();
            throw e;
        }
    }

    public Executor getExecutor() {
        return config.executor;
    }

    public Executor getCallbackExecutor() {
        return config.callbackExecutor;
    }

    private static boolean hasBody(HttpRequest request) {
        return request.body() != null && "POST".equals(request.method());
    }

    private static void addHeaders(HttpURLConnection connection, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String value = entry.getValue();
            if (value != null) {
                connection.addRequestProperty(entry.getKey(), value);
            }
        }
    }

    private static void writeRequestBody(HttpURLConnection connection, RequestBody requestBody) throws IOException {
        // Output must be enabled before getOutputStream is requested, or the connection refuses to
        // provide a stream.
        connection.setDoOutput(true);
        MediaType mediaType = requestBody.contentType();
        String contentType = mediaType != null ? mediaType.toString() : null;
        if (contentType != null) {
            connection.addRequestProperty("Content-Type", contentType);
        }
        long contentLength = requestBody.contentLength();
        // A known positive length gives fixed-length streaming with a Content-Length header; a
        // zero or negative length falls back to chunked mode, where 0 asks for the default chunk
        // size.
        if (contentLength > 0) {
            setFixedLength(connection, contentLength);
            connection.addRequestProperty("Content-Length", Long.toString(contentLength));
        } else {
            connection.setChunkedStreamingMode(0);
        }
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(connection.getOutputStream());
            requestBody.writeTo(out);
        } finally {
            HttpUtils.closeQuietly(out);
        }
    }

    private static void setFixedLength(HttpURLConnection connection, long contentLength) {
        int fixedContentLength = (int) contentLength;
        // The long overload of setFixedLengthStreamingMode exists only from KitKat on, so older
        // releases get the length narrowed to int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            connection.setFixedLengthStreamingMode(contentLength);
        } else {
            connection.setFixedLengthStreamingMode(fixedContentLength);
        }
    }

    private static ResponseBody buildResponseBody(HttpURLConnection connection) {
        String contentType = connection.getContentType();
        long contentLength = connection.getContentLength();
        return new ResponseBody(contentType, contentLength,
                new BufferedInputStream(getResponseStream(connection)), connection);
    }

    /**
     * HttpURLConnection throws from getInputStream for error statuses such as 404, so the error
     * stream is used to still expose the server's reply body.
     */
    private static InputStream getResponseStream(HttpURLConnection connection) {
        InputStream stream;
        try {
            stream = connection.getInputStream();
        } catch (IOException ioe) {
            stream = connection.getErrorStream();
        }
        return stream;
    }
}
