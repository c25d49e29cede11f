package com.tools.pay.platform

import android.app.Activity
import com.tools.pay.entity.Sku

/**
 * 支付请求：customData 随订单一起提交给服务端。
 */
data class PayRequest(
    val activity: Activity,
    val sku: Sku,
    val customData: Map<String, Any>? = null,
)
