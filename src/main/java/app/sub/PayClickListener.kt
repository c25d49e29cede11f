/*
 * A click handler that starts payment with the dialog's exitProduct and payChannel, both read at
 * click time.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class PayClickListener(
    private val dialog: VipExpireDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.clickPay(dialog.exitProduct, dialog.payChannel)
    }
}
