package com.tools.pay

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.PushMessage
import com.tools.pay.entity.PushPage
import com.tools.pay.entity.PushResponse
import com.tools.pay.utils.Logger
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion

/**
 * 推送 SDK（@@umeng）
 */
object PayPush {

    /** 缓存 应用信息 字段。 */
    private var commonQuery: String = ""

    // region 私有字段。
    private var timestamp: Long = 0L
    // endregion

    private val httpClient: OkHttpClient by lazy {
        // Built once on first use. The CLEARTEXT spec is what lets OkHttp call the plain-http
        // sandbox host; without it, http URLs are refused before any request is sent.
        val builder = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(
                listOf(
                    ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                        .allEnabledCipherSuites()
                        .build(),
                    ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
                )
            )
            .addInterceptor(RequestInterceptor())
        builder.build()
    }

    /**
     * 开启或关闭通知
     */
    var notificationSwitch: Boolean
        get() = PrefStore.notificationSwitch
        set(value) {
            // Persisted in PrefStore, and the getter reads it back from there on every access.
            PrefStore.notificationSwitch = value
        }

    private fun getHost(): String {
        return System.getProperty("host.push", if (PaySdk.payConfig.environment == SandBox) {
            "http://203.0.113.10:8080"
        } else {
            "https://push.service.example"
        }).trimEnd('/')
    }

    /**
     * 将设备 token 上报到服务端绑定。
     */
    internal fun bindDevice(deviceToken: String) {
        // commonQuery stays empty until init runs, so calls made before init carry no tk, appvn,
        // pkg or lang parameters.
        val url = "${getHost()}/api/notice/umeng/bind?${commonQuery}"
        val body = (
            mapOf(
                "deviceToken" to deviceToken,
                "os" to "android",
                "debug" to if (PaySdk.payConfig.environment == SandBox) "1" else "0",
                "openId" to ""
            )
        ).toPostBody()
        val request = Request.Builder().url(url).post(body).build()
        httpClient.newCall(request).enqueue(DeviceBindCallback())
    }

    internal fun toPushMessage(message: UMessage): PushMessage {
        val pushMessage = PushMessage()
        // A message without a noticeId extra gets an empty id. Every converted message starts
        // unread (read = 0).
        pushMessage.id = message.extra?.get("noticeId") ?: ""
        pushMessage.title = message.title
        pushMessage.msg = message.content
        pushMessage.read = 0
        return pushMessage
    }

    internal fun init(
        context: Context,
        appKey: String,
        messageSecret: String,
        handler: PushMessageHandler? = null
    ): Unit {
        // Each value is URL-encoded so that a space or '&' in a value cannot split the query
        // string.
        commonQuery = "tk=${Uri.encode(PaySession.getDeviceToken2())}" +
                "&appvn=${Uri.encode(PaySession.getAppVersion())}" +
                "&pkg=${Uri.encode(context.packageName)}" +
                "&lang=${Uri.encode(Locale.getDefault().language)}"

        // Only covers the synchronous steps. Exceptions thrown inside the launched block happen
        // later on an IO thread and are not caught here.
        runCatching {
            val channel = AppInfoCache.getChannel(context)
            UMConfigure.preInit(context, appKey, channel)
            UMConfigure.setLogEnabled(Logger.enable)
            // The handlers are assigned after register() in the same coroutine, so they are set
            // only once UMConfigure.init has returned.
            MainScope().launch(Dispatchers.IO) {
                UMConfigure.init(
                    context,
                    appKey,
                    channel,
                    UMConfigure.DEVICE_TYPE_PHONE,
                    messageSecret
                )
                val pushAgent = PushAgent.getInstance(context)
                pushAgent.register(PushRegisterCallback())
                pushAgent.notificationClickHandler = NotificationClickHandler(handler)
                pushAgent.messageHandler = PushMessageReceiver(handler)
            }
        }
    }

    /**
     * The callback is optional. The Enable/Disable callbacks receive it as given, including null.
     */
    fun enablePush(enable: Boolean, function: ((success: Boolean) -> Unit)? = null) {
        if (enable) {
            PushAgent.getInstance(PaySdk.context).enable(EnablePushCallback(function))
        } else {
            PushAgent.getInstance(PaySdk.context).disable(DisablePushCallback(function))
        }
    }

    suspend fun getMessageById(id: String): PushMessage? =
        suspendCancellableCoroutine { continuation ->
            val url = "${getHost()}/api/notice/get?${commonQuery}&noticeId=$id"
            val request = Request.Builder().url(url).get().build()
            httpClient.newCall(request).enqueue(MessageByIdCallback(continuation))
        }

    suspend fun getMessageList(page: Int, pageSize: Int): List<PushMessage> =
        suspendCancellableCoroutine { continuation ->
            if (page == 1) timestamp = 0L
            // Page 1 clears the timestamp, so the first request has no ts. Later pages send the
            // serverTime from the previous list response, and ts is left out while it is 0.
            var url =
                "${getHost()}/api/notice/list?${commonQuery}&curPage=$page&pageSize=$pageSize"
            if (timestamp > 0L) url += "&ts=$timestamp"
            val request = Request.Builder().url(url).get().build()
            httpClient.newCall(request).enqueue(MessageListCallback(continuation))
        }

    suspend fun getUnReadCount(): Int = suspendCancellableCoroutine { continuation ->
        val url = "${getHost()}/api/notice/count?${commonQuery}"
        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).enqueue(UnReadCountCallback(continuation))
    }

    /**
     * Resolves to false on network failure, an empty body or a parse error.
     */
    suspend fun markRead(noticeId: String): Boolean = suspendCancellableCoroutine { continuation ->
        val url = "${getHost()}/api/notice/read?${commonQuery}"
        val body = mapOf("noticeId" to noticeId).toPostBody()
        val request = Request.Builder().url(url).post(body).build()
        httpClient.newCall(request).enqueue(MarkReadCallback(continuation))
    }

    fun openNotificationSettings() {
        PushAgent.getInstance(PaySdk.context).openNotificationSettings()
    }

    // region 类。
    private class MessageByIdCallback(
        private val continuation: CancellableContinuation<PushMessage?>
    ) : Callback {
        /**
         * Failures resume with a fallback value instead of throwing. The isActive check stops a
         * cancelled or already resumed continuation from being resumed again.
         */
        override fun onFailure(call: Call, e: IOException) {
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            runCatching {
                // Non-success responses are closed here to release the connection. string()
                // consumes and closes the body on success.
                val body = if (response.isSuccessful) {
                    response.body?.string()
                } else { response.close(); null }
                // A null or empty body is thrown so that onFailure below maps it to the same
                // fallback as a network error.
                if (body.isNullOrEmpty()) throw IOException("no data")
                val type = object : TypeToken<PushResponse<PushMessage>>() {}.type
                val result = GsonHolder.gson().fromJson<PushResponse<PushMessage>>(body, type)?.result
                if (continuation.isActive) continuation.resume(result)
            }.onFailure {
                if (continuation.isActive) continuation.resume(null)
            }
        }
    }

    private class MessageListCallback(
        private val continuation: CancellableContinuation<List<PushMessage>>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (continuation.isActive) continuation.resume(emptyList())
        }

        override fun onResponse(call: Call, response: Response) {
            runCatching {
                var body = if (response.isSuccessful) {
                    response.body?.string()
                } else { response.close(); null }
                if (body.isNullOrEmpty()) throw IOException("no data")
                val type = object : TypeToken<PushResponse<PushPage<PushMessage>>>() {}.type
                // This shadows the HTTP response. If parsing yields null, timestamp falls back to
                // 0, so the next page is requested without ts.
                val response = GsonHolder.gson().fromJson<PushResponse<PushPage<PushMessage>>>(body, type)
                // 更新时间戳，供后续分页请求带入。
                timestamp = response?.serverTime ?: 0L
                // 拿到消息列表。
                val result = response?.result?.data ?: emptyList()
                if (continuation.isActive) continuation.resume(result)
            }.onFailure {
                if (continuation.isActive) continuation.resume(emptyList())
            }
        }
    }

    private class UnReadCountCallback(private val continuation: CancellableContinuation<Int>) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (continuation.isActive) continuation.resume(0)
        }

        override fun onResponse(call: Call, response: Response) {
            runCatching {
                var body = if (response.isSuccessful) {
                    response.body?.string()
                } else { response.close(); null }
                if (body.isNullOrEmpty()) throw IOException("no data")
                val type = object : TypeToken<JsonObject>() {}.type
                // If "result" or "unread" is missing, the count is 0. A non-numeric value makes
                // asInt throw, which also ends as 0.
                val result = GsonHolder.gson().fromJson<JsonObject>(body, type)
                    ?.getAsJsonObject("result")
                    ?.get("unread")?.asInt ?: 0
                if (continuation.isActive) continuation.resume(result)
            }.onFailure {
                if (continuation.isActive) continuation.resume(0)
            }
        }
    }

    private class MarkReadCallback(private val continuation: CancellableContinuation<Boolean>) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (continuation.isActive) continuation.resume(false)
        }

        override fun onResponse(call: Call, response: Response) {
            runCatching {
                var body = if (response.isSuccessful) {
                    response.body?.string()
                } else { response.close(); null }
                if (body.isNullOrEmpty()) throw IOException("no data")
                val type = object : TypeToken<PushResponse<String>>() {}.type
                // Success is judged by the ret field in the body being 200, not by the HTTP
                // status.
                val result = GsonHolder.gson().fromJson<PushResponse<String>>(body, type)?.ret == 200
                if (continuation.isActive) continuation.resume(result)
            }.onFailure {
                if (continuation.isActive) continuation.resume(false)
            }
        }
    }
    // endregion
}
