/*
 * A payment-result callback for a failed or cancelled purchase: it shows a short toast and then
 * reports the failure, with the original code and message, through the helper's subCallback.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.widget.Toast

import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.entity.Sku

class PayResultCallback(
    private val payMode: Int,
    private val activity: Activity,
    private val entity: ProductEntity,
    private val helper: SubBaseHelper
) : (Sku, Int, String) -> Unit {


    override fun invoke(sku: Sku, code: Int, msg: String) {
        // Code -2 gets the cancel text. Every other code, including unknown ones, gets the generic
        // payment error text.
        val resId = when (code) {
            -2 -> R.string.sub_str_vip_pay_cancel
            else -> R.string.str_vip_pay_error
        }
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
        // When subCallback is null only the toast appears. Otherwise the reported product is the
        // one built from entity for this payMode.
        helper.subCallback?.payFailed(entity.createRealPayProductEntity(payMode), code, msg)
    }


}
