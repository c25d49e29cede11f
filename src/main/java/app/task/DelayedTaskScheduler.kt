package app.task

import android.os.Handler
import android.os.Looper

/**
 * Runs the ASR and socket tasks on the main thread, now or after a delay, and cancels pending ones.
 */
object DelayedTaskScheduler {
    private var handler: Handler? = null

    /**
     * Synchronized so that two threads cannot each create a handler; the cached handler is reused
     * while it is on the main looper.
     */
    @Synchronized
    private fun handler(): Handler {
        val looper = Looper.getMainLooper()
        val h = handler
        if (h != null && h.looper == looper) return h
        return Handler(looper).also { handler = it }
    }

    @JvmStatic
    fun post(task: Runnable) {
        handler().post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler().postDelayed(task, delayMillis)
    }

    @JvmStatic
    fun cancel(task: Runnable) {
        // Removes only pending posts of this same Runnable instance, not a task that is already
        // running.
        handler().removeCallbacks(task)
    }
}
