/*
 * Inflates the member notice dialog layout and builds its binding by looking up each required
 * child view in turn. The lookups are nested, so each one runs only when every earlier one
 * succeeded. The first missing view ends the chain, and the exception names that view's resource.
 * The inflated root itself is cast to ConstraintLayout and passed as the binding's root.
 */
package app.sub

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog

/**
 * Creates a ConstraintImageTextBinding for MemberNoticeDialog.
 */
class MemberNoticeBinderFactory(private val dialog: MemberNoticeDialog) :
    () -> ConstraintImageTextBinding {

    override fun invoke(): ConstraintImageTextBinding {
        // A null parent with attachToRoot false returns the inflated root view itself, not
        // attached to any parent.
        val view = dialog.layoutInflater.inflate(R.layout.dialog_member_notice, null, false)
        // id is reassigned before each lookup, so after a failure it still names the view that was
        // missing.
        var id = R.id.container
        val container = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (container != null) {
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (ivClose != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (title != null) {
                    id = R.id.tvGoPay
                    val tvGoPay = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvGoPay != null) {
                        id = R.id.tvMemberNoticeInfo
                        val tvMemberNoticeInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvMemberNoticeInfo != null) {
                            return ConstraintImageTextBinding(
                                ivClose,
                                title,
                                tvGoPay,
                                tvMemberNoticeInfo,
                                view as ConstraintLayout,
                                container,
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
