/*
 * Marks the single-product image view selected when the binding exists, then starts payment.
 */
package app.sub

import com.base.subscribe.module.product.SingleProductFragment

class SingleProductSelectAction(private val fragment: SingleProductFragment) : () -> Unit {
    override fun invoke() {
        fragment.mBinding?.imageView?.isSelected = true
        fragment.goPay()
    }
}
