/*
 * A click handler that dismisses the dialog and then notifies its subCallback, which is skipped
 * when null.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class CloseClickListener(
    private val dialog: VipExpireDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.subCallback?.clickClose()
    }
}
