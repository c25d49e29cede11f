/*
 * Forwards headset and SCO audio events to the manager's listener. Headset connect is only logged.
 * Losing either the headset or SCO audio reports the same onBluetoothAudioDisconnected, and SCO
 * connect reports onBluetoothAudioConnected.
 */
package app.asr

import app.bluetooth.HeadsetEventListener
import app.log.Logger2
import com.youdao.ydasr.AsrManager

class HeadsetEventHandler(val asrManager: AsrManager) : HeadsetEventListener {

    override fun onHeadsetConnected() {
        Logger2.printer.log("onHeadsetConnected")
    }

    override fun onHeadsetDisconnected() {
        Logger2.printer.log("onHeadsetDisconnected")
        asrManager.mAsrListener.onBluetoothAudioDisconnected()
    }

    override fun onScoConnected() {
        Logger2.printer.log("onScoAudioConnected")
        asrManager.mAsrListener.onBluetoothAudioConnected()
    }

    override fun onScoDisconnected() {
        Logger2.printer.log("onScoAudioDisconnected")
        asrManager.mAsrListener.onBluetoothAudioDisconnected()
    }
}
