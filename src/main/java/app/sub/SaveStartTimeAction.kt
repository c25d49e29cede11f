/*
 * Saves the current wall-clock time as the given sku tag's start time.
 */
package app.sub

import com.base.subscribe.manager.ProductDownTimeManager

object SaveStartTimeAction : (String) -> Unit{
    override fun invoke(skuTag: String) {
        ProductDownTimeManager.saveStartTime(skuTag, System.currentTimeMillis())
    }

}
