package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class MultProductPayCompleteAction(private val fragment: MultProductFragment, private val entity: ProductEntity) : () -> Unit {
    override fun invoke() {
        // Same flow as the pay-success action: close the activity, then report the paid entity.
        fragment.activity?.finish()
        fragment.subCallback?.paySuccess(fragment.mSource, entity.createRealPayProductEntity(fragment.currentSelectedPayChanel))
    }
}
