/*
 * Sends every event to FunReportSdk as a payment event of amount 0.0 in CNY.
 */
package com.tools.pay

import com.`fun`.report.sdk.FunReportSdk

object Reporter {
    fun onEvent(eventKey: String, map: Map<String, Any>? = null) {
        FunReportSdk.getInstance().onPaymentEvent(eventKey, 0.0, FunReportSdk.PaymentCurrency.CNY, map)
    }
}
