/*
 * Holds the Bluetooth SCO state that ScoReceiver and ScoTimer read and change. startSco switches
 * audio to communication mode and starts the retrying timer. stopSco cancels the timer if it is
 * running and always restores normal mode.
 */
package app.bluetooth

import android.content.Context
import android.media.AudioManager

class ScoController(val context: Context,val events:HeadsetEventListener) {
    var timerRunning = false
    var scoRequested = false
    var isRunning = false

    val audioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val scoTimer=ScoTimer(this,10000, 1000)
    val scoReceiver=ScoReceiver(this)


    fun stopSco() {
        if (timerRunning) {
            timerRunning = false
            scoTimer.cancel()
        }
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    fun startSco() {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        timerRunning = true
        scoRequested = true
        scoTimer.start()
    }
}
