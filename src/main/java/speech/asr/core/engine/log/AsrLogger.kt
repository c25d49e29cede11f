package speech.asr.core.engine.log

import android.util.Log

/**
 * Log output of the ASR manager.
 */
object AsrLogger {
    private const val TAG = "AsrManager"

    /**
     * JvmStatic lets Java call AsrLogger.e directly. It always logs at error level.
     */
    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
