/*
 * Gson fills both fields from the pay service's JSON. Callers treat a reply as good only when
 * message is present and its code is 200; any other code or a missing message counts as failure.
 */
package com.tools.pay.net

import com.google.gson.annotations.SerializedName

/**
 * 支付服务的统一响应：message 给出结果码，result 是数据。
 */
open class BaseResponse<T> {
    @SerializedName("result")
    val result: T? = null

    @SerializedName("message")
    val message: Message? = null

    class Message {
        @SerializedName("code")
        val code: Int = 0

        @SerializedName("messageInfo")
        val messageInfo: String? = null

        fun isSuccess(): Boolean = code == 200
    }
}
