package com.base.subscribe.module.product.adapter

/**
 * 双产品项UI的售价单独处理类
 */
internal class ShowPriceCallback(
    private val holder: ProductAdapter.ProductTwoViewHolder
) : Function1<String, Unit> {

    /**
     * Writes the price verbatim; the layout's own unit view carries the currency sign.
     */
    override fun invoke(showPrice: String) {
        // Unlike the exit offer, no "¥" is prefixed here.
        holder.viewBinding.productPrice.text = showPrice
    }
}
