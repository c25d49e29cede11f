/*
 * Calls onStart on each listener's engine handler after the socket opens; listeners must be
 * AsrSocketListener and handlers AsrEventHandler.
 */
package app.socket

import app.asr.AsrEventHandler
import app.asr.engine.AsrSocketListener
import okhttp3.Response

class OpenTask(private val client: SocketListener, private val response: Response) : Runnable {
    override fun run() {
        client.client.listeners?.forEach {
            val handler = (it as AsrSocketListener).engine.handler
            (handler as AsrEventHandler).onStart()
        }
    }
}
