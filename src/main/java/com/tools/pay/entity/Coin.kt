/*
 * Holds two Long coin counts, totalCoin and todayCoin, mapped from same-named JSON keys.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

data class Coin(
    @SerializedName("totalCoin")
    var totalCoin: Long,
    @SerializedName("todayCoin")
    var todayCoin: Long,
)
