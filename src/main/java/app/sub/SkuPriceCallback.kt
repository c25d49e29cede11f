/*
 * Joins sku name, received value, sku type and tag into one string and passes it to the callback
 * when one is set.
 */
package app.sub

import com.tools.pay.entity.Sku

class SkuPriceCallback(
    private val sku: Sku?,
    private val tag: String,
    private val callback: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(it: String) {
        val sb = StringBuilder()
        // For example name A, value 1, type T and tag x give "A1,T,x"; a null sku appends "null"
        // for name and type.
        sb.append(sku?.name).append(it).append(',').append(sku?.skuType).append(',').append(tag)
        callback?.invoke(sb.toString())
    }
}
