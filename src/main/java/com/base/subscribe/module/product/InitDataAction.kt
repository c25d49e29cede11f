package com.base.subscribe.module.product

import app.sub.ProductLoadHandler
import app.sub.ProductViewState
import app.sub.SingleProductErrorHandler

// 页面初始化的独立Action类
internal class InitDataAction(
    private val fragment: SingleProductFragment
) : Function1<ProductViewState, Unit> {

    /**
     * Wires the initial load for the fragment; the success handler also receives this builder.
     */
    override fun invoke(builder: ProductViewState) {
        builder.block = SkuListLoader(fragment)::load
        builder.onSuccess = ProductLoadHandler(fragment,builder)
        builder.onError = SingleProductErrorHandler(fragment)
    }
}
