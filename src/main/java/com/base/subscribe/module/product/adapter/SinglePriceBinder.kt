/*
 * Writes the display price as given, with no currency prefix, into a single-product row's
 * productPrice view.
 */
package com.base.subscribe.module.product.adapter

/**
 * 单产品项UI的售价单独处理类
 */
internal class SinglePriceBinder(
    private val holder: ProductAdapter.ProductViewHolder
) : Function1<String, Unit> {

    override fun invoke(showPrice: String) {

        // 单产品项
        holder.viewBinding.productPrice.text = showPrice
    }

}
