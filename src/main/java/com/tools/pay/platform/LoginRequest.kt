package com.tools.pay.platform

import android.app.Activity

/**
 * 登录请求：需要页面的渠道用 activity，其它参数（如微信 appId）放在 data。
 */
data class LoginRequest(
    val activity: Activity? = null,
    val data: Any? = null,
)
