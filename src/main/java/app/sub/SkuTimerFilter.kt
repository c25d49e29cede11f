/*
 * Decides, for one timer tag, whether a product entity joins the output list and the key map, and
 * sets its default selection. selectedFlag is shared across calls, so only the first added entity
 * whose SKU is default-selected keeps that mark. Entities added later are forced to unselected.
 * keyRef must already hold a key, because its element is dereferenced with !!.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.base.subscribe.manager.ProductDownTimeManager
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * Filters SKU entities based on timer logic.
 */
class SkuTimerFilter(
    private val isRefresh: Boolean,
    private val list: ArrayList<ProductEntity>,
    private val entity: ProductEntity,
    private val map: ConcurrentHashMap<String, ProductEntity>,
    private val keyRef: Ref.ObjectRef<String?>,
    private val selectedFlag: Ref.BooleanRef,
    private val sku: Sku,
    private val external: SkuExternal,
) : (String) -> Unit {

    override fun invoke(timerTag: String) {
        // A refresh restarts the tag's timer and always adds the entity.
        if (isRefresh) {
            // 刷新：强制有效
            ProductDownTimeManager.resetStartTime(timerTag)
            list.add(entity)
            map[keyRef.element!!] = entity
            // The first default-selected SKU wins: with SKUs A (not default), B (default) and C
            // (default), only B ends up selected.
            if (!selectedFlag.element) {
                entity.isDefaultSelected = sku.defaultSelected
                if (entity.isDefaultSelected) {
                    selectedFlag.element = true
                }
            } else {
                entity.isDefaultSelected = false
            }
        } else {
            // 正常流程：根据保存的时间判断
            val currentTime = System.currentTimeMillis()
            // Outside a refresh, the entity is added only while the tag's stored timer has not
            // ended for external.interval.
            ProductDownTimeManager.saveStartTime(timerTag, currentTime)
            val spStartTime = ProductDownTimeManager.getStartTime(timerTag)
            Logger2.debug("SkuDataHolder", "spStartTime = $spStartTime")
            val shouldAdd = if (spStartTime == -1L) {
                // 首次启动，按 external.interval 计算
                currentTime + external.interval * 3600000L < System.currentTimeMillis()
            } else {
                // 非首次启动，判断是否在指定区间
                !ProductDownTimeManager.isTimeEnd(timerTag, external.interval)
            }
            if (shouldAdd) {
                list.add(entity)
                map[keyRef.element!!] = entity
                if (!selectedFlag.element) {
                    entity.isDefaultSelected = sku.defaultSelected
                    if (entity.isDefaultSelected) {
                        selectedFlag.element = true
                    }
                } else {
                    entity.isDefaultSelected = false
                }
            }
        }
    }
}
