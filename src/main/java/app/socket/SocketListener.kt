/*
 * Receives OkHttp WebSocket callbacks, updates the client's fields and posts a task so listeners
 * are told through DelayedTaskScheduler. Every callback first cancels the pending connect timeout,
 * since any reply from the server means the attempt has ended. Opening stores the socket, sets
 * state 1 and resets retries. Closed and failure set state -1. A failure then reports a manual
 * close, stays silent after a timeout that was already reported, or schedules a reconnect.
 */
package app.socket

import app.log.Logger2
import app.task.DelayedTaskScheduler
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SocketListener(val client: WebSocketClient) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        DelayedTaskScheduler.cancel(client.connectTimeoutTask)
        client.webSocket = webSocket
        client.state = 1
        // Drops any queued reconnect and zeroes the counter, so the next failure restarts the
        // backoff at 500 ms.
        DelayedTaskScheduler.cancel(client.reconnectTask)
        client.retryCount = 0
        DelayedTaskScheduler.post(OpenTask(this, response))
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        DelayedTaskScheduler.cancel(client.connectTimeoutTask)
        DelayedTaskScheduler.post(ClosingTask(this, code, reason))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        DelayedTaskScheduler.cancel(client.connectTimeoutTask)
        DelayedTaskScheduler.post(ClosedTask(this, code, reason))
        client.state = -1
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        DelayedTaskScheduler.cancel(client.connectTimeoutTask)
        // A failure ends the socket, so a later connect must not be refused.
        client.state = -1
        when {
            client.manuallyClosed -> {
                DelayedTaskScheduler.post(ManualCloseTask(this))
            }
            client.timedOut -> {
                // the timeout has already been reported to the listeners
            }
            else -> {
                Logger2.log("websocket error: $response")
                client.scheduleReconnect()
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        DelayedTaskScheduler.cancel(client.connectTimeoutTask)
        DelayedTaskScheduler.post(BinaryMessageTask(this, bytes))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        DelayedTaskScheduler.cancel(client.connectTimeoutTask)
        DelayedTaskScheduler.post(TextMessageTask(this, text))
    }
}
