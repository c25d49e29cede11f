/*
 * Bridges OkHttp's asynchronous Callback to suspended coroutines. Each callback holds a
 * CancellableContinuation and resumes it once. ResultCallback decodes the body as a BaseResponse
 * of a given Type. Its typed subclasses fix that Type with a TypeToken and pick null or an empty
 * list as the fallback. ApiCallback yields the whole parsed response, and ClickCallback only logs.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.FunctionalPlan
import com.tools.pay.entity.FunctionalPlanGroup
import com.tools.pay.entity.PayOrderStatus
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.utils.Logger
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 把 OkHttp 回调接到协程上：成功的响应交出 result，网络错误、非 2xx、解析失败或结果码不成功都交出 fallback。
 */
internal open class ResultCallback<T>(
    private val continuation: CancellableContinuation<T>,
    private val type: Type,
    private val fallback: T,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.d("request failed ${call.request().url} $e")
        // The isActive guard skips resuming after cancellation or after an earlier resume, since a
        // second resume throws.
        if (continuation.isActive) continuation.resume(fallback)
    }

    override fun onResponse(call: Call, response: Response) {
        val value = runCatching {
            // The body is read inside use, so the response closes even when reading throws. A
            // non-2xx status yields "", which Gson parses to null, so base is null and the
            // fallback is returned.
            val json = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            val base = GsonHolder.gson().fromJson<BaseResponse<T>>(json, type)
            // Example: a successful message with a null result still gives the fallback, an empty
            // list for SubscribeRecordCallback.
            if (base?.message?.isSuccess() == true) base.result ?: fallback else fallback
        }.getOrElse { fallback }
        if (continuation.isActive) continuation.resume(value)
    }
}

/**
 * The anonymous TypeToken subclass keeps the generic argument through erasure, so Gson builds a
 * User rather than a map.
 */
internal class UserInfoCallback(continuation: CancellableContinuation<User?>) :
    ResultCallback<User?>(continuation, object : TypeToken<BaseResponse<User>>() {}.type, null)

internal class SkuCallback(continuation: CancellableContinuation<List<Sku>?>) :
    ResultCallback<List<Sku>?>(continuation, object : TypeToken<BaseResponse<List<Sku>>>() {}.type, null)

/**
 * This is the only subclass with a non-null fallback, so its callers get an empty list instead of
 * null on any failure.
 */
internal class SubscribeRecordCallback(continuation: CancellableContinuation<List<SubscribeRecord>>) :
    ResultCallback<List<SubscribeRecord>>(continuation, object : TypeToken<BaseResponse<List<SubscribeRecord>>>() {}.type, emptyList())

internal class PayOrderStatusCallback(continuation: CancellableContinuation<PayOrderStatus?>) :
    ResultCallback<PayOrderStatus?>(continuation, object : TypeToken<BaseResponse<PayOrderStatus>>() {}.type, null)

internal class FunctionalPlanCallback(continuation: CancellableContinuation<FunctionalPlan?>) :
    ResultCallback<FunctionalPlan?>(continuation, object : TypeToken<BaseResponse<FunctionalPlan>>() {}.type, null)

internal class FunctionalPlanGroupCallback(continuation: CancellableContinuation<FunctionalPlanGroup?>) :
    ResultCallback<FunctionalPlanGroup?>(continuation, object : TypeToken<BaseResponse<FunctionalPlanGroup>>() {}.type, null)

/**
 * 交出整个响应（含 message），失败时为 null。
 */
internal class ApiCallback<T>(private val continuation: CancellableContinuation<BaseResponse<T>?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val value = runCatching {
            val json = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            // Parsed as BaseResponse<Any?> whatever T is, so result holds Gson's generic form
            // (maps, lists, doubles) rather than an instance of T.
            GsonHolder.gson().fromJson<BaseResponse<T>>(json, object : TypeToken<BaseResponse<Any?>>() {}.type)
        }.getOrNull()
        if (continuation.isActive) continuation.resume(value)
    }
}

/**
 * 点击上报不关心结果，只记日志。
 */
internal class ClickCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.d("report click failed $e")
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is not needed, but closing releases the connection.
        response.close()
    }
}
