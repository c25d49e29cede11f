/*
 * Owns one OkHttp WebSocket connection, tracked by a small state number, with optional reconnect
 * backoff. connect checks the context and network, refuses while connecting or open, opens the
 * socket with SocketListener as callback and arms a connect timeout. SocketListener then moves the
 * state and calls scheduleReconnect on failure. Reconnects run ConnectTask after a growing delay,
 * and listeners hear each outcome through tasks posted to DelayedTaskScheduler.
 */
package app.socket

import android.content.Context
import android.net.ConnectivityManager
import app.task.DelayedTaskScheduler
import com.youdao.ydasr.AsrParams
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString

class WebSocketClient @JvmOverloads constructor(context: Context?, var url: String, private var autoReconnect: Boolean, var params: AsrParams? = null) {
    var okHttpClient: OkHttpClient? = null
    private var request: Request? = null
    var listeners: ArrayList<Listener>? = null
    var manuallyClosed = false
    var webSocket: WebSocket? = null
    var timedOut = false
    var retryCount = 0
    private val lock = ReentrantLock()
    /**
     * Held weakly so the client does not keep the context alive; connect reports context loss once
     * it is gone.
     */
    val context= WeakReference(context)
    // -1 closed, 0 connecting, 1 open, 2 waiting to reconnect
    var state = -1
    val reconnectTask: Runnable = ConnectTask(this)
    private val socketListener: SocketListener = SocketListener(this)
    val connectTimeoutTask:Runnable=ConnectTimeoutTask(this)

    fun send(data: ByteString): Boolean {
        val s = webSocket
        val payload: Any = data
        return when {
            s == null -> false
            state != 1 -> false
            payload is String -> s.send(payload)
            payload is ByteString -> s.send(payload)
            else -> false
        }
    }

    @Synchronized
    fun connect() {
        val context1 = context.get()
        if (context1 == null) {
            state = -1
            DelayedTaskScheduler.post(ContextLostTask(this))
            return
        }

        val have =(context1.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected ?: false
        if (!have) {
            scheduleReconnect()
            return
        }

        // A second connect returns here while one is in progress or open; states -1 and 2 go on.
        if (state == 0 || state == 1) {
            return
        }

        state = 0
        timedOut=false
        if (okHttpClient == null) okHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(false).build()
        request = Request.Builder().url(url).build()
        okHttpClient!!.dispatcher.cancelAll()
        try {
            lock.lockInterruptibly()
            try {
                okHttpClient!!.newWebSocket(request!!, socketListener)
            } finally {
                lock.unlock()
            }
        } catch (e: Throwable) {
        }
        // The timeout is 10000 ms when params is null; onOpen, messages and failures cancel it.
        DelayedTaskScheduler.postDelayed(connectTimeoutTask,params?.connectTimeout ?: 10000L);
    }

    fun scheduleReconnect() {
        if (!autoReconnect or manuallyClosed) {
            return
        }

        state = 2
        // Delay grows 500 ms per retry: retries 1 to 4 wait 500, 1000, 1500 and 2000 ms, and the
        // fifth runs NetworkCheckTask instead.
        retryCount++
        if (retryCount >= 5) {
            DelayedTaskScheduler.post(NetworkCheckTask(this))
        } else {
            val delay = (retryCount * 500).toLong();
            DelayedTaskScheduler.postDelayed(reconnectTask, if (delay > 10000) 10000 else delay)
        }
    }

    fun resetReconnect() {
        DelayedTaskScheduler.cancel(reconnectTask)
        retryCount = 0
    }

    /**
     * Sets the list to null once the last listener leaves; the tasks' null checks then skip it.
     */
    fun removeListener(listener: Listener) {
        listeners?.let {
            it.remove(listener)
            if(it.size==0){
                listeners=null
            }
        }

    }
}
