package com.base.subscribe.dialog

import android.widget.Toast
import app.sub.EventReporter
import app.sub.Logger2
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.`fun`.report.sdk.FunReportSdk

/**
 * The user fetched again after the exit offer's payment: only a VIP user counts as a purchase
 * (the dialog closes and its callback gets paySuccess); anyone else is reported as a failed
 * payment.
 */
class UserInfoCallback(
    private val payChannel: Int,
    private val product: ProductEntity,
    private val dialog: BaseSubDialog,
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        // A null user counts as not VIP, so it ends in payFailed with code -1.
        if (userInfo != null && userInfo.isVip) {
            dialog.dismissAllowingStateLoss()
            Toast.makeText(dialog.context, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            Logger2.info("XhReport", "event = pay_success")
            FunReportSdk.getInstance().onEvent("pay_success")
            // Channel 0 is reported as pay_success_w, every other channel as pay_success_a.
            if (payChannel == 0) {
                EventReporter.track("pay_success_w", "key", "XhReport", "event = pay_success_w", "pay_success_w")
            } else {
                EventReporter.track("pay_success_a", "key", "XhReport", "event = pay_success_a", "pay_success_a")
            }
            // When no real pay product comes back for the channel, the shown product is reported
            // instead.
            dialog.subCallback?.paySuccess(product.createRealPayProductEntity(payChannel) ?: product)
        } else {
            Logger2.error("BaseSubDialog", "pay() 支付成功，但是查询User信息却不是Vip")
            dialog.subCallback?.payFailed(product.createRealPayProductEntity(payChannel), -1,
                "pay() 支付成功，但是查询User信息却不是Vip")
        }
    }
}
