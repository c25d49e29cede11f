package app.login

/**
 * Log helper for the phone login module, active only when log printing is enabled.
 */
object PhoneLoginLog {
    /**
     * Read once on first use; later changes to isLogPrint are not seen.
     */
    @JvmField
    val logEnabled = lazy(LogPrintEnabledProvider)
    val lineSeparator: String = System.getProperty("line.separator")

    /**
     * Prefixes the current thread so logs from different threads can be told apart.
     */
    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (logEnabled.value) android.util.Log.e(tag, Thread.currentThread().toString() + " - " + msg)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        if (logEnabled.value) android.util.Log.i("PhoneLoginHelper", msg)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (logEnabled.value) android.util.Log.d(tag, msg)
    }
}
