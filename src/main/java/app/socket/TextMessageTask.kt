/*
 * Delivers one received text message to each client listener.
 */
package app.socket

class TextMessageTask(private val client: SocketListener, private val text: String) :
    Runnable {
    override fun run() {
        client.client.listeners?.forEach { l ->
            l.onTextMessage(text)
        }
    }
}
