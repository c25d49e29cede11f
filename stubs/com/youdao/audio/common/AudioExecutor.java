// Stand-in for the Youdao audio SDK's com.youdao.audio.common.AudioExecutor (not served): runs work on
// the main thread or on a background audio thread.
package com.youdao.audio.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioExecutor {

    private static final ExecutorService AUDIO = Executors.newCachedThreadPool();

    private AudioExecutor() {
    }

    public static void executeInUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void executeInAudioThread(Runnable runnable) {
        AUDIO.execute(runnable);
    }
}
