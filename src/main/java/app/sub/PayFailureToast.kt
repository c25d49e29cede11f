/*
 * Shows a short toast when payment fails. Code -2 gives the cancel message and any other code the
 * pay error message; sku and detail are not read.
 */
package app.sub

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.entity.Sku

class PayFailureToast(private val fragment: SingleProductFragment) : (Sku, Int, String) -> Unit {
    override fun invoke(sku: Sku, code: Int, detail: String) {
        Toast.makeText(
            fragment.context,
            if (code == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error,
            Toast.LENGTH_SHORT
        ).show()
    }
}
