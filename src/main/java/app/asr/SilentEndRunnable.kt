/*
 * When run, tells the manager's listener that end silence was reached.
 */
package app.asr

import com.youdao.ydasr.AsrManager

class SilentEndRunnable(val asrManager: AsrManager) : Runnable {
    override fun run() {
        asrManager.mAsrListener.onAsrSilentEnd()
    }
}
