/*
 * Joins sku name, price and sku type with no separators, so Month, 9.9 and VIP give Month9.9VIP,
 * then passes the result to the callback.
 */
package app.sub

import com.tools.pay.entity.Sku

class SkuLabelAction constructor(
    private val sku: Sku?,
    private val callback: ((String) -> Unit)?
) : (String) -> Unit  {
    override fun invoke(price: String) {
        val formatted = "${sku?.name}$price${sku?.skuType}"
        callback?.invoke(formatted)
    }
}
