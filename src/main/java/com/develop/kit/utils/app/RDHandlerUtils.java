package com.develop.kit.utils.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Access to a Handler on the main thread.
 */
public final class RDHandlerUtils {

    private static volatile Handler sMainHandler;

    private RDHandlerUtils() {
    }

    public static Handler getMainHandler() {
        Handler handler = sMainHandler;
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
            sMainHandler = handler;
        }
        return handler;
    }
}
