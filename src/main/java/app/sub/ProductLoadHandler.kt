package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.SingleProductFragment

class ProductLoadHandler(private val fragment: SingleProductFragment, state: ProductViewState<ProductEntity>) : (ProductEntity?) ->
Unit {
    /**
     * Loading is hidden first in both outcomes; a null product counts as a network error.
     */
    override fun invoke(p1: ProductEntity?) {
        fragment.hideLoading()
        if (p1 != null) {
            fragment.setView()
        } else {
            fragment.showNetErrorDialog()
        }
    }
}
