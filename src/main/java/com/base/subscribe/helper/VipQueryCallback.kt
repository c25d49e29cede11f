/*
 * Handles the user info fetched after a payment, and only a non-null user with isVip set counts as
 * success. On failure it calls payFailed with code -1 and a query-error message, and shows no
 * toast. On success it shows a toast, logs and reports pay_success, sends a second event whose
 * suffix depends on the payment mode, and then calls paySuccess. Both outcomes pass the product
 * built from entity for payMode.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.widget.Toast

import app.sub.EventReporter
import app.sub.Logger2

import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.`fun`.report.sdk.FunReportSdk

class VipQueryCallback(
    private val payMode: Int,
    private val activity: Activity,
    private val entity: ProductEntity,
    private val helper: SubBaseHelper
) : (UserInfo?) -> Unit {

    override fun invoke(userInfo: UserInfo?) {
        if (userInfo == null || userInfo.isVip.not()) {
            val msg = helper.activity.getString(R.string.string_pay_qurey_user_info_error)
            helper.subCallback?.payFailed(entity.createRealPayProductEntity(payMode), -1, msg)
            return
        }

        Toast.makeText(activity, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
        val event = "pay_success"
        Logger2.log("XhReport", "event = $event")
        FunReportSdk.getInstance().onEvent(event)
        // payMode 0 sends pay_success_w. Any other mode sends pay_success_a.
        if (payMode == 0) {
            EventReporter.track("pay_success_w", "key", "XhReport", "event = pay_success_w", "pay_success_w")
        } else {
            EventReporter.track("pay_success_a", "key", "XhReport", "event = pay_success_a", "pay_success_a")
        }
        helper.subCallback?.paySuccess(entity.createRealPayProductEntity(payMode))
    }
}
