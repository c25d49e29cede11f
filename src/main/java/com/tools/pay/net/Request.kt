/*
 * Builds and sends the pay service's HTTP calls over one shared OkHttp client. The host comes from
 * the configured environment unless the host.pay system property overrides it. registerToken and
 * logoutRemote block the calling thread and parse the BaseResponse themselves. The suspending
 * calls enqueue on OkHttp and hand the coroutine's continuation to ResultCallback or ApiCallback,
 * together with the BaseResponse type to parse.
 */
package com.tools.pay.net

import com.google.gson.reflect.TypeToken
import com.tools.pay.ApiCallback
import com.tools.pay.GsonHolder
import com.tools.pay.PaySdk
import com.tools.pay.RegisterInterceptor
import com.tools.pay.RequestInterceptor
import com.tools.pay.ResultCallback
import com.tools.pay.SandBox
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.toPostBody
import com.tools.pay.utils.Logger
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient

/**
 * 支付服务的请求：地址、客户端（先确保设备已注册，再带上公共头）和各接口。
 */
object Request {

    private const val HOST_SANDBOX = "http://203.0.113.16:8883"
    private const val HOST_PRODUCTION = "https://pay-api.example"

    /**
     * Created on first access and then shared by every request. Each request passes
     * RegisterInterceptor and then RequestInterceptor, in that order, with 30 s limits on connect,
     * read and write.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RegisterInterceptor())
            .addInterceptor(RequestInterceptor())
            .build()
    }

    fun client(): OkHttpClient = client

    /** 服务地址，不带结尾的 "/"；系统属性 host.pay 可以把它指到别处。 */
    fun host(): String {
        // Any environment other than SandBox gets the production host. trimEnd strips every
        // trailing "/", so a property ending in "//" still yields a base that "/api/..." paths can
        // be appended to.
        val own = if (PaySdk.payConfig.environment == SandBox) HOST_SANDBOX else HOST_PRODUCTION
        return System.getProperty("host.pay", own).trimEnd('/')
    }

    fun baseUrl(): String = host()

    /** 向服务端注册设备，返回服务端下发的设备 token；失败为 null。在 OkHttp 的线程上同步执行。 */
    fun registerToken(): String? {
        // The body carries only the app's package name. The Register header marks this request
        // while it goes through the same client and interceptors as the others.
        val request = okhttp3.Request.Builder()
            .url("${baseUrl()}/api/v1/device/register")
            .header("Register", "1")
            .post(mapOf("pkg" to PaySdk.context.packageName).toPostBody())
            .build()
        // Network errors, parse errors and a non-200 code all end as null. Only thrown exceptions
        // are logged; a non-200 code is not.
        return runCatching {
            client().newCall(request).execute().use { response ->
                val base = GsonHolder.gson().fromJson<BaseResponse<String>>(
                    response.body?.string() ?: "", object : TypeToken<BaseResponse<String>>() {}.type
                )
                if (base?.message?.isSuccess() == true) base.result else null
            }
        }.onFailure { Logger.d("register failed $it") }.getOrNull()
    }

    /** 以第三方授权码登录（code、loginType 等）：服务端把该账号绑到本设备的用户。 */
    suspend fun loginRemote(body: Map<String, Any?>): Boolean =
        call<Boolean>(
            okhttp3.Request.Builder().url("${baseUrl()}/api/v1/user/login").post(body.toPostBody()).build(),
            object : TypeToken<BaseResponse<Boolean>>() {}.type
        ) == true

    /** 退出第三方账号登录；同步执行。 */
    fun logoutRemote(): Boolean {
        val request = okhttp3.Request.Builder()
            .url("${baseUrl()}/api/v1/user/logout")
            .post(emptyMap<String, Any?>().toPostBody())
            .build()
        // As with registerToken, any exception gives false instead of propagating to the caller.
        return runCatching {
            client().newCall(request).execute().use { response ->
                val base = GsonHolder.gson().fromJson<BaseResponse<Boolean>>(
                    response.body?.string() ?: "", object : TypeToken<BaseResponse<Boolean>>() {}.type
                )
                base?.message?.isSuccess() == true
            }
        }.getOrDefault(false)
    }

    suspend fun querySubscribeInfo(payChannel: Int?): SubscribeInfo? {
        // A null channel sends no payChannel parameter. For channel 2 the path ends in
        // /subscribe/info?payChannel=2.
        val query = if (payChannel != null) "?payChannel=$payChannel" else ""
        return call<SubscribeInfo>(
            okhttp3.Request.Builder().url("${baseUrl()}/api/v1/user/subscribe/info$query").get().build(),
            object : TypeToken<BaseResponse<SubscribeInfo>>() {}.type
        )
    }

    /** 下单；下单失败时返回没有订单号的空订单。 */
    suspend fun createSkuPayOrder(skuId: String, asAgent: Map<String, Any>?): CommonPayReq {
        val body = mutableMapOf<String, Any?>("skuId" to skuId)
        // putAll runs after skuId is set, so an "skuId" key inside asAgent replaces the given
        // skuId.
        asAgent?.let { body.putAll(it) }
        // A null result from a failed call becomes a default CommonPayReq. fetchPayReq then turns
        // any order with an empty orderId into null.
        return call<CommonPayReq>(
            okhttp3.Request.Builder().url("${baseUrl()}/api/v1/sku/payment").post(body.toPostBody()).build(),
            object : TypeToken<BaseResponse<CommonPayReq>>() {}.type
        ) ?: CommonPayReq()
    }

    /** 下单并取回调起支付所需的参数；没有下成单为 null。 */
    suspend fun fetchPayReq(skuId: String, data: Map<String, Any>?): CommonPayReq? =
        createSkuPayOrder(skuId, data).takeIf { it.orderId.isNotEmpty() }

    suspend fun addVipDay(vipId: String, orderId: String): Boolean {
        val request = okhttp3.Request.Builder()
            .url("${baseUrl()}/api/v1/vip/addDay")
            .post(mapOf("vipId" to vipId, "orderId" to orderId).toPostBody())
            .build()
        // Only the message code matters here, so the result type is Any? and ApiCallback is given
        // no Type.
        val response: BaseResponse<Any?>? = suspendCancellableCoroutine { continuation ->
            client().newCall(request).enqueue(ApiCallback(continuation))
        }
        return response?.message?.isSuccess() == true
    }

    /**
     * Shared path of the suspending calls. It enqueues on OkHttp's dispatcher and gives
     * ResultCallback the continuation, the BaseResponse type to parse and null as the fallback
     * value.
     */
    private suspend fun <T> call(request: okhttp3.Request, type: Type): T? =
        suspendCancellableCoroutine { continuation ->
            client().newCall(request).enqueue(ResultCallback<T?>(continuation, type, null))
        }
}
