package com.base.subscribe.module.product

import app.sub.FetchErrorHandler
import app.sub.ProductFetchSuccessHandler
import app.sub.ProductViewState

/**
 * Fills a ProductViewState with the fetch block for one skuTag; success and error handlers both
 * report back to the same viewModel.
 */
internal class FetchProductAction(
    private val skuTag: String,
    private val viewModel: MultProductViewModel
) : Function1<ProductViewState, Unit> {

    override fun invoke(builder: ProductViewState) {
        // 拉取产品信息的具体逻辑
        builder.block = fetchProductBlock(skuTag)
        builder.onSuccess = ProductFetchSuccessHandler(viewModel)
        builder.onError = FetchErrorHandler(viewModel)
    }

}
