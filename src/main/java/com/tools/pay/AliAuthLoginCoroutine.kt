/*
 * Turns an Alipay auth result into either a login or an error on the optional listener. Status
 * "9000" with result code "200" and a non-empty auth code calls PayAuth.login with type 1. Status
 * "6001" reports a cancel with code -2.
 */
package com.tools.pay

import com.tools.pay.entity.AliAuthResult

/**
 * 处理支付宝授权登录结果
 */
suspend fun aliAuthLogin(authResult: AliAuthResult, listener: LoginListener?) {
    when (authResult.resultStatus) {
        "9000" -> {
            val authCode = authResult.authCode.orEmpty()
            if (authResult.resultCode == "200" && authCode.isNotEmpty()) {
                PayAuth.login(1, authCode, null, listener)
            } else {
                // A null authCode becomes empty through orEmpty and lands here. The code is
                // resultCode parsed as an int: "500" gives 500, and non-numeric text gives -1.
                listener?.onError(
                    authResult.resultCode.toIntOrNull() ?: -1,
                    "",
                    PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
                )
            }
        }

        "6001" -> {
            listener?.onError(
                -2,
                "",
                PaySdk.context.getString(R.string.pay_sdk_alipay_auth_cancel)
            )
        }

        else -> {
            // The error code is the status itself, so "4000" gives 4000.
            listener?.onError(
                authResult.resultStatus.toIntOrNull() ?: -1,
                "",
                PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
            )
        }
    }
}
