/*
 * Turns Bluetooth and SCO broadcasts into controller calls and headset events. An ACL connection
 * from a headset, headphones or hands-free device starts SCO, and an ACL disconnect stops it. SCO
 * audio updates clear the pending request on connect and report an unrequested disconnect. Each
 * event reaches the app by casting the controller's events listener to HeadsetEventHandler, so
 * that listener must be one.
 */
package app.bluetooth

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.asr.HeadsetEventHandler
import app.log.Logger2

class ScoReceiver(private val controller: ScoController) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                val cls = device.bluetoothClass
                if (cls != null) {
                    when (cls.deviceClass) {
                        // Only these three audio device classes start SCO; any other class, or a
                        // null class, is ignored.
                        BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET,
                        BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES,
                        BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE -> {
                            controller.startSco()
                            (controller.events as HeadsetEventHandler).onHeadsetConnected()
                        }
                    }
                }
            }
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                controller.stopSco()
                (controller.events as HeadsetEventHandler).onHeadsetDisconnected()
            }
            AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)

                when (state) {
                    AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                        // stopSco cancels the retry timer and sets normal mode; clearing
                        // scoRequested lets a later disconnect be reported.
                        if (controller.scoRequested) {
                            controller.stopSco()
                            controller.scoRequested = false
                        }
                        (controller.events as HeadsetEventHandler).onScoConnected()
                    }
                    AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                        // A disconnect while a request is still pending is ignored, since the
                        // timer keeps retrying; otherwise it is passed on.
                        if (!controller.scoRequested) {
                            if (controller.audioManager.isBluetoothScoOn) {
                                try {
                                    controller.audioManager.stopBluetoothSco()
                                } catch (e: Throwable) {
                                    Logger2.log("stopBluetoothSco throwable")
                                }
                            }
                            (controller.events as HeadsetEventHandler).onScoDisconnected()
                        }
                    }
                }
            }
        }
    }
}
