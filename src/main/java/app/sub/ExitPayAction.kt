/*
 * Ticks the detainment dialog's checkbox, then pays for its exitProduct through the pay channel
 * the dialog resolves for product.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

class ExitPayAction(private val dialog: VipExitDetainmentDialog, private val product: ProductEntity): () -> Unit {
    override fun invoke() {
        dialog.viewBinding.checkBox.isChecked = true
        dialog.clickPay(dialog.exitProduct, dialog.getPayChannel(product))
    }
}
