/*
 * Pay action for one product: it ticks the protocol checkbox first, then starts payment for that
 * entity through the pay channel that is currently selected in the fragment.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class MultProductPayAction(
    private val fragment: MultProductFragment,
    private val entity: ProductEntity
) : () -> Unit {
    override fun invoke() {
        fragment.viewBinding.cbProtocol.isChecked = true
        fragment.handlePay(entity, fragment.getCurrentSelectedPayChanel())
    }
}
