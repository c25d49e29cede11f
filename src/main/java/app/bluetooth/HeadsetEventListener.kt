package app.bluetooth

/**
 * Told by ScoReceiver when a Bluetooth headset or its SCO audio link comes and goes.
 */
interface HeadsetEventListener {
    fun onHeadsetConnected()

    fun onHeadsetDisconnected()

    /**
     * Headset and SCO events come apart, so the SCO link can drop while the headset stays
     * connected.
     */
    fun onScoConnected()

    fun onScoDisconnected()
}
