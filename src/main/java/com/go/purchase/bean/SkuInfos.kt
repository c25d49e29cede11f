/*
 * Wraps the list of SkuInfo items read from the response's result key.
 */
package com.go.purchase.bean

import com.google.gson.annotations.SerializedName

class SkuInfos (
    @SerializedName("result")
    val result: List<SkuInfo>
)
