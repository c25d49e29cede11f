/*
 * Reports a close code and reason to each client listener; a null list reports nothing.
 */
package app.socket

class ClosedTask(
    private val client: SocketListener,
    private val code: Int,
    private val reason: String
) : Runnable {
    override fun run() {
        client.client.listeners?.forEach { l ->
            l.onClosed(code, reason)
        }
    }
}
