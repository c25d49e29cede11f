/*
 * Retries SCO while the controller waits: each one-second tick of its ten-second window calls
 * startBluetoothSco, and at the end it clears timerRunning and restores normal mode.
 */
package app.bluetooth

import android.media.AudioManager
import android.os.CountDownTimer
import app.log.Logger2

class ScoTimer(private val controller: ScoController, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        controller.timerRunning = false
        controller.audioManager.mode = AudioManager.MODE_NORMAL
    }

    override fun onTick(millisUntilFinished: Long) {
        try {
            controller.audioManager.startBluetoothSco()
        } catch (e: Throwable) {
            Logger2.log("startBluetoothSco throwable")
        }
    }
}
