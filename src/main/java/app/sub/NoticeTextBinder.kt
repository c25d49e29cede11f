/*
 * Builds the member notice sentence from the price, the product's renewal period and two bracketed
 * protocol titles. It then makes each title a clickable span in the dialog's price text. The
 * renewal title uses RenewalProtocolSpan and the service title uses ServiceProtocolSpan, both in
 * the dialog's link color.
 */
package app.sub

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog

/**
 * Binds notice text to the price text view in MemberNoticeDialog.
 */
class NoticeTextBinder(private val dialog: MemberNoticeDialog) : (String) -> Unit {

    override fun invoke(price: String) {
        // Each title is wrapped in the CJK angle brackets U+300A and U+300B, so indexOf below
        // matches the exact bracketed title inside the formatted message.
        val protocol = "\u300a" + dialog.getString(R.string.string_protocol_vip_service) + "\u300b"
        val renewal = "\u300a" + dialog.getString(R.string.string_protocol_renewal) + "\u300b"
        var msg = dialog.context.getString(
            R.string.str_member_notice_bottom,
            price,
            dialog.product.renewalPeriod,
            protocol,
            renewal,
        )

        val spannable = SpannableString(msg)

        // Find renewal protocol text and set click listener to open renewal protocol
        val renewalIndex = msg.indexOf(renewal)
        // Find service protocol text and set click listener to open service protocol
        val protocolIndex = msg.indexOf(protocol)

        spannable.setSpan(
            RenewalProtocolSpan(dialog, dialog.linkColor),
            renewalIndex,
            renewalIndex + renewal.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        spannable.setSpan(
            ServiceProtocolSpan(dialog, dialog.linkColor),
            protocolIndex,
            protocolIndex + protocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        dialog.viewBinding.priceText.highlightColor =
            ContextCompat.getColor(dialog.context, R.color.transparent)
        // LinkMovementMethod makes the spans respond to taps, and the transparent highlight color
        // hides the tap highlight.
        dialog.viewBinding.priceText.text = spannable
        dialog.viewBinding.priceText.movementMethod = LinkMovementMethod.getInstance()
    }
}
