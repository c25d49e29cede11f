/*
 * Posts runnables to the main thread after a delay, tagged with a token so all callbacks sharing
 * that token can be removed together.
 */
package com.almefen.translate.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class UiRunner {
    public static final Handler sHandler = HandlerCompat.createAsync(Looper.getMainLooper());

    public static void postDelayedWithToken(Object token, long delayMillis, Runnable runnable) {
        HandlerCompat.postDelayed(sHandler, runnable, token, delayMillis);
    }

    public static void cancelByToken(Object token) {
        sHandler.removeCallbacksAndMessages(token);
    }
}
