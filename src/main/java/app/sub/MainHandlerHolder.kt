package app.sub

import android.os.Handler
import android.os.Looper

/**
 * One handler on the main thread, for work that must run on the UI thread.
 */
object MainHandlerHolder {
    /**
     * Created on first use; tasks posted from any thread run on the main looper.
     */
    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
