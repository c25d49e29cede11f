/*
 * Handles fetched user info for a SingleProductFragment. The loading view is hidden and the VIP
 * flag logged every time, while the toast and the success dialog for the stored SKU appear only
 * for a VIP user.
 */
package app.sub

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.entity.Sku

internal class VipStatusHandler(
    private val fragment: SingleProductFragment,
    private val sku: Sku?,
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        fragment.hideLoading()
        Logger2.debug("SingleProductFragment", "vip状态:${userInfo?.isVip}")
        // A null or non-VIP user gets no message.
        if (userInfo != null && userInfo.isVip) {
            Toast.makeText(fragment.activity, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            fragment.showSuccessDialog(sku)
        }
    }
}
