/*
 * Merges one SKU into a shared product cache keyed by tag.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * Adds the [Sku]'s pay channel to a cached [ProductEntity], or creates the entry when the cache is empty.
 */
class SkuDetailUpdater(
    private val cache: ConcurrentHashMap<String, ProductEntity>,
    private val sku: Sku,
    private val detailRef: Ref.ObjectRef<ProductEntity?>,
    private val tag: String,
) : (String) -> Unit {

    override fun invoke(skuTag: String) {
        if (cache.containsKey(skuTag)) {
            val detail = cache[skuTag]
            // The SKU is added under its pay channel only when the cached entry's own SKU uses
            // another channel; a null entry is skipped by the safe call.
            if (detail == null || detail.sku?.payChannel != sku.payChannel) {
                detail?.putPaySku(sku.payChannel, sku)
            }
        } else if (cache.isEmpty()) {
            detailRef.element = SkuDataHolder.createNewSkuDetail(tag, sku)
            detailRef.element?.let { cache[skuTag] = it }
        }
    }
}
