/*
 * Bridges an OkHttp enqueue callback to a suspended coroutine. It resumes the coroutine with the
 * `result` of a parsed BaseResponse<AlipayAuthInfo>, or with null when the call fails, the HTTP
 * status is not successful, the body is empty or parsing throws.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.AlipayAuthInfo
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

internal class AuthInfoCallback(private val continuation: CancellableContinuation<AlipayAuthInfo?>) :
    Callback {

    override fun onFailure(call: Call, e: java.io.IOException) {
        e.printStackTrace()
        // The isActive check skips resuming a coroutine that has already been cancelled or
        // completed.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // `use` closes the response; a non-success status or a null body becomes an empty string,
        // which skips parsing.
        val json = response.use {
            if (it.isSuccessful) it.body?.string() ?: "" else ""
        }

        var result: AlipayAuthInfo? = null
        if (json.isNotEmpty()) {
            try {
                // The anonymous TypeToken keeps the generic argument at runtime, so Gson builds
                // AlipayAuthInfo inside the wrapper.
                val resp = GsonHolder.gson().fromJson<BaseResponse<AlipayAuthInfo>>(json, object : TypeToken<BaseResponse<AlipayAuthInfo>>() {}.type)
                result = resp?.result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
