/*
 * Closes the given network error dialog when the bound view is clicked.
 */
package app.sub

import android.view.View
import com.base.subscribe.dialog.SubNetErrorDialog

class DismissDialogAction(private val dialog: SubNetErrorDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }

}
