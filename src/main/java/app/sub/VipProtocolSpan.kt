/*
 * Default-colored link span that opens the renewal notice dialog's VIP service protocol URL
 * through WebClientActivity, titled with the VIP service string.
 */
package app.sub

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.helper.SubRenewalNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class VipProtocolSpan(
    private val dialog: SubRenewalNoticeDialog
) : BaseLinkSpan() {

    override fun onClick(view: View) {
        val title = dialog.context.getString(R.string.string_protocol_vip_service)
        val url = dialog.vipServiceProtocol
        // A blank URL makes the tap do nothing.
        if (url.isNotBlank()) WebClientActivity.launch(dialog.context, url, title)
    }
}
