package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog

/**
 * Dismisses the associated AutoRenewalNoticeDialog when the view is clicked.
 */
class DismissClickHandler(private val dialog: AutoRenewalNoticeDialog) : (View) -> Unit {

    /**
     * Every click closes the notice dialog, whichever view it was attached to.
     */
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
