/*
 * Reports a close with code 0 after a manually requested shutdown.
 */
package app.socket

class ManualCloseTask(private val client: SocketListener) : Runnable {
    override fun run() {
        client.client.listeners?.forEach { l ->
            l.onClosed(0, "manual close")
        }
    }
}
