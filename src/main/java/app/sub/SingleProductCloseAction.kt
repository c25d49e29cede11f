/*
 * Close action that finishes the single-product fragment's host activity; requireActivity throws
 * if the fragment is detached.
 */
package app.sub

import com.base.subscribe.module.product.SingleProductFragment

class SingleProductCloseAction(private val fragment: SingleProductFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
