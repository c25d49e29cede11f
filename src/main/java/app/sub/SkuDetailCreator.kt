/*
 * Handles the sku tag callback by logging the tag, then asks PaySdkManager for the timer tag and
 * passes TimerTagCallback the same external, sku, tag and result holder so that it can fill
 * resultRef.
 */
package app.sub

import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.tools.pay.entity.Sku
import kotlin.jvm.internal.Ref

class SkuDetailCreator(
    private val external: SkuExternal,
    private val sku: Sku,
    private val tag: String,
    private val resultRef: Ref.ObjectRef<ProductEntity?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The received tag is only logged; the timer lookup uses the sku and the constructor's
        // tag.
        Logger2.c(TAG, "createNewSkuDetail skuTag = $it")
        PaySdkManager.getTimerTag(sku, tag, TimerTagCallback(external, sku, tag, resultRef))
    }

    private companion object {
        private const val TAG = "SkuDataHolder"
    }
}
