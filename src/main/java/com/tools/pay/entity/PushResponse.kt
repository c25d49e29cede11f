/*
 * A generic push-service envelope. If a key is absent, ret stays 0 and result stays null.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 推送服务的响应：ret 为 200 表示成功，serverTime 为服务端时间戳。
 */
class PushResponse<T> {
    @SerializedName("ret")
    var ret: Int = 0

    @SerializedName("serverTime")
    var serverTime: Long = 0

    @SerializedName("result")
    var result: T? = null
}
