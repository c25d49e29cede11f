/*
 * A BaseLinkSpan with the given color whose clicks go to the exit dialog's clickproRenewal.
 */
package app.sub

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

internal class RenewalClickListener(
    private val dialog: VipExitDetainmentDialog,
    color: Int,
) : BaseLinkSpan(color) {
    override fun onClick(view: View) {
        dialog.clickproRenewal()
    }
}
