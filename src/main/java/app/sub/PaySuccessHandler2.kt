/*
 * On payment success, logs and reports pay_success and then pay_success_a. It then shows the
 * fragment's loading state and refetches user info, handing a VipStatusHandler built from the
 * constructor's sku, not from p1.
 */
package app.sub

import com.base.subscribe.UserManager
import com.base.subscribe.module.product.SingleProductFragment
import com.`fun`.report.sdk.FunReportSdk
import com.tools.pay.entity.Sku

class PaySuccessHandler2(
    private val fragment: SingleProductFragment,
    private val sku: Sku
) : (Sku) -> Unit {

    override fun invoke(p1: Sku) {
        Logger2.log("XhReport", "event = pay_success")
        FunReportSdk.getInstance().onEvent("pay_success")
        Logger2.log("XhReport", "event = pay_success_a")
        FunReportSdk.getInstance().onEvent("pay_success_a")

        fragment.showLoading()
        UserManager.fetchUserInfo(VipStatusHandler(fragment, sku))
    }
}
