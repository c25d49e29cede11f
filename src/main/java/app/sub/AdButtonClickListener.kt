/*
 * Forwards a view tap to the dialog's adCallback, and does nothing when that callback is null.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class AdButtonClickListener(private val dialog: VipExpireDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.adCallback?.onAdButtonClick()
    }
}
