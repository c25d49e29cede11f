/*
 * Tells every listener that the weakly held context was collected.
 */
package app.socket

class ContextLostTask(private val client: WebSocketClient) : Runnable {
    override fun run() {
        client.listeners?.forEach { l ->
            l.onError("context lost")
        }
    }
}
