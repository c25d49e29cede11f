/*
 * Wraps OkHttp calls so that each request without a Register header first ensures a registration
 * token is saved. It then parses the response JSON, and when the message has code 300 and info
 * "H3015" it registers again and replays the request once. Requests carrying a Register header
 * skip both steps. The body is read into a string for inspection, so the returned response gets a
 * new body built from that string.
 */
package com.tools.pay

import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 拦截器：非注册请求前确保已注册，在响应中识别 H3015 后重新注册并重试。
 */
internal class RegisterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headerBuilder = request.headers.newBuilder()

        // The header's presence, with any value, marks the request as a registration call.
        val isRegisterRequest = request.header("Register") != null
        if (!isRegisterRequest) {
            if (!PrefStore.isRegistered) {
                // Double-checked locking: the outer read avoids taking the lock on the common
                // path, and the inner read stops concurrent requests from each registering.
                synchronized(this) {
                    if (!PrefStore.isRegistered) {
                        val token = Request.registerToken()
                        PrefStore.saveRegisterToken(token)
                    }
                }
            }
        }

        val req = request.newBuilder().headers(headerBuilder.build()).build()
        val originalResponse = chain.proceed(req)
        val body = originalResponse.body
        val bodyStr = body?.string() ?: ""

        // A parse failure or an unexpected JSON shape is swallowed, and the original response is
        // returned.
        try {
            if (!isRegisterRequest && bodyStr.isNotEmpty()) {
                val base = GsonHolder.gson().fromJson(bodyStr, ApiResponse::class.java)
                val ensuredRegistered = PrefStore.isRegistered
                // Re-registration triggers only while PrefStore.isRegistered is true; the flag is
                // cleared before registering again.
                if (ensuredRegistered && base.message?.code == 300 && base.message?.messageInfo == "H3015") {
                    // H3015：清空注册状态，重新注册后再请求一次
                    PrefStore.isRegistered = false
                    synchronized(this) {
                        Logger.d("H3015, register again")
                        val token = Request.registerToken()
                        PrefStore.saveRegisterToken(token)
                    }
                    Logger.d("start original request again")
                    val newReq = request.newBuilder().headers(headerBuilder.build()).build()
                    // The replayed response is returned without inspection, so one call retries at
                    // most once.
                    return chain.proceed(newReq)
                }
            }
        } catch (e: Exception) {
            // ignored
        }

        // 返回原始响应（body 已读取，这里需要替换以便后续使用）
        return originalResponse.newBuilder()
            .body(bodyStr.toResponseBody(body?.contentType()))
            .build()
    }
}
