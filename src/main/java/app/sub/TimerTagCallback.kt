/*
 * Decides, once a stored tag arrives, whether a sku yields a product entity, which it writes into
 * the shared resultRef. Plain skus and skus whose tag isUnPayDialogSku accepts always yield one,
 * and their stored start time is reset. Timer skus record a start time on first sight and yield an
 * entity only while ProductDownTimeManager reports the timer for that tag as not ended. In every
 * other case resultRef keeps its previous value.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.entity.Sku
import kotlin.jvm.internal.Ref

class TimerTagCallback(
    private val external: SkuExternal,
    private val sku: Sku,
    private val tag: String,
    private val resultRef: Ref.ObjectRef<ProductEntity?>
) : (String) -> Unit {

    override fun invoke(it: String) {
        val spTag = it
        val isNormalSku = external.isNotTimerSku()
        // Both branches build the same entity: selected by default, holding this sku and external,
        // with the sku registered under its own pay channel.
        if (isNormalSku || SkuDataHolder.isUnPayDialogSku(tag)) {
            ProductDownTimeManager.resetStartTime(spTag)
            resultRef.element = ProductEntity().apply {
                isDefaultSelected = true
                this.sku = this@TimerTagCallback.sku
                external = this@TimerTagCallback.external
                this.putPaySku(sku.payChannel, sku)
            }
        } else {
            val currentTime = System.currentTimeMillis()
            var spStartTime = ProductDownTimeManager.getStartTime(spTag)
            // -1 means no start time is stored; the first call saves the current time and then
            // reads it back.
            if (spStartTime == -1L) {
                ProductDownTimeManager.saveStartTime(spTag, currentTime)
            }
            spStartTime = ProductDownTimeManager.getStartTime(spTag)
            Logger2.c(TAG, "spStartTime = $spStartTime")
            // If the read-back still gives -1, interval is taken as hours: interval 2 adds
            // 7,200,000 ms to the captured time before comparing it with a fresh clock reading.
            val expiredCondition = if (spStartTime == -1L) {
                val timeInterval = currentTime + external.interval * 1000L * 60 * 60
                timeInterval < System.currentTimeMillis()
            } else !ProductDownTimeManager.isTimeEnd(spTag, external.interval)

            if (expiredCondition) {
                resultRef.element = ProductEntity().apply {
                    isDefaultSelected = true
                    this.sku = this@TimerTagCallback.sku
                    external = this@TimerTagCallback.external
                    this.putPaySku(sku.payChannel, sku)
                }
            }
        }
    }

    private companion object {
        private const val TAG = "SkuDataHolder"
    }
}
