/*
 * Sets up a product-list view state for one SKU tag. Loading fetches that tag's SKU list, and
 * success and failure are both handed back to the given view model.
 */
package com.base.subscribe.module.product

import app.sub.FetchErrorHandler
import app.sub.ProductFetchSuccessHandler
import app.sub.ProductViewState
import com.base.subscribe.bean.ProductEntity

internal class FetchProductAction(
    private val skuTag: String,
    private val viewModel: MultProductViewModel
) : Function1<ProductViewState<List<ProductEntity>>, Unit> {

    override fun invoke(builder: ProductViewState<List<ProductEntity>>) {
        // 拉取产品信息的具体逻辑
        builder.block = MultProductViewModel.FetchSkuList(skuTag)::invoke
        builder.onSuccess = ProductFetchSuccessHandler(viewModel)
        builder.onError = FetchErrorHandler(viewModel)
    }

}
