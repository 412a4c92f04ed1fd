/*
 * A process-wide holder, created lazily by getInstance. init stores the context and the app key,
 * and other classes such as EventEncoder read the context through getContext. Every field is
 * volatile, so the values init writes are seen by any thread.
 */
package com.qq.e.track;

import android.content.Context;

/**
 * Holds the state set by GDTTracker.init: the application context and the app key.
 */
public class SdkCore {
    /**
     * volatile is required by the double-checked locking in getInstance.
     */
    private volatile static SdkCore INSTANCE;

    private volatile Context context;
    private volatile String appKey;
    private volatile boolean initialized;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        // The first check skips the lock once the instance exists; the second keeps two threads
        // that both saw null from each making one.
        if (INSTANCE == null) {
            synchronized (SdkCore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SdkCore();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Keeps the application context so an Activity passed in is not leaked. Calling it again
     * replaces the stored values.
     */
    public synchronized void init(Context context, String appKey) {
        // When getApplicationContext returns null, the given context is kept as is.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        this.appKey = appKey;
        // Set last, so a thread that sees initialized also sees the context.
        this.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return context;
    }
}
