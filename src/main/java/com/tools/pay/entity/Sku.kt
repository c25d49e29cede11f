package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 商品。价格单位为分；skuType 1 一次性、2 订阅；customBusinessType 0 年、1 季、2 月、3 天、4 永久、5 周；
 * external 是 JSON 文本的扩展配置。
 */
data class Sku(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("detail")
    var detail: String = "",
    @SerializedName("price")
    var price: Long = 0,
    @SerializedName("showPrice")
    var showPrice: Long = 0,
    @SerializedName("subscribePrice")
    var subscribePrice: Long = 0,
    @SerializedName("payChannel")
    var payChannel: Int = 0,
    @SerializedName("skuType")
    var skuType: Int = 0,
    @SerializedName("customBusinessType")
    var customBusinessType: Int = 0,
    @SerializedName("days")
    var days: Int = 0,
    @SerializedName("trialDays")
    var trialDays: Int = 0,
    @SerializedName("isOnTrial")
    var isOnTrial: Boolean = false,
    @SerializedName("defaultSelected")
    var defaultSelected: Boolean = false,
    @SerializedName("external")
    var external: String? = null,
)
