/*
 * Runs tasks on one background HandlerThread that starts when the class loads, using plain,
 * front-of-queue or delayed posts. When DebugFlags.enabled is set, each task is wrapped in a
 * MainThreadRunnable before posting. ensureNonUiThread and isMainThread check the calling thread.
 */
package app.secure;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

// 在名为 "secure" 的 HandlerThread 上串行执行提交的任务
public class SecureThread {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    public static HandlerThread workerThread;
    public static Handler workerHandler;

    static {
        workerThread = new HandlerThread("secure");
        workerThread.setPriority(3);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static void ensureNonUiThread() {
        // Throws IllegalStateException when called on the main thread, so it guards work that must
        // run elsewhere.
        if (isMainThread()) {
            throw new IllegalStateException("ensureNonUiThread: thread check failed");
        }
    }

    public static void postAtFront(Runnable r) {
        if (DebugFlags.enabled) {
            workerHandler.postAtFrontOfQueue(new MainThreadRunnable(r));
        } else {
            workerHandler.postAtFrontOfQueue(r);
        }
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, which makes this false.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static void post(Runnable r) {
        if (DebugFlags.enabled) {
            workerHandler.post(new MainThreadRunnable(r));
        } else {
            workerHandler.post(r);
        }
    }

    public static void postDelayed(Runnable r, int delayMs) {
        if (DebugFlags.enabled) {
            workerHandler.postDelayed(new MainThreadRunnable(r), delayMs);
        } else {
            workerHandler.postDelayed(r, delayMs);
        }
    }
}
