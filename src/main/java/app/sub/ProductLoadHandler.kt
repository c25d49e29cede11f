/*
 * Hides loading, then builds the fragment's view when a product arrived, or shows the network
 * error dialog when it is null.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.SingleProductFragment

class ProductLoadHandler(private val fragment: SingleProductFragment, state: ProductViewState<ProductEntity>) : (ProductEntity?) ->
Unit {
    override fun invoke(product: ProductEntity?) {
        fragment.hideLoading()
        if (product != null) {
            fragment.setView()
        } else {
            fragment.showNetErrorDialog()
        }
    }
}
