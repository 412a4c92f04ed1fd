/*
 * Two static wrappers that send messages to logcat under the GDTTracker tag, at debug or warning
 * level.
 */
package com.qq.e.track.util;

import android.util.Log;

/**
 * Logs through android.util.Log under one tag.
 */
public final class SdkLogger {
    /**
     * One tag lets all SDK lines be filtered together in logcat.
     */
    private static final String TAG = "GDTTracker";

    private SdkLogger() {
    }

    /**
     * Debug level. A null message is logged as "null".
     */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Warning level. A null message is logged as "null".
     */
    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
