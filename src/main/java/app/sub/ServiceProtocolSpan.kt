/*
 * Link span that, when clicked, opens the dialog's service protocol address in WebClientActivity,
 * titled with the VIP service protocol string.
 */
package app.sub

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

/** member service protocol link */
class ServiceProtocolSpan(
    private val dialog: MemberNoticeDialog,
    linkColor: Int,
) : BaseLinkSpan(linkColor) {

    override fun onClick(widget: View) {
        val url = dialog.serviceProtocol
        val title = dialog.getString(R.string.string_protocol_vip_service)
        WebClientActivity.launch(dialog.context, url, title)
    }
}
