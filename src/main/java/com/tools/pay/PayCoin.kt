/*
 * Wraps a coin balance service in suspend functions. Each call builds an OkHttp request, enqueues
 * it and suspends on a cancellable continuation, which a per-endpoint Callback resumes with the
 * parsed result or null. The add, consume and query calls share baseUrl and push the returned
 * totalCoin into totalCoinState, so getTotalCoin and the flow show the last balance the server
 * reported. Failures never throw to the caller: they surface as null or false and leave the stored
 * balance unchanged. The SKU lookup uses Request.host() instead of baseUrl and touches no state.
 */
package com.tools.pay

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.Coin
import com.tools.pay.entity.RechargeSku
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 虚拟币管理
 */
@Keep
object PayCoin {

    private var baseUrl = System.getProperty("host.pay", if (PaySdk.payConfig.environment == SandBox) {
        "http://203.0.113.16:8883"
    } else {
        "https://pay-api.example"
    }).trimEnd('/')

    /**
     * Holds 0 until a server reply or updateTotalCoin sets it; a StateFlow does not notify
     * collectors when the emitted value equals the current one.
     */
    private val totalCoinState = MutableStateFlow<Long>(0L)

    /**
     * 设置host
     */
    @Keep
    fun setHost(host: String) {
        // Stored as given, without the trailing-slash trim, and only affects requests built after
        // this call.
        baseUrl = host
    }

    /**
     * 跟新totalCoin
     */
    @Keep
    fun updateTotalCoin(amount: Long) {
        // tryEmit on a StateFlow cannot fail, so this replaces the cached balance locally without
        // contacting the server.
        totalCoinState.tryEmit(amount)
    }

    /**
     * 增加虚拟币
     */
    @Keep
    suspend fun addCoin(amount: Long, reason: String?): Boolean {
        val url = baseUrl + "/api/v1/coin/add"
        // reason may be null and is sent as "code"; how a null value is encoded is up to
        // toPostBody.
        val params = mapOf("amount" to amount, "code" to reason)
        // The callback resumes only while the continuation is active, so a cancelled caller
        // ignores the reply; the enqueued call itself is not cancelled here.
        val result = suspendCancellableCoroutine<Coin?> { continuation ->
            val request =
                okhttp3.Request.Builder().url(url).post(params.toPostBody()).build()
            Request.client().newCall(request).enqueue(AddCoinCallback(continuation))
        }
        // Only a parsed Coin updates the balance; HTTP errors, empty bodies and parse failures all
        // give null and leave the cached value as it was.
        if (result != null) {
            totalCoinState.tryEmit(result.totalCoin)
        }
        // true means the server returned a Coin body, not that the balance changed by exactly
        // amount.
        return result != null
    }

    /**
     * 消费虚拟币
     */
    @Keep
    suspend fun consumeCoin(amount: Long, reason: String?): Boolean {
        val url = baseUrl + "/api/v1/coin/sub"
        val params = mapOf("amount" to amount, "code" to reason)
        val result = suspendCancellableCoroutine<Coin?> { continuation ->
            val request =
                okhttp3.Request.Builder().url(url).post(params.toPostBody()).build()
            // Same flow as addCoin against the sub endpoint; the returned totalCoin replaces the
            // cache.
            Request.client().newCall(request).enqueue(ConsumeCoinCallback(continuation))
        }
        if (result != null) {
            totalCoinState.tryEmit(result.totalCoin)
        }
        return result != null
    }

    //获取全部余额 totalCoin
    @Keep
    fun getTotalCoin(): Long {
        // Cached value only, 0 until a query or update has happened.
        return totalCoinState.value
    }

    //全部余额 flow totalCoin
    @Keep
    fun getTotalCoinFlow(): MutableStateFlow<Long> {
        // Callers receive the mutable flow itself, so a value they set is also what getTotalCoin
        // returns.
        return totalCoinState
    }

    //获取全部余额 totalCoin
    @Keep
    suspend fun queryUserCoin() {
        val url = baseUrl + "/api/v1/coin/getUserCoin"
        // Returns nothing, so callers read the result through getTotalCoin or the flow afterwards.
        val result = suspendCancellableCoroutine<Coin?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client().newCall(request).enqueue(QueryUserCoinCallback(continuation))
        }
        if (result != null) {
            totalCoinState.tryEmit(result.totalCoin)
        }
    }

    /**
     * 查询商品
     */
    @Keep
    suspend fun rechargeSkus(): List<RechargeSku>? {
        val url = Request.host() + "/api/v1/sku/recharge/skuAll"
        // Resumes with null on any failure, so null does not distinguish a network error from a
        // bad response.
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client().newCall(request).enqueue(RechargeSkusCallback(continuation))
        }
    }

    /**
     * 增加虚拟币回调
     */
    class AddCoinCallback(private val continuation: CancellableContinuation<Coin?>) : Callback {
        /**
         * No response was received: the caller gets null and the balance is untouched.
         */
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            // A non-2xx status or a missing body becomes "", which skips parsing; use closes the
            // response in every case.
            val responseString = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            val any = if (responseString.isNotEmpty()) {
                try {
                    // The anonymous TypeToken keeps the generic Coin argument so Gson builds a
                    // Coin inside BaseResponse rather than a map.
                    val type = object : TypeToken<BaseResponse<Coin?>>() {}.type
                    val baseResponse = GsonHolder.gson().fromJson<BaseResponse<Coin?>?>(
                        responseString,
                        type
                    )
                    // The safe cast yields null when the response has no result.
                    baseResponse?.result as? Coin
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            // Checking isActive avoids resuming a continuation that was already cancelled.
            if (continuation.isActive) continuation.resume(any)
        }
    }

    /**
     * 消费虚拟币回调
     */
    class ConsumeCoinCallback(private val continuation: CancellableContinuation<Coin?>) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) continuation.resume(null)
        }

        /**
         * Parses exactly like AddCoinCallback, so a consume reply must carry the same BaseResponse
         * with a Coin result.
         */
        override fun onResponse(call: Call, response: Response) {
            val responseString = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            val any = if (responseString.isNotEmpty()) {
                try {
                    val type = object : TypeToken<BaseResponse<Coin?>>() {}.type
                    val baseResponse = GsonHolder.gson().fromJson<BaseResponse<Coin?>?>(
                        responseString,
                        type
                    )
                    baseResponse?.result as? Coin
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            if (continuation.isActive) continuation.resume(any)
        }
    }

    /**
     * 查询虚拟币回调
     */
    class QueryUserCoinCallback(private val continuation: CancellableContinuation<Coin?>) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            // Same parsing as the other coin callbacks; a failed query leaves totalCoinState
            // unchanged.
            val responseString = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            val any = if (responseString.isNotEmpty()) {
                try {
                    val type = object : TypeToken<BaseResponse<Coin?>>() {}.type
                    val baseResponse = GsonHolder.gson().fromJson<BaseResponse<Coin?>?>(
                        responseString,
                        type
                    )
                    baseResponse?.result as? Coin
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            if (continuation.isActive) continuation.resume(any)
        }
    }

    /**
     * 查询商品回调
     */
    class RechargeSkusCallback(private val continuation: CancellableContinuation<List<RechargeSku>?>) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            val responseString = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            val any = if (responseString.isNotEmpty()) {
                try {
                    // The list type token lets Gson deserialize each element as RechargeSku.
                    val type = object : TypeToken<BaseResponse<List<RechargeSku>?>>() {}.type
                    val baseResponse = GsonHolder.gson().fromJson<BaseResponse<List<RechargeSku>?>?>(
                        responseString,
                        type
                    )
                    // as? checks only that the value is a List; the element type rests on the
                    // TypeToken above.
                    baseResponse?.result as? List<RechargeSku>
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            // An empty JSON list resumes as an empty list, while a missing result resumes as null.
            if (continuation.isActive) continuation.resume(any)
        }
    }

}
