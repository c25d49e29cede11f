/*
 * Describes one recharge option read from same-named JSON keys: identifiers, text, price, two
 * virtual-currency amounts, payChannel and extension.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * Strings default to empty and numbers to zero; only extension is nullable.
 */
data class RechargeSku(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("remark")
    var remark: String = "",
    @SerializedName("price")
    var price: Long = 0,
    @SerializedName("virtualCurrency")
    var virtualCurrency: Long = 0,
    @SerializedName("freeVirtualCurrency")
    var freeVirtualCurrency: Long = 0,
    @SerializedName("payChannel")
    var payChannel: Int = 0,
    @SerializedName("extension")
    var extension: String? = null
)
