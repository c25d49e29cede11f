/*
 * Receives a sku tag and records the sku in a shared product cache. When the tag is already
 * cached, the sku is added to that entry under its pay channel. A new entry is created only while
 * the cache is empty, and that entry is also exposed through resultRef.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

class SkuDetailCacheCallback(
    private val cache:ConcurrentHashMap<String, ProductEntity>,
    private val sku: Sku,
    private val resultRef: Ref.ObjectRef<ProductEntity?>,
    private val tag: String,
) : (String) -> Unit {
    override fun invoke(it: String) {
        val skuTag = it
        if (cache.containsKey(skuTag)) {
            val detail = cache[skuTag]
            detail?.putPaySku(sku.payChannel, sku)
        } else if (cache.isEmpty()) {
            resultRef.element = SkuDataHolder.createNewSkuDetail(tag, sku)
            // createNewSkuDetail may yield null, in which case nothing is cached.
            if (resultRef.element != null) {
                cache[skuTag] = resultRef.element!!
            }
        }
    }
}
