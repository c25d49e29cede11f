/*
 * Runs the countdown for one product row and removes that product when the countdown ends. onStart
 * and onTick write the formatted remaining time into the row's countdown text. onFinish posts
 * removeAndSelectNext to MainHandlerHolder.handler. That method removes the product from the
 * adapter and then repairs the selection inside the removal callback: if the removed product held
 * the selected sku id, its timer entry is dropped and position 0 is selected; otherwise the
 * selected product's new index is stored.
 */
package com.base.subscribe.module.product.adapter

import app.sub.CountdownCallbackBase
import app.sub.MainHandlerHolder
import app.sub.TimeFormatter
import app.sub.Logger2.log as logi
import com.base.subscribe.bean.ProductEntity

class ProductCountdownCallback(
    private val adapter: ProductAdapter,
    private val entity: ProductEntity,
    private val skuTag: String,
    private val holder: ProductAdapter.ProductViewHolder
) : CountdownCallbackBase() {
    override fun onStart(remainingMillis: Long) {
        holder.viewBinding.countDownTime.text = TimeFormatter.format(remainingMillis)
    }

    override fun onTick(remainingMillis: Long) {
        holder.viewBinding.countDownTime.text = TimeFormatter.format(remainingMillis)
    }

    override fun onFinish() {
        MainHandlerHolder.handler.post {
            removeAndSelectNext(adapter, entity, skuTag, holder)
        }
    }

    companion object {
        fun removeAndSelectNext(
            adapter: ProductAdapter,
            product: ProductEntity,
            skuTag: String,
            holder: ProductAdapter.ProductViewHolder
        ) {
            adapter.removeData(product) {
                // 本次移除后回调
                if (product.sku.id == adapter.mSelectProduct?.sku?.id) {
                    adapter.mTimerMap.remove(skuTag)
                    // 如果选中项当前要移除了那就选中后面的也就是移除后的 0 位置
                    if (adapter.products.isNotEmpty()) {
                        adapter.mSelectPos = 0
                        // 选中第一项
                        adapter.mSelectProduct?.let {
                            logi("ProductAdapter", "倒计时结束后选中 ${it.sku.name}")
                            adapter.onSelectProductCallback?.invoke(it, adapter.mSelectPos, holder)
                        }
                    }
                } else {
                    // Removing an earlier item shifts the selection, for example from index 3 to
                    // index 2. A result of -1 (the selection is no longer in the list) leaves
                    // mSelectPos unchanged.
                    adapter.products.indexOf(adapter.mSelectProduct).takeIf { it != -1 }?.let {
                        adapter.mSelectPos = it
                    }
                }
            }
        }
    }
}
