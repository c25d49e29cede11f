/*
 * Restarts the countdown for one SKU tag on a two-product row. Any timer already stored under the
 * tag is stopped first, so two timers never update the same row. The new timer replaces it in
 * mTimerMap and starts with a callback bound to this row.
 */
package com.base.subscribe.module.product.adapter

import app.sub.CountdownController
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager

/**
 * 启动倒计时的Action逻辑
 */
internal class StartTimerAction(
    val adapter: ProductAdapter,
    val entity: ProductEntity,
    private val holder: ProductAdapter.ProductTwoViewHolder
) : Function1<String, Unit> {

    override fun invoke(skuTag: String) {
        // 重新设置倒计时
        adapter.mTimerMap[skuTag]?.stop()
        val times = ProductDownTimeManager.getAllRemainderTime(
            skuTag,
                entity.external?.interval ?: 0
        )
        val timer = CountdownController(times, 10L)
        adapter.mTimerMap[skuTag] = timer
        timer.start(CountdownCallback(adapter, entity, skuTag, holder))
    }

}
