/*
 * Static helpers that read and write one long in the shared gdt_track preferences file. Each call
 * looks the file up again from the given context, so nothing is cached here.
 */
package com.qq.e.track.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the time of the last activateApp call, in epoch milliseconds.
 */
public final class ActivateStore {
    /**
     * Same preferences file as SessionStore.
     */
    private static final String PREFS_NAME = "gdt_track";
    private static final String KEY_LAST_ACTIVATE_TIME = "last_activate_time";

    private ActivateStore() {
    }

    /**
     * Returns 0 when nothing has been stored yet, so the first activation is always reported.
     */
    public static long getLastActivateTime(Context context) {
        return prefs(context).getLong(KEY_LAST_ACTIVATE_TIME, 0L);
    }

    public static void setLastActivateTime(Context context, long time) {
        // apply saves in memory at once and writes the file in the background, so a read right
        // after this already sees the new time.
        prefs(context).edit().putLong(KEY_LAST_ACTIVATE_TIME, time).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
