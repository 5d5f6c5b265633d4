package com.lorvalin.lizicard.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread, from any thread.
 */
public class ThreadPoolHolder {

    private static class Instance {
        static final ThreadPoolHolder holder = new ThreadPoolHolder();
    }

    public static ThreadPoolHolder getInstance() {
        return Instance.holder;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when called on the main thread, as Activity.runOnUiThread does; posted otherwise.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
