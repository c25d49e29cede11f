/*
 * Action that asks the fragment's view model to fetch products again for the fragment's source,
 * passing true.
 */
package app.sub

import com.base.subscribe.module.product.MultProductFragment

class MultProductFetchAction(private val fragment: MultProductFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchProduct(fragment.mSource, true)
    }
}
