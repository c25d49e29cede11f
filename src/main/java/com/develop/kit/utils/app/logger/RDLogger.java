package com.develop.kit.utils.app.logger;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public final class RDLogger {

    private RDLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(String.valueOf(tag), String.valueOf(message));
    }

    public static void eTag(String tag, Throwable throwable) {
        Log.e(String.valueOf(tag), throwable == null ? "null" : String.valueOf(throwable.getMessage()), throwable);
    }

    public static void eTag(String tag, String message, Throwable throwable) {
        Log.e(String.valueOf(tag), String.valueOf(message), throwable);
    }
}
