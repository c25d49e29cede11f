/*
 * Reacts to a failed payment in a MultProductFragment. It shows a toast, requests the SKU's
 * display price with a callback that discards it, then reports the failure to the fragment's
 * subscription callback if one is set.
 */
package app.sub

import android.widget.Toast
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

internal class PayErrorHandler(
    private val payType: Int,
    private val product: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku?,
) : (Sku?, Int, String) -> Unit {
    override fun invoke(
        skuParam: Sku?,
        errorCode: Int,
        msg: String,
    ) {
        // Error code -2 gets the cancel message; any other code gets the generic pay error.
        val tipRes =
            if (errorCode == -2) {
                R.string.sub_str_vip_pay_cancel
            } else {
                R.string.str_vip_pay_error
            }
        Toast.makeText(fragment.context, tipRes, Toast.LENGTH_SHORT).show()
        val source = fragment.mSource
        PaySdkManager.getShowPrice(sku, NoopStringCallback)
        fragment.subCallback?.payFailed(
            fragment.mSource,
            product.createRealPayProductEntity(payType),
            errorCode,
            msg
        )
    }
}
