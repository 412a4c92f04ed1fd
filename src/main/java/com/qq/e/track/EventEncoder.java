/*
 * Turns a TrackEvent into the opaque string that EventReporter sends. Four key-value pairs are
 * joined into a URL query in a fixed order, taken as UTF-8 bytes, then Base64-encoded. The package
 * name comes from the context that SdkCore keeps, so before init it is sent empty.
 */
package com.qq.e.track;

import android.content.Context;
import android.util.Base64;

import com.qq.e.track.request.http.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the "vx" value that EventReporter sends with encver 1.0.
 */
public final class EventEncoder {

    private EventEncoder() {
    }

    /**
     * Encodes the event as a query string, e.g.
     * "conv_type=MOBILEAPP_COST&value=100&conv_time=1500000000&pkg_name=com.example", then as
     * URL-safe Base64 without line breaks. For the activation event the int goes under app_type
     * instead of value. Null fields become empty values.
     */
    public static String encode(TrackEvent event) {
        boolean isActivate = SessionEventNames.ACTIVE_EVENT.equals(event.getName());
        Context context = SdkCore.getInstance().getContext();
        String pkgName = context != null ? context.getPackageName() : null;

        StringBuilder query = new StringBuilder();
        appendPair(query, ReportKeys.CONV_TYPE, event.getName());
        appendPair(query, isActivate ? ReportKeys.APP_TYPE : ReportKeys.VALUE, String.valueOf(event.getValue()));
        appendPair(query, ReportKeys.CONV_TIME, event.getTime());
        appendPair(query, ReportKeys.PKG_NAME, pkgName);

        byte[] bytes = query.toString().getBytes(HttpUtils.UTF_8);
        // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP drops line breaks; '=' padding
        // is kept, since NO_PADDING is not set.
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static void appendPair(StringBuilder query, String key, String value) {
        // Only the first pair has no leading '&'.
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(key).append('=').append(urlEncode(value));
    }

    private static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder form-encodes, so a space becomes '+' and an '&' or '=' inside a value
            // becomes %26 or %3D, which keeps the pairs apart.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this does not happen.
            throw new AssertionError(e);
        }
    }
}
