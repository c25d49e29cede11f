package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class MultProductPaySuccessAction(
    private val fragment: MultProductFragment,
    private val entity: ProductEntity
) : () -> Unit {
    override fun invoke() {
        // Reports success with the entity built for the selected pay channel, then finishes the
        // host activity, so a result the host sets in paySuccess is still delivered.
        // Nothing is reported when subCallback is null.
        fragment.subCallback?.paySuccess(fragment.mSource, entity.createRealPayProductEntity(fragment.getCurrentSelectedPayChanel()))
        fragment.activity?.finish()
    }

}
