package com.tools.pay.platform

/**
 * 支付结果：失败时 code 为 PaySdk.PAY_RESULT_*，message 为渠道给出的提示（可无）。
 */
interface PayCallback {
    fun onSuccess()

    /**
     * message defaults to null, so a channel may report only a code.
     */
    fun onFail(code: Int, message: String? = null)
}
