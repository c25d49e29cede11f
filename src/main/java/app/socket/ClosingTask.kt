/*
 * On a closing handshake, detaches each listener from its engine's socket; a listener that is not
 * an AsrSocketListener fails the cast.
 */
package app.socket

import app.asr.engine.AsrSocketListener

class ClosingTask(
    private val client: SocketListener,
    private val code: Int,
    private val reason: String
) : Runnable {
    override fun run() {
        client.client.listeners?.forEach {
            val listener = (it as AsrSocketListener)
            listener.engine.socket?.removeListener(listener)
        }
    }
}
