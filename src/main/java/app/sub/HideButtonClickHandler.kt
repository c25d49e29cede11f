package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

/**
 * Forwards a click to the dialog's hide button.
 */
class HideButtonClickHandler(private val dialog: VipExitDetainmentDialog) : (View) -> Unit {

    /**
     * Reuses the hide button's own click listener so both paths behave the same.
     */
    override fun invoke(view: View) {
        dialog.viewBinding.hideButton.performClick()
    }
}
