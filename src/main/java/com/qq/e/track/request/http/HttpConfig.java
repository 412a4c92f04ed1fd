/*
 * Holds the timeouts and the two executors that HttpClientBuilder fills in and the engines read.
 * Network calls run on a cached pool of daemon threads, and results are posted back through a
 * main-looper Handler. By default the request therefore leaves the caller's thread and the
 * callback comes back on the main thread.
 */
package com.qq.e.track.request.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings shared by a client and all its engines. HttpClientBuilder writes the fields directly.
 */
class HttpConfig {
    private static final int DEFAULT_TIMEOUT_MILLIS = 15000;

    /**
     * Milliseconds, as HttpURLConnection takes them.
     */
    int connectTimeout = DEFAULT_TIMEOUT_MILLIS;

    int readTimeout = DEFAULT_TIMEOUT_MILLIS;

    /**
     * Runs the network requests. Daemon threads never keep the process alive, and idle ones end
     * after a minute.
     */
    Executor executor = newNetworkExecutor();

    /**
     * Runs the callbacks, on the main thread by default.
     */
    Executor callbackExecutor = new MainThreadExecutor();

    private static ExecutorService newNetworkExecutor() {
        return Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                // Threads are named GDTTracker-http-1, -2 and so on; the counter is atomic because
                // the pool may create threads from several threads at once.
                Thread thread = new Thread(runnable, "GDTTracker-http-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Posts to the main looper. The Handler is made on first use, so building a config does not
     * need a main looper yet.
     */
    private static final class MainThreadExecutor implements Executor {
        private volatile Handler handler;

        @Override
        public void execute(Runnable command) {
            // Two threads racing here may each make a Handler; both post to the same main looper,
            // so commands still run there.
            Handler h = handler;
            if (h == null) {
                h = new Handler(Looper.getMainLooper());
                handler = h;
            }
            h.post(command);
        }
    }
}
