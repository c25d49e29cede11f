/*
 * Starts or restarts the countdown for one sku tag. It stops any timer already stored under the
 * tag and builds a new CountdownController from ProductDownTimeManager's remaining time for the
 * product's interval, using 0 when the interval is absent. The new timer replaces the old one in
 * the adapter's timer map and starts with a ProductCountdownCallback.
 */
package com.base.subscribe.module.product.adapter

import app.sub.CountdownController
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager

class SkuTimerStartLambda(
    private val adapter: ProductAdapter,
    private val entity: ProductEntity,
    private val holder: ProductAdapter.ProductViewHolder
) : (String) -> Unit {
    override fun invoke(skuTag: String) {
        // Stopping the old timer before replacing it keeps a rerun for the same tag from leaving a
        // second timer ticking.
        adapter.mTimerMap[skuTag]?.stop()
        val passed = ProductDownTimeManager.getAllRemainderTime(
            skuTag,
            entity.external?.interval ?: 0
        )
        val producttimer = CountdownController(passed, 10L)
        adapter.mTimerMap[skuTag] = producttimer

        producttimer.start(
            ProductCountdownCallback(
                adapter = adapter,
                entity = entity,
                skuTag = skuTag,
                holder = holder
            )
        )
    }
}
