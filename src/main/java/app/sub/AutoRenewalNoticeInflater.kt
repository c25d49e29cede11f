/*
 * Builds an AutoRenewalNoticeBinding from an AutoRenewalNoticeDialog's layout inflater when called
 * as a no-argument function. The child lookups run in a fixed order and stop at the first one that
 * is missing.
 */
package app.sub

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog

// Inflates dialog_auto_renewal_notice and binds its child views, failing on any missing one.
internal class AutoRenewalNoticeInflater(
    private val dialog: AutoRenewalNoticeDialog,
) : () -> AutoRenewalNoticeBinding {
    override fun invoke(): AutoRenewalNoticeBinding {
        // Inflated with a null parent and not attached, so the root has no parent yet.
        val rootView = dialog.layoutInflater.inflate(R.layout.dialog_auto_renewal_notice, null, false)
        // id always holds the view being looked up, so on failure the message names that view; if
        // msg is absent, it names R.id.msg.
        var id = R.id.confirm
        val confirm = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
        if (confirm != null) {
            id = R.id.content
            val content = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
            if (content != null) {
                id = R.id.msg
                val msg = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                if (msg != null) {
                    id = R.id.title
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                    if (title != null) {
                        // The layout root must be a ConstraintLayout or this cast throws
                        // ClassCastException.
                        return AutoRenewalNoticeBinding(
                            rootView as ConstraintLayout,
                            confirm, content, msg, title
                        )
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
