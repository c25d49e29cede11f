/*
 * Shows the price with a ¥ prefix in a two-product row's productDescribe view, so "9.9" becomes
 * "¥9.9".
 */
package com.base.subscribe.module.product.adapter

/**
 * 双产品项UI的价格单独处理类
 */
internal class TwoViewPriceBinder(
    private val holder: ProductAdapter.ProductTwoViewHolder,
) : Function1<String, Unit> {

    override fun invoke(showPrice: String) {
        val price = "¥${showPrice}"
        holder.viewBinding.productDescribe.text = price
    }

}
