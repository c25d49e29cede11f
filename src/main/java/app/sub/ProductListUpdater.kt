/*
 * Rebuilds the layout of the fragment's product list for a given set of products by installing a
 * new layout manager and then re-attaching the fragment's existing productAdapter.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class ProductListUpdater(
    private val fragment: MultProductFragment,
    private val products: List<ProductEntity>
) : () -> Unit {
    override fun invoke() {
        // The layout manager is built from the products captured by this updater.
        fragment.viewBinding.recyclerView.layoutManager =
            fragment.getProductLayoutManager(products)
        // Re-attach the adapter after the layout manager has been replaced
        fragment.viewBinding.recyclerView.adapter = null
        fragment.viewBinding.recyclerView.adapter = fragment.productAdapter
    }
}
