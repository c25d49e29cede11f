package com.base.subscribe.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.sub.SafeDialog
import app.sub.VipBindWarnClickListener
import app.sub.bindDebouncedClick
import com.base.subscribe.R

/**
 * Warns a VIP who has not logged in that the membership belongs to this device until it is bound
 * to an account; "log in" runs [onLogin], and the member notice is one tap away.
 */
class VipBindWarnDialog(context: Context, private val onLogin: () -> Unit) : SafeDialog(context, R.style.AppDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_bind_warn)
        // Full screen width; the height follows the layout.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val notice = context.getString(R.string.string_member_notice)
        val text = context.getString(R.string.str_vip_bind_warn_msg, notice)
        val span = SpannableString(text)
        // The message must contain the notice text; its first occurrence becomes the tappable
        // part.
        val start = text.indexOf(notice)
        span.setSpan(VipBindWarnClickListener(this), start, start + notice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AppCompatTextView>(R.id.vip_bind_warn_msg).apply {
            this.text = span
            // Without LinkMovementMethod the click span would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<AppCompatTextView>(R.id.vip_bind_warn_cancel).bindDebouncedClick { dismiss() }
        findViewById<AppCompatTextView>(R.id.vip_bind_warn_login).bindDebouncedClick {
            // The dialog is gone before onLogin runs, whichever button the user picks.
            dismiss()
            onLogin()
        }
    }
}
