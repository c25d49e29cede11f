/*
 * Delivers a received binary frame to each client listener; a null list skips delivery.
 */
package app.socket

import okio.ByteString

class BinaryMessageTask(private val client: SocketListener, private val bytes: ByteString) :
    Runnable {
    override fun run() {
        client.client.listeners?.forEach { l ->
            l.onBinaryMessage(bytes)
        }
    }
}
