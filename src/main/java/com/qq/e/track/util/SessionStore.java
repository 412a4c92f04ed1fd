/*
 * Static helpers over the gdt_track preferences file shared with ActivateStore, with separate keys
 * for the session start, end and interval. Writes use apply, so they return at once and can be
 * read back from memory while the disk write finishes in the background.
 */
package com.qq.e.track.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores session start and end times, in epoch milliseconds, and the session interval.
 */
public final class SessionStore {
    /**
     * Same preferences file as ActivateStore.
     */
    private static final String PREFS_NAME = "gdt_track";
    private static final String KEY_SESSION_START = "session_start";
    private static final String KEY_SESSION_END = "session_end";
    private static final String KEY_SESSION_INTERVAL = "session_interval";
    /**
     * Used while no interval is stored. Nothing in the SDK stores one, so this is the interval.
     */
    private static final long DEFAULT_SESSION_INTERVAL = 30000L;

    private SessionStore() {
    }

    /**
     * Returns 0 when no session end has been stored yet.
     */
    public static long getSessionEnd(Context context) {
        return prefs(context).getLong(KEY_SESSION_END, 0L);
    }

    public static void setSessionEnd(Context context, long time) {
        prefs(context).edit().putLong(KEY_SESSION_END, time).apply();
    }

    public static void setSessionStart(Context context, long time) {
        prefs(context).edit().putLong(KEY_SESSION_START, time).apply();
    }

    /**
     * Minimum gap in milliseconds between a session end and the next start for a new session.
     */
    public static long getSessionInterval(Context context) {
        return prefs(context).getLong(KEY_SESSION_INTERVAL, DEFAULT_SESSION_INTERVAL);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
