/*
 * Shares one Gson instance across the SDK. A Map extension serialises the map with it into a JSON
 * request body with a UTF-8 media type.
 */
package com.tools.pay

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * SDK 共用的 Gson。
 */
object GsonHolder {
    private val gson = Gson()

    fun gson(): Gson = gson
}

/** 以 JSON 作为请求体。 */
fun Map<String, Any?>.toPostBody(): RequestBody =
    GsonHolder.gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
