/*
 * Holds the authInfo string read from JSON; it is null by default.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

data class AlipayAuthInfo(
    @SerializedName("authInfo")
    var authInfo: String? = null,
)
