package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 下单结果：订单号与调起微信支付的参数。
 */
data class CommonPayReq(
    @SerializedName("orderId")
    var orderId: String = "",
    @SerializedName("appId")
    var appId: String? = null,
    @SerializedName("partnerId")
    var partnerId: String? = null,
    @SerializedName("prepayId")
    var prepayId: String? = null,
    @SerializedName("packageValue")
    var packageValue: String? = null,
    @SerializedName("nonceStr")
    var nonceStr: String? = null,
    @SerializedName("timeStamp")
    var timeStamp: String? = null,
    @SerializedName("sign")
    var sign: String? = null,
)
