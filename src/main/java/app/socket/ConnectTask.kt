/*
 * Runs a reconnect: each listener's engine reconnects, gives its socket the engine's url and tells
 * its handler onReconnecting, then this client connects.
 */
package app.socket

import app.asr.AsrEventHandler
import app.asr.engine.AsrSocketListener

class ConnectTask(private val client: WebSocketClient) : Runnable {
    override fun run() {
        client.listeners?.forEach {
            val engine = ((it as AsrSocketListener).engine)
            engine.connect()
            (engine.socket)?.url = engine.url
            val handler = engine.handler
            (handler as AsrEventHandler).onReconnecting()
        }
        client.connect()
    }
}
