/*
 * Retry button action: runs the dialog's retry callback, if any, then dismisses the dialog.
 */
package app.sub

import android.view.View
import com.base.subscribe.dialog.SubNetErrorDialog

class RetryDismissAction(private val dialog: SubNetErrorDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.retryCallback?.invoke()
        dialog.dismiss()
    }

}
