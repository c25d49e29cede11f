/*
 * Link span in the renewal notice dialog that opens the dialog's renewal agreement URL in
 * WebClientActivity, titled with the localized renewal agreement string.
 */
package app.sub

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.helper.SubRenewalNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

/**
 *
 * 续费协议
 *
 */
class RenewalProtocolClickListener(private val dialog: SubRenewalNoticeDialog) : BaseLinkSpan() {
    override fun onClick(widget: View) {
        val protocalUrl = dialog.vipRenewalProtocol
        val title = dialog.context.getString(R.string.string_protocol_renewal)
        // A blank URL makes the tap do nothing.
        if (protocalUrl.isNotBlank()) WebClientActivity.launch(dialog.context, protocalUrl, title)
    }
}
