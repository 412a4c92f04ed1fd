package com.qq.e.track.request.http;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

public class FormBody extends RequestBody {

    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    private final List names;
    private final List values;

    /**
     * The copies keep later changes to the builder's lists out of this body. Index i of names
     * pairs with index i of values.
     */
    FormBody(List names, List values) {
        this.names = HttpUtils.unmodifiableCopy(names);
        this.values = HttpUtils.unmodifiableCopy(values);
    }

    /**
     * Returns the number of key-value pairs in this form-encoded body.
     */
    public int size() {
        return names.size();
    }

    public String nameAt(int index) {
        return (String) names.get(index);
    }

    public String valueAt(int index) {
        return (String) values.get(index);
    }

    @Override public MediaType contentType() {
        return FORM_MEDIA_TYPE;
    }

    /**
     * The length comes from building the full body. It must equal what writeTo emits, because
     * HttpEngine fixes the streaming length to this number.
     */
    @Override
    public long contentLength() throws IOException {
        return writeBody(null, true);
    }

    @Override
    public void writeTo(BufferedOutputStream out) throws IOException {
        writeBody(out, false);
    }

    /**
     * write format is a=b&c=d
     *
     * @param out        stream the body is written to
     * @param countBytes only count the bytes instead of writing them
     * @return the length of bytes when counting, else 0
     * @throws IOException
     */
    private long writeBody(BufferedOutputStream out, boolean countBytes) throws IOException {
        // Names and values are URL-encoded in UTF-8. Example: names [a, c] and values [b, d e]
        // give "a=b&c=d+e", which is 9 bytes.
        long byteCount = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, size = names.size(); i < size; i++) {
            // The separator goes before every pair except the first. An empty form yields 0 bytes,
            // and HttpEngine then uses chunked mode.
            if (i > 0) stringBuilder.append('&');
            stringBuilder.append(URLEncoder.encode((String) names.get(i), "UTF-8"));
            stringBuilder.append('=');
            stringBuilder.append(URLEncoder.encode((String) values.get(i), "UTF-8"));
        }
        byte[] bytes = stringBuilder.toString().getBytes(HttpUtils.UTF_8);
        if (countBytes) {
            byteCount = bytes.length;
        } else {
            out.write(bytes);
        }
        return byteCount;
    }
}
