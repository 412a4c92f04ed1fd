/*
 * Static helpers for the HTTP layer: a UTF-8 charset, locale-fixed formatting, read-only list
 * copies, bounds checks and quiet closing.
 */
package com.qq.e.track.request.http;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HttpUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private HttpUtils() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    public static List unmodifiableCopy(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // OR-ing the two values gives a negative result when either one is negative, and comparing
        // against arrayLength - offset avoids the overflow that offset + count could hit. With
        // length 10 and offset 4, a count of 6 passes and a count of 7 throws.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Checked exceptions from close are swallowed, but runtime exceptions still reach the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
