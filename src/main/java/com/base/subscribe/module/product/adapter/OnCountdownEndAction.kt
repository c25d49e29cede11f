/*
 * Fixes the adapter's selection after an expired product is removed. If that product was not the
 * selected one, mSelectPos just moves to the selected product's current index. Otherwise the tag's
 * timer is dropped. If any products remain, mSelectPos is reset to 0 and the current
 * mSelectProduct is reported through onSelectProductCallback.
 */
package com.base.subscribe.module.product.adapter

import app.sub.Logger2
import com.base.subscribe.bean.ProductEntity

/**
 * 倒计时结束后的UI处理Action类
 */
internal class OnCountdownEndAction(
    val adapter: ProductAdapter,
    private val productEntity: ProductEntity,
    private val skuTag: String,
    private val holder: ProductAdapter.ProductTwoViewHolder,
) : Function0<Unit> {

    override fun invoke() {
        // 如果是选中的项目则执行下面更新操作
        if (productEntity.sku.id != adapter.mSelectProduct?.sku?.id) {
            // 更换选中位置
            val index = adapter.products.indexOf(adapter.mSelectProduct)
            // indexOf gives -1 when the selected product is null or not in the list, and
            // mSelectPos then stays unchanged.
            if (index != -1) {
                adapter.mSelectPos = index
            }
            return
        }
        // 移除当前产品项已结束的定时器
        adapter.mTimerMap.remove(skuTag)
        // With no products left, the selection is not reset or reported.
        if (adapter.products.isEmpty()) {
            return
        }
        adapter.mSelectPos = 0
        adapter.mSelectProduct?.also { bean ->
            Logger2.log(
                "ProductAdapter",
                "倒计时结束后选中 ${bean.sku.name}"
            )
            adapter.onSelectProductCallback?.invoke(bean, adapter.mSelectPos, holder)
        }
    }

}
