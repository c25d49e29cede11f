/*
 * Turns engine events into listener callbacks on the shared AsrManager and runs its silence and
 * sentence timers through DelayedTaskScheduler. A reconnect sets mHasReconnect, so the next
 * onStart reports a restart instead of a fresh start and skips scheduling the silence timers;
 * onStart then clears the flag. Each non-empty result resets the end-silence and sentence timers,
 * and a disconnect cancels both silence timers.
 */
package app.asr

import android.text.TextUtils
import app.asr.engine.AsrEvents
import app.log.Logger2
import app.task.DelayedTaskScheduler
import com.youdao.ydasr.AsrManager
import com.youdao.ydasr.asrengine.model.AsrResult
import com.youdao.ydasr.asrengine.model.AsrResultCode
import com.youdao.ydasr.asrengine.model.NewResult

class AsrEventHandler(val asrManager: AsrManager) : AsrEvents {
    override fun onStart() {
        Logger2.printer.log("")
        // Start events are ignored unless the manager has been started.
        if (asrManager.mHasStart) {
            asrManager.isHasConnected = true
            if (!asrManager.mHasReconnect) {
                asrManager.mAsrListener.onAsrStart()
                // If no speech arrives, onAsrSilentStart fires timeoutStart ms after start;
                // onResult cancels it on the first non-empty text and never posts it again.
                DelayedTaskScheduler.postDelayed(
                    asrManager.silentStartRunnable,
                    asrManager.mAsrParams.timeoutStart.toLong()
                )
                DelayedTaskScheduler.postDelayed(
                    asrManager.silentEndRunnable,
                    asrManager.mAsrParams.timeoutEnd.toLong()
                )
            } else {
                asrManager.mAsrListener.onAsrRestart()
            }
            asrManager.mHasReconnect = false
        }
    }

    override fun onDisconnect() {
        Logger2.printer.log("onAsrDisconnect")
        asrManager.mAsrListener.onAsrStop()
        asrManager.isHasConnected = false
        DelayedTaskScheduler.cancel(asrManager.silentStartRunnable)
        DelayedTaskScheduler.cancel(asrManager.silentEndRunnable)
    }

    override fun onReconnecting() {
        Logger2.printer.log("onAsrReconnecting")
        // Only the first of consecutive reconnect events reaches the listener.
        if (!asrManager.mHasReconnect) {
            asrManager.mAsrListener.onAsrReconnecting()
            asrManager.isHasConnected = true
        }
        asrManager.mHasReconnect = true
    }

    override fun onError(errorCode: AsrResultCode) {
        Logger2.printer.log("${errorCode.des}")
        asrManager.mAsrListener.onAsrError(errorCode)
        // The listener hears the error before the manager is stopped.
        asrManager.stop()
    }

    override fun onResult(result: AsrResult) {
        // Throws if the result carries no inner result.
        val newRes: NewResult = result.result!!
        val context: String? = newRes.context
        // 识别到语音，重新开始静音点和断句计时
        if (!TextUtils.isEmpty(context)) {
            DelayedTaskScheduler.cancel(asrManager.silentStartRunnable)
            DelayedTaskScheduler.cancel(asrManager.silentEndRunnable)
            DelayedTaskScheduler.postDelayed(
                asrManager.silentEndRunnable,
                asrManager.mAsrParams.timeoutEnd.toLong()
            )
            DelayedTaskScheduler.cancel(asrManager.sentenceRunnable)
            DelayedTaskScheduler.postDelayed(
                asrManager.sentenceRunnable,
                asrManager.mAsrParams.sentenceTimeout.toLong()
            )
        }

        if (!TextUtils.isEmpty(context)) {
            // The second argument is true when the result is not partial.
            asrManager.mAsrListener.onAsrNext(result, !result.result!!.partial!!)
        }
    }
}
