package com.base.subscribe.dialog

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.entity.Sku

/**
 * The exit offer's payment failed: -2 (cancelled by the user) shows the cancel text, any other
 * code the generic error; the dialog's callback gets the code and message.
 */
class PayFailedAction(
    private val payChannel: Int,
    private val product: ProductEntity,
    private val dialog: BaseSubDialog,
) : (Sku, Int, String) -> Unit {
    override fun invoke(sku: Sku, code: Int, msg: String) {
        // -2 is the cancel code, so a user backing out sees the cancel text rather than the error.
        val tip = if (code == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error
        // With no context there is no toast, but the callback below still runs.
        dialog.context?.let { Toast.makeText(it, tip, Toast.LENGTH_SHORT).show() }
        dialog.subCallback?.payFailed(product.createRealPayProductEntity(payChannel), code, msg)
    }
}
