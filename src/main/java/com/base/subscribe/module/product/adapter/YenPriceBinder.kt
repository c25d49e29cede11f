/*
 * Shows the price with a ¥ prefix in a single-product row's productDescribe view, not its
 * productPrice view, so "9.9" becomes "¥9.9".
 */
package com.base.subscribe.module.product.adapter

/**
 * 单产品项UI的售价单独处理类
 */
internal class YenPriceBinder(
    private val holder: ProductAdapter.ProductViewHolder
) : Function1<String, Unit> {

    override fun invoke(showPrice: String) {
        // 单产品项
        val price = "¥${showPrice}"
        holder.viewBinding.productDescribe.text = price
    }

}
