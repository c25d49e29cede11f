package app.socket

import android.content.Context
import android.net.ConnectivityManager

/**
 * Runs after five failed retries and tells listeners why reconnecting stopped.
 */
class NetworkCheckTask(private val client: WebSocketClient) : Runnable {
    override fun run() {
        client.listeners?.forEach { l ->
            // without a context the network state is unknown and a plain reconnect failure is reported
            val have = client.context.get()?.let { c ->
                (c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .activeNetworkInfo?.isConnected ?: false
            } ?: true
            // A lost network and a failing server each get their own message.
            if (!have) {
                l.onError("network unavailable")
            } else {
                l.onError("reconnect failure")
            }
        }
    }
}
