/*
 * Handles a product becoming selected: logs the position and passes mSource, product, position and
 * holder to subCallback when one is set. The fragment then parses the product whether or not a
 * callback exists.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.adapter.ProductAdapter

class ProductSelectHandler(private val fragment: MultProductFragment): (ProductEntity, Int, ProductAdapter.BaseProductViewHolder) -> Unit {
    override fun invoke(product: ProductEntity, poi: Int, viewholder: ProductAdapter.BaseProductViewHolder) {
        Logger2.debug("MultProductFragment", "当前列表选中 $poi")
        if (fragment.subCallback != null) {
            fragment.subCallback!!.onSelectedProductItem(fragment.mSource, product, poi, viewholder)
        }
        fragment.parseSelectedProduct(product)
    }
}
