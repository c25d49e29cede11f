/*
 * Shows a support dialog whose tappable text opens the system dialer prefilled with the
 * ts_phone_number string, while the close icon dismisses it. Listeners are bound in onCreate,
 * after the layout is set. show() does nothing for a finishing or destroyed Activity, and a
 * BadTokenException while showing is caught.
 */
package com.almefen.translate.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.almefen.translate.R

class OnlineCustomerDialog(val ctx: Context) :
    Dialog(ctx, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_online_custom_layout)
        initClick()
    }

    fun initClick() {
        findViewById<TextView>(R.id.tv_send_email).setOnClickListener { goPhone() }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { v: View? -> dismiss() }
    }

    /**
     * Despite the tv_send_email id, this click dials a number rather than composing mail.
     */
    fun goPhone() {
        callPhone(ctx, ctx.getString(R.string.ts_phone_number))
    }

    override fun show() {
        if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
            return
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    fun callPhone(context: Context, phoneNumber: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            // The number is prefixed with the tel: scheme so ACTION_DIAL opens the dialer without
            // placing a call.
            intent.data = Uri.parse("tel:$phoneNumber")
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
