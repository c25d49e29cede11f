package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class MultProductPayCompleteAction(private val fragment: MultProductFragment, private val entity: ProductEntity) : () -> Unit {
    override fun invoke() {
        // Same flow as the pay-success action: report the paid entity, then close the activity.
        fragment.subCallback?.paySuccess(fragment.mSource, entity.createRealPayProductEntity(fragment.getCurrentSelectedPayChanel()))
        fragment.activity?.finish()
    }
}
