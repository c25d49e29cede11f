/*
 * A dialog that shows a renewal notice with the price, the renewal period and two bracketed
 * protocol titles, and attaches a span object to each title. All text and listeners are set in
 * onStart, so they are rebuilt each time the dialog starts rather than once at creation. Confirm
 * runs the onConfirm hook and then dismisses. Cancel only dismisses.
 */
package com.base.subscribe.helper

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.sub.RenewalProtocolClickListener
import app.sub.VipProtocolSpan

import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 订阅续费提示弹窗
 */
class SubRenewalNoticeDialog(context: Context, private val product: ProductEntity) :
    Dialog(context, R.style.SubDialogStyle) {

    /**
     * Invoked on confirm before the dialog closes. If it is left null, confirm just closes the
     * dialog.
     */
    var onConfirm: (() -> Unit)? = null

    // 会员服务协议内容
    var vipServiceProtocol = ""

    //会员续费协议
    var vipRenewalProtocol = ""


    override fun onStart() {
        super.onStart()
        val noticeView = findViewById<TextView>(R.id.sub_renewal_notice)
        val confirmView = findViewById<View>(R.id.sub_confirm)
        val cancelView = findViewById<View>(R.id.sub_cancel)
        // The price is subscribePrice divided by 100 and cut, not rounded, to two decimals. For
        // example, 1999 gives 19.99.
        val price = BigDecimal(product.sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
        // A days value of -1 or 0 leaves the period blank in the notice. Any other value uses
        // product.renewalPeriod.
        val renewalPeriod = if (product.sku.days != -1 && product.sku.days != 0) {
            product.renewalPeriod
        } else ""
        val protocolA = "《${context.getString(R.string.string_protocol_vip_service)}》"
        val protocolB = "《${context.getString(R.string.string_protocol_renewal)}》"
        // The format string must yield a notice that contains both bracketed titles, because the
        // span ranges below are found by searching the notice for them.
        val notice = context.getString(R.string.str_member_notice_bottom, price, renewalPeriod, protocolA, protocolB)
        val spannable = SpannableString(notice)
        //会员续费协议
        val protocolEndIndex = notice.indexOf(protocolB)
        val clickableSpan2 = RenewalProtocolClickListener(this)
        spannable.setSpan(clickableSpan2, protocolEndIndex, protocolEndIndex + protocolB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //会员服务协议
        val noticeStartIndex = notice.indexOf(protocolA)
        val clickableSpan = VipProtocolSpan(this)
        spannable.setSpan(clickableSpan, noticeStartIndex, noticeStartIndex + protocolA.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The transparent highlight hides the tap highlight. LinkMovementMethod is what routes
        // touches on the text to its spans.
        noticeView?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        noticeView?.text = spannable
        noticeView?.movementMethod = LinkMovementMethod.getInstance()
        confirmView?.setOnClickListener(::onConfirmClick)
        cancelView?.setOnClickListener(::onCancelClick)
    }

    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onConfirm?.invoke()
        dismiss()
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }
}
