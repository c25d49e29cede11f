/*
 * Builds a new LoadDialog on each call with the fragment's activity; requireActivity throws if the
 * fragment has no activity.
 */
package app.sub

import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.module.product.SingleProductFragment

class LoadDialogProvider(private val fragment: SingleProductFragment) :
    () -> LoadDialog {
    override fun invoke(): LoadDialog {
        return LoadDialog(fragment.requireActivity())
    }
}
