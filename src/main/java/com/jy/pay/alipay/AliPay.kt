package com.jy.pay.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Alipay's app payment: hands the server's order string to the Alipay SDK and returns its result
 * map (resultStatus "9000" means paid).
 */
object AliPay {

    /** PayTask.payV2 blocks while Alipay's cashier is open, so it runs off the main thread. */
    suspend fun pay(activity: Activity, params: String, isFullScreen: Boolean): Map<String, String> =
        withContext(Dispatchers.IO) {
            // payV2 may return null. The empty map then has no resultStatus, so callers must treat
            // it as not paid.
            PayTask(activity).payV2(params, isFullScreen) ?: emptyMap()
        }
}
