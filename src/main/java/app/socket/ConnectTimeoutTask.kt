/*
 * Marks the client timed out so onFailure stays silent, then reports the timeout.
 */
package app.socket

class ConnectTimeoutTask(private val client: WebSocketClient) : Runnable {
    override fun run() {
        client.timedOut = true
        client.listeners?.forEach { l ->
            l.onError("connect timeout")
        }
    }
}
