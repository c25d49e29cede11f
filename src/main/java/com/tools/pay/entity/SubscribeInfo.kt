package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 自动续费信息：renewalStatus 为 1 表示续费中；amount 单位为分，nextTime 为下次扣款时间戳。
 */
data class SubscribeInfo(
    @SerializedName("renewalStatus")
    var renewalStatus: Int = 0,
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("nextTime")
    var nextTime: Long? = null,
    @SerializedName("payChannel")
    var payChannel: Int? = null,
)
