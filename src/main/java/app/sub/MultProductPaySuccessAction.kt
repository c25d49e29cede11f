package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class MultProductPaySuccessAction(
    private val fragment: MultProductFragment,
    private val entity: ProductEntity
) : () -> Unit {
    override fun invoke() {
        // Finishes the host activity first, then reports success with the entity built for the
        // selected pay channel.
        fragment.activity?.finish()
        // Nothing is reported when subCallback is null.
        fragment.subCallback?.paySuccess(fragment.mSource, entity.createRealPayProductEntity(fragment.currentSelectedPayChanel))
    }

}
