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
import java.util.Set;
import java.util.concurrent.Executor;

public class HttpEngine {
    private final HttpConfig config;

    HttpEngine(HttpConfig config) {
        this.config = config;
    }

    /**
     * Method, timeouts, headers and body must all be set before the connection opens.
     * getOutputStream in writeRequestBody already connects, and connect then does nothing.
     */
    public HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection engine = (HttpURLConnection) new URL(request.url()).openConnection();
        engine.setRequestMethod(request.method());
        engine.setReadTimeout(config.readTimeout);
        engine.setConnectTimeout(config.connectTimeout);
        engine.setDoInput(true);
        Map headers = request.headers();
        if (headers != null && !headers.isEmpty()) {
            addHeaders(engine, headers);
        }
        try {
            // A body is written only for POST requests with a non-null body. GET requests never
            // send one.
            if (hasBody(request)) {
                writeRequestBody(engine, request.body());
            }
            engine.connect();
            // Blocks until the server answers.
            int responseCode = engine.getResponseCode();
            String message = engine.getResponseMessage();
            Map<String, List<String>> headerFields = engine.getHeaderFields();
            // The response stream and the connection are handed on to ResponseBody together.
            ResponseBody responseBody = buildResponseBody(engine);
            HttpResponse response = new HttpResponse(request, responseCode, message, headerFields, responseBody);
            return response;
        } catch (IOException e) {
            // A failed exchange releases its connection here, as no ResponseBody will.
            engine.disconnect();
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

    /**
     * Null values are skipped. addRequestProperty appends, so a repeated key is sent with several
     * values.
     */
    private static void addHeaders(HttpURLConnection engine, Map headers) {
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) headers.entrySet()) {
            String value = entry.getValue();
            if (value != null) {
                engine.addRequestProperty(entry.getKey(), value);
            }
        }
    }

    private static void writeRequestBody(HttpURLConnection engine, RequestBody requestBody) throws IOException {
        // Must be set before getOutputStream, or the output stream cannot be opened.
        engine.setDoOutput(true);
        MediaType mediaType = requestBody.contentType();
        String contentType = mediaType != null ? mediaType.toString() : null;
        if (contentType != null) {
            engine.addRequestProperty("Content-Type", requestBody.contentType().toString());
        }
        long contentLength = requestBody.contentLength();
        // A positive length uses fixed-length streaming. Zero or unknown uses chunked streaming,
        // where 0 selects the default chunk size.
        if (contentLength > 0) {
            setFixedLength(engine, contentLength);
            engine.addRequestProperty("Content-Length", Long.toString(contentLength));
        } else {
            engine.setChunkedStreamingMode(0);
        }
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(engine.getOutputStream());
            requestBody.writeTo(out);
        } finally {
            HttpUtils.closeQuietly(out);
        }
    }

    private static void setFixedLength(HttpURLConnection engine, long contentLength) {
        // The long overload exists only from API 19. Older devices get the int version.
        int fixedContentLength = (int) contentLength;
        if (Build.VERSION.SDK_INT >= 19) {
            engine.setFixedLengthStreamingMode(contentLength);
        } else {
            engine.setFixedLengthStreamingMode(fixedContentLength);
        }
    }

    private static ResponseBody buildResponseBody(HttpURLConnection engine) {
        String contentType = engine.getContentType();
        // Returns -1 when the server sends no Content-Length.
        long contentLength = engine.getContentLength();
        return new ResponseBody(contentType, contentLength,
                new BufferedInputStream(getResponseStream(engine)), engine);
    }

    /**
     * For error statuses getInputStream throws, so the error stream is read instead.
     */
    private static InputStream getResponseStream(HttpURLConnection engine) {
        InputStream ist;
        try {
            ist = engine.getInputStream();
        } catch (IOException ioe) {
            ist = engine.getErrorStream();
        }
        return ist;
    }
}
