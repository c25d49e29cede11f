/*
 * Handles a click on a product list item: logs the clicked position, then forwards the fragment's
 * mSource, the product, its position and view holder to subCallback.clickProductItem. Nothing more
 * happens when no callback is set.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.adapter.ProductAdapter

class ProductClickHandler(private val fragment: MultProductFragment):
    (ProductEntity, Int, ProductAdapter.BaseProductViewHolder) -> Unit {
        override fun invoke(product: ProductEntity, poi: Int, viewholder: ProductAdapter.BaseProductViewHolder) {
            Logger2.debug("MultProductFragment", "当前列表被点击 $poi")
            if (fragment.subCallback != null) {
                fragment.subCallback!!.clickProductItem(fragment.mSource, product, poi, viewholder)
            }
        }
    }
