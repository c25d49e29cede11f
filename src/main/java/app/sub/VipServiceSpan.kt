/*
 * Link span drawn in a color the caller gives; a tap opens the member notice dialog's service
 * protocol URL through WebClientActivity, titled with the VIP service protocol string.
 */
package app.sub

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class VipServiceSpan(
    private val dialog: MemberNoticeDialog,
    color: Int,
) : BaseLinkSpan(color) {
    override fun onClick(view: View) {
        val url = dialog.serviceProtocol
        val title = dialog.getString(R.string.string_protocol_vip_service)
        WebClientActivity.launch(dialog.context, url, title)
    }
}
