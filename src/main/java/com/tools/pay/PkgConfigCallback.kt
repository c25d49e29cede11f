/*
 * Connects an OkHttp callback to a suspended coroutine waiting for a PkgConfig. A network failure,
 * a non-success status, an empty body, a parse error or a result that is not a PkgConfig all
 * resume with null. Otherwise the coroutine resumes with the parsed config. Each resume is guarded
 * by isActive, so a cancelled continuation is left alone.
 */
package com.tools.pay

import com.tools.pay.entity.PkgConfig
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class PkgConfigCallback(private val continuation: CancellableContinuation<PkgConfig?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val result = Request.run {
            // use closes the response, and a non-2xx status yields an empty string.
            val json = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            if (json.isNotEmpty()) {
                try {
                    // The token's type makes Gson build BaseResponse<PkgConfig>, and the check
                    // below confirms the result at runtime.
                    val base = GsonHolder.gson().fromJson<BaseResponse<Any?>>(json, PkgConfigTypeToken().type)
                    if (base?.result is PkgConfig) {
                        base?.result
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        }
        if (continuation.isActive) continuation.resume(result as PkgConfig?)
    }

}
