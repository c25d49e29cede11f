/*
 * Click handler for the dialog's pay button. With the checkbox ticked, it reports a pay_click
 * event and starts payment through the channel the dialog picks for the product. With it unticked,
 * it shows the member notice dialog instead.
 */
package app.sub

import android.view.View
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.`fun`.report.sdk.FunReportSdk

/**
 * Handles pay button clicks in the VipExitDetainmentDialog.
 */
class PayClickHandler(
    private val dialog: VipExitDetainmentDialog,
    private val entity: ProductEntity,
) : (View) -> Unit {

    override fun invoke(it: View) {
        if (dialog.viewBinding.checkBox.isChecked) {
            val channel = dialog.getPayChannel(entity)
            Logger2.debug("XhReport", "event = pay_click")
            FunReportSdk.getInstance().onEvent("pay_click")
            dialog.clickPay(entity, channel)
        } else {
            dialog.showMemberNoticeDialog()
        }
    }
}
