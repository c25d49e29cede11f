/*
 * Closes the exit dialog on click, then reports the close to its subscription callback if one is
 * set.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

internal class ExitDialogCloseAction(
    private val dialog: VipExitDetainmentDialog,
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        dialog.subCallback?.clickClose()
    }
}
