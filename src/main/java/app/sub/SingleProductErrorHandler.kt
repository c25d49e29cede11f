/*
 * Handles a failed single-product load by hiding the loading view, logging the message (empty if
 * null), and then showing the network-error dialog.
 */
package app.sub

import com.base.subscribe.module.product.SingleProductFragment

class SingleProductErrorHandler(
    private val fragment: SingleProductFragment
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.hideLoading()
        Logger2.log("SingleProductFragment", "initData() 异常 = ${throwable.message ?: ""}")
        fragment.showNetErrorDialog()
    }
}
