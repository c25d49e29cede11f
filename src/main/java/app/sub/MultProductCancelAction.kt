/*
 * Cancel handler: it reports a payment failure with code 4000 and "cancel" to the fragment's
 * callback, then finishes the attached activity.
 */
package app.sub

import com.base.subscribe.module.product.MultProductFragment

class MultProductCancelAction(private val fragment: MultProductFragment) : () -> Unit {
    override fun invoke() {
        fragment.subCallback?.payFailed(fragment.mSource, null, 4000, "cancel")
        fragment.activity?.finish()
    }
}
