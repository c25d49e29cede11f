/*
 * Holds one subscription or payment record deserialized by Gson from JSON keys named in the
 * annotations. Every parameter has a default, so Kotlin generates a no-argument constructor, and
 * keys missing from the JSON keep an empty string or zero.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * The date fields arrive as display-ready strings in different separator styles. The status fields
 * are raw integers whose meanings are not interpreted here.
 */
data class SubscribeRecord(
    /**
     * 订阅标题
     */
    @SerializedName("title")
    var title: String = "",
    /**
     * 例如：2022/07/13
     */
    @SerializedName("vipStartTimeStr")
    var vipStartTimeStr: String = "",
    /**
     * 例如：2022/07/13
     */
    @SerializedName("vipEndTimeStr")
    var vipEndTimeStr: String = "",
    @SerializedName("appName")
    var appName: String = "",
    @SerializedName("channelStr")
    var channelStr: String = "",
    /**
     * 支付渠道编号
     */
    @SerializedName("channel")
    var channel: Int = 0,
    /**
     * 例如：2022.07.13
     */
    @SerializedName("payTimeStr")
    var payTimeStr: String = "",
    @SerializedName("transactionId")
    var transactionId: String = "",
    /**
     * 自家订单号
     */
    @SerializedName("payOrderId")
    var payOrderId: String = "",
    /**
     * vip过期状态
     */
    @SerializedName("vipExpireStatus")
    var vipExpireStatus: Int = 0,
    /**
     * 退款订单状态
     */
    @SerializedName("refundOrderStatus")
    var refundOrderStatus: Int = 0
)
