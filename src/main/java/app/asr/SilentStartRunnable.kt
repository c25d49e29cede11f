/*
 * When run, tells the manager's listener that no speech began in time.
 */
package app.asr

import com.youdao.ydasr.AsrManager

class SilentStartRunnable(val asrManager: AsrManager) : Runnable {
    override fun run() {
        asrManager.mAsrListener.onAsrSilentStart()
    }
}
