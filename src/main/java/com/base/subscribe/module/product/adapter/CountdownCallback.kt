/*
 * Drives the countdown label of one two-product row and removes the product when its time runs
 * out. onStart and onTick both write the formatted remaining milliseconds into the row's
 * countDownTime view. onFinish posts the removal to the main handler, and the removal hands the
 * adapter an OnCountdownEndAction that fixes up the selection afterwards.
 */
package com.base.subscribe.module.product.adapter

import app.sub.CountdownCallbackBase
import app.sub.MainHandlerHolder
import app.sub.TimeFormatter
import com.base.subscribe.bean.ProductEntity

/**
 * 产品项倒计时回调
 */
internal class CountdownCallback(
    private val adapter: ProductAdapter,
    private val productEntity: ProductEntity,
    private val skuTag: String,
    private val holder: ProductAdapter.ProductTwoViewHolder
) : CountdownCallbackBase() {

    override fun onFinish() {
        // 倒计时结束后在主线程移除该产品
        MainHandlerHolder.handler.post {
            removeExpiredProduct(adapter,productEntity, skuTag, holder)
        }
    }

    override fun onStart(millisUntilFinished: Long) {
        holder.viewBinding.countDownTime.text = TimeFormatter.format(millisUntilFinished)
    }

    override fun onTick(millisUntilFinished: Long) {
        holder.viewBinding.countDownTime.text = TimeFormatter.format(millisUntilFinished)
    }

    companion object {
        /**
         * 移除倒计时已结束的产品项
         * @param product 被移除的产品
         * @param skuTag 被移除产品项的倒计时标识
         */
        private fun removeExpiredProduct(
            adapter: ProductAdapter,
            product: ProductEntity,
            skuTag: String,
            holder: ProductAdapter.ProductTwoViewHolder
        ) {
            adapter.removeData(product, OnCountdownEndAction(adapter,product,skuTag,holder))
        }
    }

}
