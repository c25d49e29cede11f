/*
 * Forwards a view click to the exit dialog's ad callback; nothing happens when none is set.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

internal class ExitDialogAdClickAction(
    private val dialog: VipExitDetainmentDialog,
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.adCallback?.onAdButtonClick()
    }
}
