/*
 * Runs with the user info fetched after a payment. A VIP user triggers the success path: the exit
 * dialog is closed if showing, a toast appears, pay_success is logged and reported, the price is
 * requested and the buy-success dialog is shown.
 */
package app.sub

import android.widget.Toast
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.MultProductFragment
import com.`fun`.report.sdk.FunReportSdk
import com.tools.pay.entity.Sku

internal class PaySuccessHandler(
    private val payType: Int,
    private val product: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku?,
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        if (userInfo != null && userInfo.isVip) {
            // Allowing state loss keeps the dismiss from throwing once the fragment state is
            // saved.
            fragment.mExitDialog?.takeIf { it.isShowing }?.dismissAllowingStateLoss()
            Toast.makeText(fragment.context, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            Logger2.info("XhReport", "event = pay_success")
            FunReportSdk.getInstance().onEvent("pay_success")
            // payType 0 reports pay_success_w; any other value reports pay_success_a.
            if (payType == 0) {
                EventReporter.track("pay_success_w", "key", "XhReport", "event = pay_success_w", "pay_success_w")
            } else {
                EventReporter.track("pay_success_a", "key", "XhReport", "event = pay_success_a", "pay_success_a")
            }
            PaySdkManager.getShowPrice(sku, NoopStringAction)
            fragment.showBuySuccessDialog(product)
        } else {
            // A null or non-VIP user after a paid order is reported as a failure with code -1.
            Logger2.error("MultProductFragment", "pay() 支付成功，但是查询User信息却不是Vip")
            fragment.subCallback?.payFailed(fragment.mSource, product.createRealPayProductEntity(payType), -1,"pay() 支付成功，但是查询User信息却不是Vip")
        }
    }
}
