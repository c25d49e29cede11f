/*
 * Sets up a single-product view state for page start. SkuListLoader for the fragment does the
 * loading, and fragment-bound handlers take the results.
 */
package com.base.subscribe.module.product

import app.sub.ProductLoadHandler
import app.sub.ProductViewState
import app.sub.SingleProductErrorHandler
import com.base.subscribe.bean.ProductEntity

// 页面初始化的独立Action类
internal class InitDataAction(
    private val fragment: SingleProductFragment
) : Function1<ProductViewState<ProductEntity>, Unit> {

    override fun invoke(builder: ProductViewState<ProductEntity>) {
        builder.block = SkuListLoader(fragment)::load
        // The success handler also gets this builder, so it can work on the same state after
        // loading.
        builder.onSuccess = ProductLoadHandler(fragment,builder)
        builder.onError = SingleProductErrorHandler(fragment)
    }
}
